/*
 * Chat message record whose Lombok annotations generate accessors, equals, hashCode, toString and
 * a ten-argument constructor in field order.
 */
package com.app.ailebo.activity.live.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LiveRoomMessage_new {
    String nickname;
    String head_url;
    String level;
    String msg;
    int isHost;
    String type;
    String user_id;
    String source;
    String assistantFlag;
    String fanFlag;
}
