package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class CoinTemplateResponse {

}
