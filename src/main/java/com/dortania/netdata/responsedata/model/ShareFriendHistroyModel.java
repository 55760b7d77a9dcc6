/*
 * One history row: nickname, icon and create_time, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class ShareFriendHistroyModel {
    private String nickname;
    private String icon;
    private String create_time;
}
