/*
 * One comment entry; limit is a primitive boolean read with isLimit, false when unset.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class PingLunModel {
    private String icon;
    private String nickname;
    private String contents;
    private String create_time;
    private String user_id;
    private boolean limit;
    private String father_id;
}
