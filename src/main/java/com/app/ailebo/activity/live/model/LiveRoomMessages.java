/*
 * Holds the same ten fields, but has only @Data, so it is built with the default constructor and
 * filled through generated setters.
 */
package com.app.ailebo.activity.live.model;

import lombok.Data;

@Data
public class LiveRoomMessages {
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
