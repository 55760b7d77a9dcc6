/*
 * Wraps a list of JuBaoModel entries in its data field.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.JuBaoModel;
import java.util.List;

import lombok.Data;

@Data
public class JuBaoListResponse {
    private List<JuBaoModel> data;
}
