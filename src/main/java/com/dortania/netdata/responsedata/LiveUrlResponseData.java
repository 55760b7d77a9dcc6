/*
 * Five strings of a live URL reply, from live_url to cover_name.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class LiveUrlResponseData {
    private String live_url;
    private String hx_chatroom_id;
    private String live_key;
    private String update_cert;
    private String cover_name;
}
