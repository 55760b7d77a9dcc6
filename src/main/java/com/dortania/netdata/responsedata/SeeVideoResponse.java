package com.dortania.netdata.responsedata;

import lombok.Data;

/** A recorded view: how many videos the viewer has watched and the points this one gained. */
@Data
public class SeeVideoResponse {
    private String count;
    private String integral;
}
