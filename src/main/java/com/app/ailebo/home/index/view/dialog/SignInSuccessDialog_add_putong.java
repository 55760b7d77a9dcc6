/*
 * Builds the ordinary-day check-in dialog from dialog_sign_in_success_putong. onCreate sets the
 * layout, binds the three text views, and fills in the notice, the signed point count and the unit
 * label. onViewClicked dismisses the dialog whatever view it is given.
 */
package com.app.ailebo.home.index.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;

/**
 * An ordinary day's check-in: the points it gave.
 */
public class SignInSuccessDialog_add_putong extends SignInSuccessDialog {
    @BindView(R.id.tv_sign_in_notice)
    TextView tvSignInNotice;
    @BindView(R.id.tv_sign_in_integral)
    TextView tvSignInIntegral;
    @BindView(R.id.Tv_integral)
    TextView TvIntegral;

    public SignInSuccessDialog_add_putong(Context context, int point) {
        super(context, point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_success_putong);
        // Must come after setContentView so that ButterKnife finds the ids in the inflated layout.
        ButterKnife.bind(this);
        tvSignInNotice.setText("签到成功");
        tvSignInIntegral.setText("+" + point);
        TvIntegral.setText("积分");
    }

    public void onViewClicked(View view) {
        dismiss();
    }
}
