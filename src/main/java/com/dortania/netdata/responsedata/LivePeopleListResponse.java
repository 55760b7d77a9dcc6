/*
 * A list of LivePeopleListModel rows, with pcount kept as a string rather than an int.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import java.util.List;

import lombok.Data;

@Data
public class LivePeopleListResponse {
    private List<LivePeopleListModel> data;
    private String pcount;
}
