/*
 * One user row: user_id, nickname and icon, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class GuanZhuUnLiveModel {
    private String user_id;
    private String nickname;
    private String icon;
}
