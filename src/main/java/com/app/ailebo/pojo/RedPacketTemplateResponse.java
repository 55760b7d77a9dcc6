/*
 * One template from redPacket/template: consumeCnt paired with coinCnt, both text.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class RedPacketTemplateResponse {
    private String consumeCnt;
    private String coinCnt;
}
