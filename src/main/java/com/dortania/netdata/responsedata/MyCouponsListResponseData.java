/*
 * A page of CouponsModel entries with the total and the unused, used and expired counts, each 0
 * when unset.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.CouponsModel;

import java.util.List;

import lombok.Data;

@Data
public class MyCouponsListResponseData {
    private int total;
    private int unUsedNum;
    private int usedNum;
    private int expiredNum;
    private List<CouponsModel> data;
}
