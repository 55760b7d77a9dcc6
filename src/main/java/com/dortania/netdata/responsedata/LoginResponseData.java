/*
 * Login reply fields, each one a string, the token included.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class LoginResponseData {
    private String phone;
    private String areacode;
    private String token;
    private String user_id;
    private String hx_uuid;
    private String icon;
    private String nickname;
    private String rule;
    /**
     * is_real_name and live_flag are strings, so compare their text instead of treating them as
     * booleans.
     */
    private String is_real_name;
    private String live_flag;
    private String alb_id;
}
