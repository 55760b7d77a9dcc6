package com.dortania.netdata.responsedata.model;

import lombok.Data;

/**
 * One goods line of an order request: the goods and spec, how many, the unit price shown (live or
 * fan price) and the coupon used on it (none: null).
 */
@Data
public class OrderDetailListModel {
    private String productId;
    private String unitId;
    private String buyCnt;
    private String productPrice;
    private String couponId;
}
