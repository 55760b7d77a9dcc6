package com.app.ailebo.activity.live.model;

import lombok.Data;

/**
 * One message of a live room's chat, sent as JSON in the chat message's text: who sent it and
 * what, with its type ("1" a comment, "2" a join, "praise", "gift", "share", ...).
 */
@Data
public class LiveRoomMessage {
    String nickname;
    String head_url;
    String level;
    String msg;
    int isHost;
    String type;
    String user_id;
    String source;
    boolean assistantFlag;
    String fanFlag;
}
