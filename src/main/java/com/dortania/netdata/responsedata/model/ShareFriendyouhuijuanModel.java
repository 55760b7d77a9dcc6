/*
 * Holds one coupon record with its creation time and marking details, all as strings, with
 * accessors generated by Lombok @Data.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class ShareFriendyouhuijuanModel {
    //创建时间
    private String createTime;
    //优惠卷ID
    private String ticketId;
    //优惠卷名称
    private String ticketName;
    //是否被标记
    private String verifyFlag;
    //被标记人名称
    private String verifyName;
    //被标记时间
    private String verifyTime;
}
