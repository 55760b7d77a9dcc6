/*
 * One system message whose fields are all strings; readFlag is text, not a boolean.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class MessageModel {
    private String readFlag;
    private String messageExtId;
    private String type;
    private String link;
    private String title;
    private String content;
    private String createTime;
}
