/*
 * A page of LiveRoomsModel entries with their total, which stays 0 when unset.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import java.util.List;

import lombok.Data;

@Data
public class LiveRoomsResponse {
    private List<LiveRoomsModel> data;
    private int total;
}
