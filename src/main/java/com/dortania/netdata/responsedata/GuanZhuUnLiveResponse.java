/*
 * Wraps a list of GuanZhuUnLiveModel entries in its data field, with no total.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.GuanZhuUnLiveModel;
import java.util.List;

import lombok.Data;

@Data
public class GuanZhuUnLiveResponse {
    private List<GuanZhuUnLiveModel> data;
}
