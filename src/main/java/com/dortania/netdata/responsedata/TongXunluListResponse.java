/*
 * A page of TongXunLuModel rows with their total, which is 0 when never set.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.TongXunLuModel;
import java.util.List;

import lombok.Data;

@Data
public class TongXunluListResponse {
    private int total;
    private List<TongXunLuModel> data;
}
