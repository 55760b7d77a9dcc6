package com.app.ailebo.home.personal.event;

import lombok.Data;

/**
 * Posted when a coupon list has loaded, with the user's number of coupons of each state, so that
 * the coupon screen's tabs show them.
 */
@Data
public class MyCouponsEvent {
    private int expiredNum;
    private int unUsedNum;
    private int usedNum;
}
