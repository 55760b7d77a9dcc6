package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class CoinTemplateVO {
    private String coinRmb;
    private String id;
}
