package com.app.ailebo.component.gift;

/**
 * One gift shown in the room's gift lane: who gave it (name, avatar), how many, which gift.
 */
public class AnimMessage {
    public final String userName;
    public final String headUrl;
    public final int giftNum;
    public final String giftName;
    public final String giftImgUrl;

    public AnimMessage(String userName, String headUrl, int giftNum, String giftName, String giftImgUrl) {
        this.userName = userName;
        this.headUrl = headUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftImgUrl = giftImgUrl;
    }
}
