/*
 * One entry of giftTemplate: the id that give sends, the name, coinCnt and img.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class GiftTemplateResponse {
    private String id;
    private String name;
    private String coinCnt;
    private String img;
}
