/*
 * Confirms ending the live in a dialog made through Builder. build stores the context, the dialog
 * binds its two buttons when created, and each button closes the dialog before calling its side of
 * OnClickCallBack.
 */
package com.app.ailebo.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.app.ailebo.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Asks the anchor whether to end the live: the left button ends it, the right one goes on.
 */
public class CloseLiveDialog extends Dialog {
    @BindView(R.id.close_live_end)
    Button endButton;
    @BindView(R.id.close_live_continue)
    Button continueButton;
    private final OnClickCallBack onClickCallBack;

    private CloseLiveDialog(Builder builder) {
        // The context comes only from build, so the dialog can only be made through Builder.build.
        super(builder.context, R.style.common_dialog);
        this.onClickCallBack = builder.callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_live_dialog);
        ButterKnife.bind(this);
        endButton.setOnClickListener(v -> {
            // Dismissing first means the dialog is gone whichever side is picked; with a null
            // callback the button just closes it.
            dismiss();
            if (onClickCallBack != null) {
                onClickCallBack.onLeftClick();
            }
        });
        continueButton.setOnClickListener(v -> {
            dismiss();
            if (onClickCallBack != null) {
                onClickCallBack.onRightClick();
            }
        });
    }

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * setCallBack may be skipped, in which case either button only closes the dialog.
     */
    public static class Builder {
        private Context context;
        private OnClickCallBack callback;

        public Builder setCallBack(OnClickCallBack callBack) {
            this.callback = callBack;
            return this;
        }

        public CloseLiveDialog build(Context context) {
            this.context = context;
            return new CloseLiveDialog(this);
        }
    }
}
