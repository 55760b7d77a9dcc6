package com.app.ailebo.login.view;

import android.content.Context;

/**
 * A login screen as its presenter sees it: what the user typed, and the steps it shows.
 */
public interface IUserLoginView {
    String getUserName();

    String getPassWord();

    String getCode();

    void goMainActicvity();

    void startCountDown();

    String getAreaCode();

    Context getContext();
}
