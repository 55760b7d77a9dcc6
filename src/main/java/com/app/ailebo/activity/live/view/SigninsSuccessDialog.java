/*
 * AlertDialog version of the sign-in reward message, using the common_dialog style and the
 * dialog_sign_in_success layout. Views are bound in onCreate, so the reward text is filled in when
 * the dialog is first shown. The close icon dismisses the dialog.
 */
package com.app.ailebo.activity.live.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;

public class SigninsSuccessDialog extends AlertDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.Tv_integral)
    TextView TvIntegral;
    
    private Context context;
    
    /**
     * Holds the liveSignAmount constructor argument, which is the reward amount shown in the text.
     */
    private String imgUrl;

    public SigninsSuccessDialog(Context context,String liveSignAmount) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.imgUrl = liveSignAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_success);
        // Binding must follow setContentView, or there are no views to find.
        ButterKnife.bind(this);
        TvIntegral.setText("本次奖励"+imgUrl+"积分");
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

        }
    }
}
