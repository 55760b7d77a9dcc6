/*
 * Wraps a list of PingLunMessageLstModel rows in its data field, with no total.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;
import java.util.List;

import lombok.Data;

@Data
public class PingLunMessageLstInfoResponse {
    private List<PingLunMessageLstModel> data;
}
