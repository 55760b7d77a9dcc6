/*
 * Two Boolean flags that stay null when unset, plus fanFlag as a string.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class GrantResourcesResponse {
    private Boolean assistantFlag;
    private String fanFlag;
    private Boolean showRealUserFlag;
}
