/*
 * Holds the same ten fields as LiveRoomMessage_new; Lombok generates accessors, equality, toString
 * and a constructor taking them in declaration order.
 */
package com.app.ailebo.activity.live.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LiveRoomMessage_new_pinglun {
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
