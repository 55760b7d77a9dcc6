/*
 * liveType and liveSignAmount as text; signTotalTimes, times and duration as ints.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class LiveSignResponse {
    private String liveType;
    private int signTotalTimes;
    private int times;
    private String liveSignAmount;
    private int duration;
}
