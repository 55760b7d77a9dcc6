package com.app.ailebo.pojo;

import java.util.List;

import lombok.Data;

/**
 * Who took a red packet and how many coins each got.
 */
@Data
public class RedpacketTakeListResponse {
    private List<RedPacketTakeRes> data;

    @Data
    public static class RedPacketTakeRes {
        private String userName;
        private String coinCnt;
    }
}
