/*
 * Wraps a list of JiFenRenWuModel rows in its data field, with no total.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.JiFenRenWuModel;

import java.util.List;

import lombok.Data;

/** The points tasks (task_list). */
@Data
public class JiFenRenWuResponse {
    private List<JiFenRenWuModel> data;
}
