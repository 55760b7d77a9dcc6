package com.dortania.netdata.responsedata;

import lombok.Data;

/**
 * A video's state for its viewer: like and comment counts, whether the viewer likes it ("1") and
 * follows its author ("1"), its ad link, and the reserved live it belongs to (start time, title,
 * whether the viewer subscribed).
 */
@Data
public class VideoRoomInfoData {
    private String praise_num;
    private String praise_flag;
    private String comment_num;
    private String fans_flag;
    private String href;
    private String startTime;
    private String prelive_title;
    private boolean subscribeFlag;
}
