/*
 * One entry with a name and its custom_id, both strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LiveClassifyModel {
    private String name;
    private String custom_id;
}
