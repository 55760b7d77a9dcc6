package com.app.ailebo.home.personal.event;

/**
 * Posted when the real name has been verified (real_name), so that the settings screen that led
 * there closes.
 */
public class RealNameSuccessEvent {
}
