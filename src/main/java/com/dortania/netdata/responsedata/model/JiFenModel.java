/*
 * One record row: a title, a value and a create_time, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class JiFenModel {
    private String title;
    private String value;
    private String create_time;
}
