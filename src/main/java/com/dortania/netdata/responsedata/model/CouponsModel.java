package com.dortania.netdata.responsedata.model;

import lombok.Data;

/**
 * A coupon of the user: takes couponAmount off goods worth at least fullAmount, until endTime.
 */
@Data
public class CouponsModel {
    private String couponId;
    private String couponName;
    private String couponAmount;
    private String fullAmount;
    private String endTime;
}
