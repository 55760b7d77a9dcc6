/*
 * Holds version, is_pop and download_url, all as text; is_pop is not a boolean.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class UpdateResponseData {
    private String version;
    private String is_pop;
    private String download_url;
}
