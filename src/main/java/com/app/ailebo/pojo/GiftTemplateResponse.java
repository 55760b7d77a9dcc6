package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class GiftTemplateResponse {
    private String name;
    private String img;
}
