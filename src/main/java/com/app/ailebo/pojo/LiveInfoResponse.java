/*
 * Two int fields, signMaxPoint and signMinPoint, the two ends of one range.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class LiveInfoResponse {
    private int signMaxPoint;
    private int signMinPoint;
}
