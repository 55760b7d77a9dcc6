/*
 * Serializable profile of one user. Every field is a string, the counts included.
 */
package com.dortania.netdata.responsedata;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoResponse implements Serializable {
    private String nickname;
    private String own_works_num;
    private String user_id;
    private String resume;
    private String sex;
    /**
     * follow_num, fans_num and the other counts are strings, so parse them before doing
     * arithmetic.
     */
    private String follow_num;
    private String fans_num;
    private String icon;
    private String alb_id;
    private String ugrade;
    private String fans_flag;
    private String int_value;
    private String exp_value;
    private String create_time;
    private String fan_group_num;
    private String info_completion;
}
