package com.app.ailebo.activity.live.model;

import lombok.Data;

/**
 * A pickup store as the store list shows it.
 */
@Data
public class AddressStoreModel {
    private String storeName;
    private String storeMobile;
    private String storeArea;
    private String storeAddress;
    private String province;
    private String city;
    private String region;
    private String locationArea;
    private String locationX;
    private String locationY;
    private String storeAddressId;
}
