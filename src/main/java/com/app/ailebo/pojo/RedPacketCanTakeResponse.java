/*
 * One open packet from canTakeList; its Long redpacketId is what take and list expect, and the
 * other fields come as text.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class RedPacketCanTakeResponse {
    private Long redpacketId;
    private String sendPacketUserIcon;
    private String sendPacketUserName;
    private String coinCnt;
    private String beginTime;
    private String multipleFlag;
    private String redpacketStatus;
}
