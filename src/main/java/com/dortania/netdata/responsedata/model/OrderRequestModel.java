/*
 * Carries one order request as plain fields, with line items in orderDetailList; every amount and
 * ID is a string, so arithmetic needs parsing first.
 */
package com.dortania.netdata.responsedata.model;

import java.util.List;

import lombok.Data;

@Data
public class OrderRequestModel {
    //地址ID
    private String addressId;
    //客户端IP
    private String clientIp;
    //运费
    private String deliveryPrice;
    //配送状态
    private String deliveryState;
    //订单详情列表
    private List<OrderDetailListModel> orderDetailList;
    //支付方式
    private String payType;
    private String token;
    //订单总额
    private String totalPrice;
    //主播Id
    private String zhuboId;
    //订单备注
    private String remark;
    //直播ID
    private String liveId;
}
