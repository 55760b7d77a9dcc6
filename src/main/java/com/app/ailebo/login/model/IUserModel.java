/*
 * Three account requests, each answering through a listener instead of a return value: two logins
 * that end in onLoginListener, and an SMS code request that ends in onGetCodeLostener.
 */
package com.app.ailebo.login.model;

import android.content.Context;

/**
 * The account requests of the login screens.
 */
public interface IUserModel {
    void login(Context context, String userName, String password, String areacode, onLoginListener onLoginListener);

    void loginWithCode(Context context, String userName, String code, String areacode, onLoginListener onLoginListener);

    /**
     * LoginPresenter.getCode forwards randomCode from the screen, sent together with the phone.
     */
    void getCode(Context context, String phone, String randomCode, onGetCodeLostener listener);

    interface onLoginListener {
        void goHomeActivty();

        void loginFail(String message);
    }

    interface onGetCodeLostener {
        void getCodeSuccess();

        void getCodeFail(String message);
    }
}
