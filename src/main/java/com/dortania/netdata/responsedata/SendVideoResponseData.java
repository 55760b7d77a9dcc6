package com.dortania.netdata.responsedata;

import lombok.Data;

/** A published video: its id, and the keys and upload tokens for its file and its cover. */
@Data
public class SendVideoResponseData {
    private String video_id;
    private String video_name;
    private String cover_name;
    private String update_cert;
    private String cover_cert;
}
