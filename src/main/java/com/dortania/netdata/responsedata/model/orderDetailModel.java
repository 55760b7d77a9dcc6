/*
 * Holds one order line's product name, count, prices and image URL as strings, with
 * Lombok-generated accessors.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class orderDetailModel {
    private String productName;
    private String buyCnt;
    private String totalPrice;
    private String couponUsedAmount;
    private String imageUrl;
}
