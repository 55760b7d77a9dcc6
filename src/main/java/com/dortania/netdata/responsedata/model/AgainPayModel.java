/*
 * Holds token, clientIp and orderNo as strings for a pay-again request.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class AgainPayModel {
    private String token;
    private String clientIp;
    private String orderNo;
}
