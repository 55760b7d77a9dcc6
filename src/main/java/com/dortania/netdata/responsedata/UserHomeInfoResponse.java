package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.util.List;

import lombok.Data;

/**
 * A user's page: the user's info, one page of the user's works (type 1) or liked videos (type 2)
 * with that list's total, and both counts for the tab titles.
 */
@Data
public class UserHomeInfoResponse {
    private UserInfoResponse user_info;
    private List<VideoRoomsModel> data;
    private int total;
    private int works_num;
    private int like_num;
}
