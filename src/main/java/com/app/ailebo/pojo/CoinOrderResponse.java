/*
 * The answer to coinOrder, with the fields a WeChat app payment request is built from.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class CoinOrderResponse {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String pkg;
    private String noncestr;
    private String timestamp;
    private String sign;
}
