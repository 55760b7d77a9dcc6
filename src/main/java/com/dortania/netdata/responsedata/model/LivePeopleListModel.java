/*
 * One row of a people list.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LivePeopleListModel {
    private String user_id;
    private String userId;
    private String nickname;
    private String icon;
    private String userIcon;
    private String userLevel;
    private String hx_uuid;
    private String phone;
    /**
     * totalCoinCnt is a Long that stays null when unset, while rank is an int that stays 0.
     */
    private Long totalCoinCnt;
    private int rank;
}
