package com.app.ailebo.login.presenter;

import com.app.ailebo.login.model.IUserModel;
import com.app.ailebo.login.model.UserModel;
import com.app.ailebo.login.view.IUserLoginView;
import com.dortania.common.util.ToastUtil;

/**
 * Login with an SMS code: sends the code to the phone, then logs in with it.
 */
public class LoginPresenter {
    private final IUserLoginView view;
    private final IUserModel userModel = new UserModel();

    public LoginPresenter(IUserLoginView view) {
        this.view = view;
    }

    /** Asks for an SMS code; randomCode is the number the server gave the screen (random/num). */
    public void getCode(String randomCode) {
        userModel.getCode(view.getContext(), view.getUserName(), randomCode, new IUserModel.onGetCodeLostener() {
            @Override
            public void getCodeSuccess() {
                ToastUtil.showToast(view.getContext(), "验证码已发送");
                view.startCountDown();
            }

            @Override
            public void getCodeFail(String message) {
                ToastUtil.showToast(view.getContext(), message);
            }
        });
    }

    public void loginWithCode() {
        userModel.loginWithCode(view.getContext(), view.getUserName(), view.getCode(), view.getAreaCode(), new LoginListener(view));
    }

    /** Opens home once logged in, or shows why not. */
    static class LoginListener implements IUserModel.onLoginListener {
        private final IUserLoginView view;

        LoginListener(IUserLoginView view) {
            this.view = view;
        }

        @Override
        public void goHomeActivty() {
            view.goMainActicvity();
        }

        @Override
        public void loginFail(String message) {
            ToastUtil.showToast(view.getContext(), message);
        }
    }
}
