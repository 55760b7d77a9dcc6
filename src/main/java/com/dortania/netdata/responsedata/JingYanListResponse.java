/*
 * A page of JingYanModel rows with a total that stays 0 when unset.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.JingYanModel;
import java.util.List;

import lombok.Data;

@Data
public class JingYanListResponse {
    private List<JingYanModel> data;
    private int total;
}
