/*
 * A store address, every part kept as a string.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class GetAdressListResponseData {
    private String storeName;
    private String storeMobile;
    private String storeArea;
    private String storeAddress;
    private String province;
    private String city;
    private String region;
    private String locationArea;
    /**
     * The coordinates arrive as strings; parse them before any numeric use.
     */
    private String locationX;
    private String locationY;
    private String storeAddressId;
}
