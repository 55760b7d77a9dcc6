/*
 * Four strings: title, startTime, cover_name and update_cert.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class ReserveLiveResponseData {
    private String title;
    private String startTime;
    private String cover_name;
    private String update_cert;
}
