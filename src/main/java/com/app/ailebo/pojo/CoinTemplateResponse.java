/*
 * One recharge option from coinTemplate: its id, coinCnt and coinRmb, all as text.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class CoinTemplateResponse {
    private String id;
    private String coinCnt;
    private String coinRmb;
}
