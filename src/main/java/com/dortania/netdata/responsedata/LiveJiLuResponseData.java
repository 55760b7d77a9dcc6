/*
 * A page of LiveJiLuModel records plus their total, which is 0 when never set.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LiveJiLuModel;
import java.util.List;

import lombok.Data;

@Data
public class LiveJiLuResponseData {
    private List<LiveJiLuModel> data;
    private int total;
}
