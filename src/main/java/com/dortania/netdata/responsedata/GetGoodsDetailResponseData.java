/*
 * Goods detail values. All are strings except presellFlag, an Integer that stays null rather than
 * 0 when never set.
 */
package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class GetGoodsDetailResponseData {
    private String priceZhibo;
    private String limitNum;
    private String fanPrice;
    private Integer presellFlag;
    private String stockCnt;
    private String pic01Img;
    private String unitId;
    private String spec;
}
