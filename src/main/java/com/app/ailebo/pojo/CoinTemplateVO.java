/*
 * Holds the same three text fields as CoinTemplateResponse, in another order.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class CoinTemplateVO {
    private String coinCnt;
    private String coinRmb;
    private String id;
}
