package com.dortania.netdata.responsedata;

import lombok.Data;

/**
 * A delivery address of the user (shop/address: the list, the default one, the one saved).
 */
@Data
public class AddAddressMsgResponseData {
    private String addressId;
    private String receiveName;
    private String receiveMobile;
    private String receiveArea;
    private String province;
    private String city;
    private String receiveAddress;
    private boolean isDefault;
}
