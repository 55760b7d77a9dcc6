package com.dortania.netdata.responsedata;

import lombok.Data;

@Data
public class GetGoodsDetailResponseData {
    private String priceZhibo;
    private String limitNum;
    private String fanPrice;
    private int presellFlag;
    private String stockCnt;
    private String pic01Img;
    private String unitId;
    private String spec;
}
