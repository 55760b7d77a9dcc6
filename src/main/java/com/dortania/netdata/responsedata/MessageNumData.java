/*
 * Message counts held as ints, each 0 when never set, plus a total.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class MessageNumData {
    private int praise_count;
    private int vcomment_count;
    private int sysCnt;
    private int followCnt;
    private int total;
}
