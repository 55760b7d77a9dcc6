/*
 * Serializable row of a comment message list, each field a string.
 */
package com.dortania.netdata.responsedata.model;

import java.io.Serializable;

import lombok.Data;

/**
 * The generated equals and hashCode cover all eight fields, so two rows with identical values
 * compare equal.
 */
@Data
public class PingLunMessageLstModel implements Serializable {
    private String father_id;
    private String nickname;
    private String create_time;
    private String cover_url;
    private String icon;
    private String contents;
    private String user_id;
    private String video_id;
}
