package com.app.ailebo.home.index.event;

/** Posted on EventBus when the user has checked in for the day. */
public class SignInEvent {
}
