package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.AttentionFansLstModel;
import java.util.List;

import lombok.Data;

@Data
public class AttentionFansListResponse {
    private List<AttentionFansLstModel> data;
    private int total;
    private String fans_count;
    private String follow_count;
}
