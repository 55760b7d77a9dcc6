package com.dortania.netdata.responsedata;

import java.io.Serializable;

import lombok.Data;

/**
 * A live room as show_live answers it: the anchor, whether the viewer follows them, and the room.
 */
@Data
public class LiveRoomInfoData implements Serializable {
    private Room data;
    private String fans_flag;
    private String user_nickname;
    private String user_icon;
    private String user_id;

    @Data
    public static class Room implements Serializable {
        private String id;
        private String live_key;
        private String hx_chatroom_id;
        private String user_id;
        private String nickname;
        private String icon;
        private String password;
        private String cover_url;
        private String title_name;
        private String landscape_flag;
        private String hls_url;
    }
}
