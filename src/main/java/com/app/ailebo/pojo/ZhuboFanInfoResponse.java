/*
 * Two text fields, zhuboFansCnt and joinCoin, with Lombok-generated accessors.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class ZhuboFanInfoResponse {
    private String zhuboFansCnt;
    private String joinCoin;
}
