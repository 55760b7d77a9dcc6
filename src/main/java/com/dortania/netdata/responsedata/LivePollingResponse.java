/*
 * Holds a type string and an image_url string from one polling reply.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class LivePollingResponse {
    private String type;
    private String image_url;
}
