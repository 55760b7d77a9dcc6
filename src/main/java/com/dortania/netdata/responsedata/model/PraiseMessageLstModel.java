/*
 * One praise message row holding user, time, cover_url and video_id strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class PraiseMessageLstModel {
    private String user_id;
    private String nickname;
    private String icon;
    private String create_time;
    private String cover_url;
    private String video_id;
}
