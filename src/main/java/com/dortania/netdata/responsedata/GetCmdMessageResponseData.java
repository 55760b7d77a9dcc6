package com.dortania.netdata.responsedata;

import lombok.Data;

/**
 * A room command message: event "explain" (data: the goods being explained) or "explain_end".
 */
@Data
public class GetCmdMessageResponseData {
    private String event;
    private Goods data;

    @Data
    public static class Goods {
        private String img;
        private String price;
        private String productId;
        private String unitId;
        private String onceState;
    }
}
