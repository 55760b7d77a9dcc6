/*
 * Holds one order's summary fields, its list of detail models and a total page count. Lombok @Data
 * generates the getters, plus equals, hashCode and toString over every field.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.orderDetailModel;

import java.util.List;

import lombok.Data;

/**
 * Lombok skips any method it would generate when one with that name already exists, so the
 * hand-written setters stand and Lombok generates the rest.
 */
@Data
public class GetAllOrderResponseData {

   private String deliveryPrice;
   private String deliveryState;
    /**
     * The primitive int defaults to 0 when never set, unlike presellFlag, an Integer that stays
     * null.
     */
    private int totalPages;
   List<orderDetailModel> orderDetailList;
   private String orderId;
   private String orderNo;
   private String orderState;
   private String orderTime;

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setDeliveryState(String deliveryState) {
        this.deliveryState = deliveryState;
    }

    public void setOrderDetailList(List<orderDetailModel> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTotalPrice(String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPresellFlag(Integer presellFlag) {
        this.presellFlag = presellFlag;
    }

    private String orderTotalPrice;

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

   private String remark;
   private Integer presellFlag;
}
