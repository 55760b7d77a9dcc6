/*
 * One entry with an id, tipoff_name and tipoff_type, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class JuBaoModel {
    private String id;
    private String tipoff_name;
    private String tipoff_type;
}
