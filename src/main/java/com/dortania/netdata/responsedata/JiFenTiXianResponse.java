/*
 * Holds a change_id and a cash amount, both as strings.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class JiFenTiXianResponse {
    private String change_id;
    private String cash;
}
