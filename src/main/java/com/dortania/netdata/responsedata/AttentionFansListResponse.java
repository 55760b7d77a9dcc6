/*
 * One page of follow or fan rows, with the list total and both counts; int fields stay 0 when
 * never set.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.AttentionFansLstModel;
import java.util.List;

import lombok.Data;

@Data
public class AttentionFansListResponse {
    private List<AttentionFansLstModel> data;
    private int total;
    private int fans_count;
    private int follow_count;
}
