/*
 * Has no fields; @Data adds only equals, hashCode and toString.
 */
package com.dortania.netdata.responsedata.model;

import lombok.Data;

@Data
public class MyLevelModel {

}
