/*
 * Shows a styled dialog with two buttons. One button only closes the dialog, and the other closes
 * it and then starts RealNameActivity. The constructor applies the common_dialog style. onCreate
 * sets the layout and binds the views and the click handler, so the bound fields can only be used
 * once the dialog has been shown and onCreate has run.
 */
package com.app.ailebo.home.personal.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.home.personal.view.activity.RealNameActivity;

public class RealNameScheduleDialog extends AlertDialog {

    @BindView(R.id.iv_dot_result)
    ImageView ivDotResult;
    @BindView(R.id.iv_dot_ing)
    ImageView ivDotIng;
    @BindView(R.id.iv_driver_ing)
    ImageView ivDriverIng;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_real_name)
    Button btnRealName;


    public RealNameScheduleDialog(Context context) {
        super(context, R.style.common_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_real_name_schedule);
        // Binding the dialog itself searches its window for the views, so this call must come
        // after setContentView.
        ButterKnife.bind(this);


    }



    @OnClick({R.id.btn_cancel, R.id.btn_real_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel: {
                dismiss();
                break;
            }
            case R.id.btn_real_name: {
                // The dialog is dismissed first so it does not stay open over the new screen. The
                // intent is started from the dialog's own context.
                dismiss();
                Intent intent = new Intent(getContext(), RealNameActivity.class);
                getContext().startActivity(intent);
                break;
            }
        }
    }


}
