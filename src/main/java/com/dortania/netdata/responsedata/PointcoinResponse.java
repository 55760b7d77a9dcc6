/*
 * The ratio is an Integer, null when unset; integralVal is an int that defaults to 0.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class PointcoinResponse {
    private Integer pointExchangeCoinRatio;
    private int integralVal;
}
