/*
 * One contact row with user_id, fans_flag, nickname and icon strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class TongXunLuModel {
    private String user_id;
    private String fans_flag;
    private String nickname;
    private String icon;
}
