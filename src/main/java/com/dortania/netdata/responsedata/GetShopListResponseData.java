/*
 * Wraps a list of ShopListModel entries in its data field.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.ShopListModel;

import java.util.List;

import lombok.Data;

@Data
public class GetShopListResponseData {
    private List<ShopListModel> data;
}
