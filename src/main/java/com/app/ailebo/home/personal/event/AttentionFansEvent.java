package com.app.ailebo.home.personal.event;

import lombok.Data;

/** The counts a follows/fans (or fan-group) list brought, for the screen's tab titles. */
@Data
public class AttentionFansEvent {
    private int fansNumber;
    private int followNumber;
}
