package com.app.ailebo.home.personal.event;

/**
 * Posted when a cash-out (take_money) has gone through, so that the screens showing the balance
 * reload it.
 */
public class TiXianSuccessEvent {
}
