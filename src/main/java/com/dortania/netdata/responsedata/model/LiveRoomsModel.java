/*
 * One live room list entry.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LiveRoomsModel {
    private String is_sign;
    private String live_id;
    private String cover_url;
    private String user_id;
    private String nickname;
    private String title_name;
    private String rtmp_url;
    private String praise_num;
    /**
     * adsFlag is a Boolean, null when unset, read with getAdsFlag. preFlag and subscribeFlag
     * default to false and are read with isPreFlag and isSubscribeFlag.
     */
    private Boolean adsFlag;
    private boolean preFlag;
    private String preLiveId;
    private String startTime;
    private boolean subscribeFlag;
    private String user_icon;
}
