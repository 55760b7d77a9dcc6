/*
 * A gift event: the sender's name and icon, and the gift's name, image and animitionimg.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class GiftHxResponse {
    private String userName;
    private String userIcon;
    private String giftName;
    private String giftImage;
    private String animitionimg;
}
