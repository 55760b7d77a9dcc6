/*
 * Builds the bonus-day check-in dialog. onCreate sets its layout, binds the views, and fills in
 * the notice, the "+" with the point count, and the unit label; onViewClicked closes the dialog.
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
 * A bonus day's check-in (special flag 1): the points it gave.
 */
public class SignInSuccessDialog_add_coupons extends SignInSuccessDialog {
    @BindView(R.id.tv_sign_in_notice)
    TextView tvSignInNotice;
    @BindView(R.id.tv_sign_in_integral)
    TextView tvSignInIntegral;
    @BindView(R.id.Tv_integral)
    TextView TvIntegral;

    public SignInSuccessDialog_add_coupons(Context context, int point) {
        super(context, point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_success_coupons);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        tvSignInNotice.setText("签到成功，获得额外奖励");
        // With point 5 the count reads "+5".
        tvSignInIntegral.setText("+" + point);
        TvIntegral.setText("积分");
    }

    public void onViewClicked(View view) {
        dismiss();
    }
}
