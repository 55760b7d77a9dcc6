package com.app.ailebo.activity.live.model;

import lombok.Data;

/**
 * One spec of a product in the spec picker, and whether it is the chosen one.
 */
@Data
public class GoodsChoose {
    private String specName;
    private Boolean isClick;
}
