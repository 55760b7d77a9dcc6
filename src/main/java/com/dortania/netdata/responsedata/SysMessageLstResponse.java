/*
 * A list of MessageModel rows. The count is named totalElements rather than total, and it is 0
 * when unset.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.MessageModel;
import java.util.List;

import lombok.Data;

@Data
public class SysMessageLstResponse {
    private List<MessageModel> data;
    private int totalElements;
}
