package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class ShopListModel {
    //佣金百分比
    private String commissionPercent;
    private String fanPrice;
    private String hasOrdered;
    //商品图片地址
    private String imgUrl;
    //限购数量
    private String limitNum;
    //商品名称
    private String name;
    //是否限制购买
    private String onceState;
    //展示价格
    private String priceShow;
    //直播价格
    private String priceZhibo;
    //商品ID
    private String productId;
    //运费模板Id
    private String shippingTemplateId;
    //商品型号
    private String spec;
    //单位名称
    private String specName;
    //单位数量
    private String specNum;
    //商品库存
    private String stockCnt;
    //单位ID
    private String unitId;
    //直播状态
    private String zhiboState;
    //主播用户Id
    private String zhuboUserId;
    //预售标识
    private Integer presellFlag;
}
