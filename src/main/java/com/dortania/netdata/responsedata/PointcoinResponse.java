package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class PointcoinResponse {
    private int pointExchangeCoinRatio;
    private int integralVal;
}
