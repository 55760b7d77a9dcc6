package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.util.List;

import lombok.Data;

/**
 * What a search found: live rooms and short videos whose title or anchor matches.
 */
@Data
public class SearchResponse {
    private List<LiveRoomsModel> live;
    private List<VideoRoomsModel> video;
}
