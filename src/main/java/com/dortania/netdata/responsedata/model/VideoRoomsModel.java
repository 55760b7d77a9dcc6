/*
 * Holds one video or live-room entry as string fields plus a Boolean ads flag; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.dortania.netdata.responsedata.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoRoomsModel implements Serializable {
    private String cover_url;
    private String user_id;
    private String user_nickname;
    private String title_name;
    private String video_id;
    private String video_url;
    private String praise_num;
    private Boolean adsFlag;
    private String prelive_id;
    private String prev_status;
    private String user_icon;
}
