package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.CouponsModel;

import java.util.List;

import lombok.Data;

@Data
public class MyCouponsListResponseData {
    private List<CouponsModel> data;
}
