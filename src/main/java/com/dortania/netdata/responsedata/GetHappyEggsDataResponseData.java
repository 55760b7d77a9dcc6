/*
 * Wraps a list of HappyEggsDataResponseData entries in its data field.
 */
package com.dortania.netdata.responsedata;

import java.util.List;

import lombok.Data;

@Data
public class GetHappyEggsDataResponseData {
    private List<HappyEggsDataResponseData> data;
}
