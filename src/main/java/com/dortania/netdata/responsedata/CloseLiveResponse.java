/*
 * Holds the play_time and pcount strings of a close-live reply.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class CloseLiveResponse {
    private String play_time;
    private String pcount;
}
