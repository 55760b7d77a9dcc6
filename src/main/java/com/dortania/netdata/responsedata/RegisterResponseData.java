/*
 * Holds the hx_uuid string returned by a register reply.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class RegisterResponseData {
    private String hx_uuid;
}
