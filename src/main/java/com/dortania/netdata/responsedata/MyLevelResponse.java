/*
 * Holds level response values as package-private strings and a MyLevelModel list; Lombok's @Data
 * generates public getters and setters, the only access from other packages.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.MyLevelModel;

import java.util.List;

import lombok.Data;

@Data
public class MyLevelResponse {
    String rankurl;
    String nickname;
    String icon;
    String alb_id;
    String ugrade;
    String lv_icon;
    String surplus_int_value;
    String next_ugrade;
    String next_lowerlimit_integral;
    String sub_integral;
    String addition;
    String rebate;
    String create_time;
    String int_value;
    List<MyLevelModel> data;

}
