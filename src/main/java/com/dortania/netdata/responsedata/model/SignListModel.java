/*
 * One sign entry; ordery and signFlag are boxed types and null when unset.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class SignListModel {
    private Integer ordery;
    private Boolean signFlag;
    private String signPoint;
    private String specialFlag;
}
