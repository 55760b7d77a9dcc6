package com.app.ailebo.login.view.activity;

import android.os.Bundle;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.login.view.fragment.LoginWithCodeFragment;

/**
 * The login screen (with an SMS code); it leads on to the password login and to registration.
 */
public class LoginWithCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new LoginWithCodeFragment()).commit();
        }
    }
}
