/*
 * Mutable holder for one product entry: the sixteen-argument constructor fills every field at
 * once, and each field then has a getter and setter that read or replace it with no checks or
 * conversion. Every value except presellFlag is kept as a String, so prices, counts and flags
 * arrive and leave as text, and any parsing is left to callers.
 */
package com.app.ailebo.activity.live.model;

public class LiveShopList {
    /**
     * Boxed Integer, so it may be null; getPresellFlag then returns null, and unboxing that into
     * an int would throw NullPointerException.
     */
    private Integer presellFlag;
    /**
     * Kept as text like the other numeric-looking fields below; nothing in this class checks its
     * format.
     */
    private String commissionPercent;
    private String imgUrl;
    private String name;
    private String priceShow;
    private String priceZhibo;
    private String productId;
    private String specName;
    private String specNum;
    private String unitId;
    private String zhuboUserId;
    private String zhiboState;
    /**
     * Declared before onceState, but the constructor takes onceState first, so check argument
     * order when building instances.
     */
    private String hasOrdered;
    private String onceState;
    private String limitNum;
    private String fanPrice;

    /**
     * Parameter order differs from field order near the end: the 13th argument is onceState and
     * the 14th is hasOrdered, so callers must pass them in that order. The body assigns by name,
     * so each argument lands in its matching field, and nulls are stored as given with no
     * defaults.
     */
    public LiveShopList(Integer presellFlag, String commissionPercent, String imgUrl, String name, String priceShow, String priceZhibo, String productId, String specName, String specNum, String unitId, String zhuboUserId, String zhiboState, String onceState, String hasOrdered,String limitNum,String fanPrice) {
        this.presellFlag = presellFlag;
        this.commissionPercent = commissionPercent;
        this.imgUrl = imgUrl;
        this.name = name;
        this.priceShow = priceShow;
        this.priceZhibo = priceZhibo;
        this.productId = productId;
        this.specName = specName;
        this.specNum = specNum;
        this.unitId = unitId;
        this.zhuboUserId = zhuboUserId;
        this.zhiboState = zhiboState;
        this.hasOrdered = hasOrdered;
        this.onceState = onceState;
        this.limitNum = limitNum;
        this.fanPrice = fanPrice;
    }

    /**
     * Returns the stored value unchanged, possibly null; no default is applied.
     */
    public Integer getPresellFlag() {
        return presellFlag;
    }

    public void setPresellFlag(Integer presellFlag) {
        this.presellFlag = presellFlag;
    }

    public String getCommissionPercent() {
        return commissionPercent;
    }

    public void setCommissionPercent(String commissionPercent) {
        this.commissionPercent = commissionPercent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public void setPriceShow(String priceShow) {
        this.priceShow = priceShow;
    }

    public String getPriceZhibo() {
        return priceZhibo;
    }

    public void setPriceZhibo(String priceZhibo) {
        this.priceZhibo = priceZhibo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecNum() {
        return specNum;
    }

    public void setSpecNum(String specNum) {
        this.specNum = specNum;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * limitNum is a String, so a caller comparing it with a quantity must parse it and handle null
     * or non-numeric text.
     */
    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getZhuboUserId() {
        return zhuboUserId;
    }

    public void setZhuboUserId(String zhuboUserId) {
        this.zhuboUserId = zhuboUserId;
    }

    public String getZhiboState() {
        return zhiboState;
    }

    public void setZhiboState(String zhiboState) {
        this.zhiboState = zhiboState;
    }

    public String getHasOrdered() {
        return hasOrdered;
    }

    public void setHasOrdered(String hasOrdered) {
        this.hasOrdered = hasOrdered;
    }

    public String getOnceState() {
        return onceState;
    }

    public void setOnceState(String onceState) {
        this.onceState = onceState;
    }

    public String getFanPrice() {
        return fanPrice;
    }

    public void setFanPrice(String fanPrice) {
        this.fanPrice = fanPrice;
    }
}
