package com.dortania.netdata.responsedata.model;

import lombok.Data;

/**
 * One of the user's coupons: its name, what it takes off (yuan), the order amount it needs, and
 * the day it expires.
 */
@Data
public class MyCouponsModel {
    private String couponName;
    private String couponAmount;
    private String minAmount;
    private String endTime;
}
