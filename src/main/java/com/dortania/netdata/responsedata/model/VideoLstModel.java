/*
 * Serializable list entry holding video, author and pre-live fields.
 */
package com.dortania.netdata.responsedata.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoLstModel implements Serializable {
    private String cover_url;
    private String nickname;
    private String title;
    private String user_icon;
    private String is_sign;
    /**
     * preFlag and subscribeFlag are primitives read with isPreFlag and isSubscribeFlag, false when
     * unset. adsFlag is a Boolean, null when unset.
     */
    private boolean preFlag;
    private String startTime;
    private String user_id;
    private boolean subscribeFlag;
    private String hot_num;
    private Boolean adsFlag;
    private String prev_status;
    private String preLiveId;
    private String video_id;
    private String video_url;
}
