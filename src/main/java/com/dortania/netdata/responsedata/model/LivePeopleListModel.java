package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LivePeopleListModel {
    private String icon;
    private Long totalCoinCnt;
    private int rank;
}
