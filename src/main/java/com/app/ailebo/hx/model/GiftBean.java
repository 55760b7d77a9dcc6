package com.app.ailebo.hx.model;

import lombok.Data;

/**
 * A gift of the live rooms, as the chat's gift messages name it.
 */
@Data
public class GiftBean {
    private String id;
    private String name;
}
