/*
 * A mutable holder for twelve values, mostly strings plus a boxed Integer and a boxed Boolean,
 * filled through setters and read through getters with no validation. equals, hashCode and
 * toString read the same twelve fields in the same order through the getters. Equal instances give
 * equal hashes only while equals and hashCode cover the same fields. Counts such as totalPeople
 * and totalPraise are kept as text, so any numeric handling is left to callers.
 */
package com.dortania.netdata.responsedata.model;

public class LiveBaseInfoModel {
    /**
     * Boxed types allow null, and equals treats null as different from any value, so an id of null
     * never equals an id of 0 and a liveFlag of null never equals false.
     */
    Integer id;
    Boolean liveFlag;
    String liveFlvUrl;
    String liveHlsUrl;
    String liveImg;
    String title;
    String liveRtmpUrl;
    String roomId;
    /**
     * These counts are stored as text, so equals compares characters and treats 10 and 010 as
     * different totals.
     */
    String totalPeople;
    String totalPraise;
    String userImg;
    String userName;

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse a match
     * and equality gives the same answer in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LiveBaseInfoModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LiveBaseInfoModel)) return false;
        final LiveBaseInfoModel other = (LiveBaseInfoModel) o;
        // Fields are read through getters, so a subclass that overrides a getter changes what is
        // compared.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$liveFlag = this.getLiveFlag();
        final Object other$liveFlag = other.getLiveFlag();
        // Boolean.equals compares the wrapped values, so two separate Boolean objects that both
        // hold true match.
        if (this$liveFlag == null ? other$liveFlag != null : !this$liveFlag.equals(other$liveFlag)) return false;
        final Object this$liveFlvUrl = this.getLiveFlvUrl();
        final Object other$liveFlvUrl = other.getLiveFlvUrl();
        if (this$liveFlvUrl == null ? other$liveFlvUrl != null : !this$liveFlvUrl.equals(other$liveFlvUrl))
            return false;
        final Object this$liveHlsUrl = this.getLiveHlsUrl();
        final Object other$liveHlsUrl = other.getLiveHlsUrl();
        if (this$liveHlsUrl == null ? other$liveHlsUrl != null : !this$liveHlsUrl.equals(other$liveHlsUrl))
            return false;
        final Object this$liveImg = this.getLiveImg();
        final Object other$liveImg = other.getLiveImg();
        if (this$liveImg == null ? other$liveImg != null : !this$liveImg.equals(other$liveImg)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$liveRtmpUrl = this.getLiveRtmpUrl();
        final Object other$liveRtmpUrl = other.getLiveRtmpUrl();
        if (this$liveRtmpUrl == null ? other$liveRtmpUrl != null : !this$liveRtmpUrl.equals(other$liveRtmpUrl))
            return false;
        final Object this$roomId = this.getRoomId();
        final Object other$roomId = other.getRoomId();
        if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
        final Object this$totalPeople = this.getTotalPeople();
        final Object other$totalPeople = other.getTotalPeople();
        if (this$totalPeople == null ? other$totalPeople != null : !this$totalPeople.equals(other$totalPeople))
            return false;
        final Object this$totalPraise = this.getTotalPraise();
        final Object other$totalPraise = other.getTotalPraise();
        if (this$totalPraise == null ? other$totalPraise != null : !this$totalPraise.equals(other$totalPraise))
            return false;
        final Object this$userImg = this.getUserImg();
        final Object other$userImg = other.getUserImg();
        if (this$userImg == null ? other$userImg != null : !this$userImg.equals(other$userImg)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: start at 1, multiply by 59 before each field, and add 43
        // for a null.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Integer.hashCode is the int value itself, so an id of 7 gives 1 * 59 + 7 = 66 at this
        // step.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $liveFlag = this.getLiveFlag();
        // Boolean.hashCode is 1231 for true and 1237 for false, so the flag changes the hash even
        // when every string matches.
        result = result * PRIME + ($liveFlag == null ? 43 : $liveFlag.hashCode());
        final Object $liveFlvUrl = this.getLiveFlvUrl();
        result = result * PRIME + ($liveFlvUrl == null ? 43 : $liveFlvUrl.hashCode());
        final Object $liveHlsUrl = this.getLiveHlsUrl();
        result = result * PRIME + ($liveHlsUrl == null ? 43 : $liveHlsUrl.hashCode());
        final Object $liveImg = this.getLiveImg();
        result = result * PRIME + ($liveImg == null ? 43 : $liveImg.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $liveRtmpUrl = this.getLiveRtmpUrl();
        result = result * PRIME + ($liveRtmpUrl == null ? 43 : $liveRtmpUrl.hashCode());
        final Object $roomId = this.getRoomId();
        result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
        final Object $totalPeople = this.getTotalPeople();
        result = result * PRIME + ($totalPeople == null ? 43 : $totalPeople.hashCode());
        final Object $totalPraise = this.getTotalPraise();
        result = result * PRIME + ($totalPraise == null ? 43 : $totalPraise.hashCode());
        final Object $userImg = this.getUserImg();
        result = result * PRIME + ($userImg == null ? 43 : $userImg.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        // The sum wraps silently on overflow; the only rule is that equal objects give equal
        // hashes.
        return result;
    }

    /**
     * Each setter replaces a field that hashCode reads, so an instance must not be changed while
     * it sits in a hash-based collection.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLiveFlag(Boolean liveFlag) {
        this.liveFlag = liveFlag;
    }

    public void setLiveFlvUrl(String liveFlvUrl) {
        this.liveFlvUrl = liveFlvUrl;
    }

    public void setLiveHlsUrl(String liveHlsUrl) {
        this.liveHlsUrl = liveHlsUrl;
    }

    public void setLiveImg(String liveImg) {
        this.liveImg = liveImg;
    }

    public void setLiveRtmpUrl(String liveRtmpUrl) {
        this.liveRtmpUrl = liveRtmpUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
    }

    public void setTotalPraise(String totalPraise) {
        this.totalPraise = totalPraise;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as null and prints the flag as true or false.
        return "LiveBaseInfoModel(" +
                "id=" + this.getId() +
                ", liveFlag=" + this.getLiveFlag() +
                ", liveFlvUrl=" + this.getLiveFlvUrl() +
                ", liveHlsUrl=" + this.getLiveHlsUrl() +
                ", liveImg=" + this.getLiveImg() +
                ", title=" + this.getTitle() +
                ", liveRtmpUrl=" + this.getLiveRtmpUrl() +
                ", roomId=" + this.getRoomId() +
                ", totalPeople=" + this.getTotalPeople() +
                ", totalPraise=" + this.getTotalPraise() +
                ", userImg=" + this.getUserImg() +
                ", userName=" + this.getUserName() +
                ")";
    }

    /**
     * Returns the boxed value, which may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer getId() {
        return this.id;
    }

    public Boolean getLiveFlag() {
        return this.liveFlag;
    }

    public String getLiveFlvUrl() {
        return this.liveFlvUrl;
    }

    public String getLiveHlsUrl() {
        return this.liveHlsUrl;
    }

    public String getLiveImg() {
        return this.liveImg;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLiveRtmpUrl() {
        return this.liveRtmpUrl;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getTotalPeople() {
        return this.totalPeople;
    }

    public String getTotalPraise() {
        return this.totalPraise;
    }

    public String getUserImg() {
        return this.userImg;
    }

    public String getUserName() {
        return this.userName;
    }
}
