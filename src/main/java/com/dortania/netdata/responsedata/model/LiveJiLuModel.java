/*
 * One past live row: title, cover, start and play times, and pcount, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LiveJiLuModel {
    private String title_name;
    private String cover_url;
    private String start_time;
    private String play_time;
    private String pcount;
}
