/*
 * Point values kept as strings (int_value, surplus_int_value, chanage_cash), with a page of
 * JiFenModel rows and their total.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.JiFenModel;
import java.util.List;

import lombok.Data;

@Data
public class GeiJiFenResponse {
    private String int_value;
    private String surplus_int_value;
    private String chanage_cash;
    private List<JiFenModel> data;
    private int total;
}
