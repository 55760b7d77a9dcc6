/*
 * Shows a pre-live options dialog with cancel-reservation, edit-reservation and go-live-now
 * actions, and routes each tap to a caller-supplied OnClickListener; ButterKnife wires the clicks
 * once onCreate has set the layout.
 */
package com.app.ailebo.home.index.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;

public class PreLiveOperateDialog extends AlertDialog {
    /**
     * Stays null until setOnClickListener is called; while it is null, the three action taps do
     * nothing and only the close icon has an effect.
     */
    PreLiveOperateDialog.OnClickListener onClickListener;

    public PreLiveOperateDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_prelive_operate);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_cancel_reserve, R.id.tv_edit_reserve, R.id.tv_live_now, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_reserve:
                if (onClickListener != null)
                    onClickListener.onCancelClick(this);
                break;
            case R.id.tv_edit_reserve:
                if (onClickListener != null)
                    onClickListener.onEditClick(this);
                break;
            case R.id.tv_live_now:
                if (onClickListener != null)
                    onClickListener.onLiveNowClick(this);
                break;
            // Only iv_close reaches here, so closing is the one path where the dialog dismisses
            // itself; the three actions leave dismissing to the listener, which receives the
            // dialog for that purpose.
            default:
                dismiss();
                break;
        }
    }


    public interface OnClickListener {
        void onEditClick(AlertDialog dialog);

        void onCancelClick(AlertDialog dialog);

        void onLiveNowClick(AlertDialog dialog);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
