/*
 * Lombok-generated getters and setters for liveType, signTotalTimes, duration and times.
 */
package com.app.ailebo.activity.live.bean;

import lombok.Data;

@Data
public class liveSignInfoBean {
    private String liveType;
    private int signTotalTimes;
    private int duration;
    private int times;
}
