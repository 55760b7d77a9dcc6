/*
 * The answer to mine/totalInfo: totalCoin, as text.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class MineInfoResponse {
    private String totalCoin;
}
