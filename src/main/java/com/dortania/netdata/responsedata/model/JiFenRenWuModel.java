package com.dortania.netdata.responsedata.model;

import lombok.Data;

/** A points task: its name, the points it gives and its state (status "1" done today, "0" not yet). */
@Data
public class JiFenRenWuModel {
    private String task_id;
    private String task_name;
    private String integral;
    private String status;
}
