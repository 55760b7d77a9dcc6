/*
 * Holds the parameters returned for paying again, each kept as a plain string, timestamp included.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class AgainPayResponseData {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String pkg;
    private String noncestr;
    private String timestamp;
    private String sign;
}
