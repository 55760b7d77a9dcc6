/*
 * Wraps the list of LevelList entries in its data field.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.LevelList;
import java.util.List;

import lombok.Data;

@Data
public class GetLevelListResponse {
    private List<LevelList> data;
}
