/*
 * Holds thirteen string fields of a login response; Lombok's @Data generates their getters and
 * setters plus equals, hashCode and toString.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class GetvxloginResponse {
    private String openId;
    private String unionId;
    private String user_id;
    private String token;
    private String phone;
    private String areacode;
    private String hx_uuid;
    private String nickname;
    private String icon;
    private String live_flag;
    private String rule;
    private String is_real_name;
    private String  alb_id;

}
