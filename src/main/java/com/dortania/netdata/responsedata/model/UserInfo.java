/*
 * Five user strings, each field name carrying the tt_ prefix.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class UserInfo {
    private String tt_userId;
    private String tt_nickName;
    private String tt_level;
    private String tt_icon;
    private String tt_phone;
}
