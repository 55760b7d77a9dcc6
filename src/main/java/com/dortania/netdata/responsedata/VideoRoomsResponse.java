/*
 * A page of VideoRoomsModel entries; total is an Integer, so it is null rather than 0 when unset.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.VideoRoomsModel;
import java.util.List;

import lombok.Data;

@Data
public class VideoRoomsResponse {
    private Integer total;
    private List<VideoRoomsModel> data;
}
