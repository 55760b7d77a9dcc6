package com.app.ailebo.login.presenter;

import android.content.Intent;

import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.login.model.IUserModel;
import com.app.ailebo.login.model.UserModel;
import com.app.ailebo.login.view.IUserLoginView;

/**
 * Login with a password.
 */
public class LoginWithPwdPresenter {
    private final IUserLoginView view;
    private final IUserModel userModel = new UserModel();

    public LoginWithPwdPresenter(IUserLoginView view) {
        this.view = view;
    }

    public void loginWithPwd() {
        userModel.login(view.getContext(), view.getUserName(), view.getPassWord(), view.getAreaCode(), new LoginPresenter.LoginListener(view));
    }

    /** Leaves the login screens: home comes back to the front (single task), closing those above it. */
    public void closeLoginActivity() {
        view.getContext().startActivity(new Intent(view.getContext(), HomeActivity.class));
    }
}
