package com.app.ailebo.home.index.event;

/** Posted on EventBus when the user has logged in. */
public class LoginInEvent {
}
