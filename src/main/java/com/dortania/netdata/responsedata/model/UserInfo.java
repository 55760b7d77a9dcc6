package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class UserInfo {
    private String tt_phone;
}
