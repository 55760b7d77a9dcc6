/*
 * Serializable holder for one ad resource: an image, a link and a duration string.
 */
package com.dortania.netdata.responsedata;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdsResourcesResponse implements Serializable {
    private String pic01Img;
    private String href;
    private String duration;
}
