/*
 * Wraps a list of GetAllOrderResponseData entries in its data field.
 */
package com.dortania.netdata.responsedata;

import java.util.List;

import lombok.Data;

@Data
public class GetAllOrderDataResponseData {
    private List<GetAllOrderResponseData> data;
}
