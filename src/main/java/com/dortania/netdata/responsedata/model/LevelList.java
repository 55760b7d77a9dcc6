/*
 * One level row: rule_id, name, level and exp_value, all strings.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class LevelList {
    private String rule_id;
    private String name;
    private String level;
    private String exp_value;
}
