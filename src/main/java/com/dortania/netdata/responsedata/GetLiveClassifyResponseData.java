/*
 * Wraps the list of LiveClassifyModel entries in its data field.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LiveClassifyModel;
import java.util.List;

import lombok.Data;

@Data
public class GetLiveClassifyResponseData {
    private List<LiveClassifyModel> data;
}
