/*
 * A page of FansZhuboLstModel rows plus total, fans_count and follow_count, each an int that stays
 * 0 when never set.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.FansZhuboLstModel;
import java.util.List;

import lombok.Data;

@Data
public class FansZhuboListResponse {
    private List<FansZhuboLstModel> data;
    private int total;
    private int fans_count;
    private int follow_count;
}
