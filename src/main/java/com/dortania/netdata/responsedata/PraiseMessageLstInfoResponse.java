/*
 * A page of PraiseMessageLstModel rows with their total, which stays 0 when never set.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.PraiseMessageLstModel;
import java.util.List;

import lombok.Data;

@Data
public class PraiseMessageLstInfoResponse {
    private List<PraiseMessageLstModel> data;
    private int total;
}
