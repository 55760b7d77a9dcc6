/*
 * Serializable details of one prepared live, every field a string.
 */
package com.dortania.netdata.responsedata;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetPreLiveResponseData implements Serializable {
    private String coverUrl;
    /**
     * Lombok's generated toString prints every field, password included, so logging the object
     * logs it too.
     */
    private String password;
    private String columnId;
    private String rule;
    private String title;
    private String startTime;
    /**
     * isSign is text, not a boolean, so compare its string value.
     */
    private String isSign;
    private String columnName;
    private String ruleName;
    private String locationCode;
    private String locationLabel;
    private String areacode;
    private String id;
}
