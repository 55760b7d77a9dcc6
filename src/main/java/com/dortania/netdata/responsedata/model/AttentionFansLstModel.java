package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class AttentionFansLstModel {
    private String user_id;
}
