/*
 * One day entry: a date string and a punch_flag string.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class QianDaoModel {
    private String date;
    private String punch_flag;
}
