/*
 * The answer to a take: the coinCnt it got, as text.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class RedpacketTakeResponse {
    private String coinCnt;
}
