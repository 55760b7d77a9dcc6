/*
 * Shows the password login form by putting LoginWithPwdFragment into the container of the shared
 * activity_login layout.
 */
package com.app.ailebo.login.view.activity;

import android.os.Bundle;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.login.view.fragment.LoginWithPwdFragment;

/**
 * The login screen with a password.
 */
public class LoginWithPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new LoginWithPwdFragment()).commit();
        }
    }
}
