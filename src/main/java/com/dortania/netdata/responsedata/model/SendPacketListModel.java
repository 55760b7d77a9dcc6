/*
 * A redpacketId with a selected flag, read with isSelected and false by default.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class SendPacketListModel {
    private String redpacketId;
    private boolean selected;
}
