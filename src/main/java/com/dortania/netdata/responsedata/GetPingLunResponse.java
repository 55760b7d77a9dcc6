package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.PingLunModel;

import java.util.List;

import lombok.Data;

/** A page of a video's comments: each group holds the comment first, then its replies. */
@Data
public class GetPingLunResponse {
    private List<List<PingLunModel>> data;
    private int total;
}
