/*
 * The sign entries plus canSignFlag, a Boolean that is null when unset, and totalSignTime and
 * ruleUrl as strings.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.SignListModel;
import java.util.List;

import lombok.Data;

@Data
public class SignListResponse {
    private List<SignListModel> signList;
    private Boolean canSignFlag;
    private String totalSignTime;
    private String ruleUrl;
}
