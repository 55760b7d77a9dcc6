/*
 * Wraps a list of LiveRoomsModel entries in its data field, with no total.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import java.util.List;

import lombok.Data;

@Data
public class GuanZhuLiveResponse {
    private List<LiveRoomsModel> data;
}
