/*
 * Presents a close-live confirmation dialog with a close icon and up to two buttons, styled with
 * common_dialog. Builder collects the button labels, single-button mode and a callback, and build
 * passes them to the private constructor. onCreate applies them once the views are bound. Both
 * buttons dismiss first and then report which one was pressed, while the close icon only
 * dismisses.
 */
package com.app.ailebo.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;

public class CloseLiveDialog_new extends Dialog {
    private Context context;
    private boolean mIsOneButton;
    private String mPositiveName;
    private String mNegativeName;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.base_dialog_left)
    Button baseDialogLeft;
    @BindView(R.id.base_dialog_right)
    Button baseDialogRight;
    private OnClickCallBack onClickCallBack;

    /**
     * Takes the context and all settings from the builder; only build calls it.
     */
    private CloseLiveDialog_new(Builder builder) {
        super(builder.context, R.style.common_dialog);
        this.mIsOneButton = builder.isOneButton;
        this.mPositiveName = builder.positiveName;
        this.mNegativeName = builder.negativeName;
        this.onClickCallBack = builder.callback;
    }

    /**
     * Leaves the labels and callback null, so the layout's own button texts show and button taps
     * only dismiss.
     */
    public CloseLiveDialog_new(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_live_dialog_new);
        // Binding must follow setContentView, since the generated binding looks up views in the
        // window's decor view.
        ButterKnife.bind(this);
        // A null label keeps the text from the layout.
        if (mPositiveName != null) {
            baseDialogLeft.setText(mPositiveName);
        }
        if (mNegativeName != null) {
            baseDialogRight.setText(mNegativeName);
        }
        // GONE removes the right button from the layout, not just from view.
        if (mIsOneButton) {
            baseDialogRight.setVisibility(View.GONE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dismiss comes before the callback, so the dialog is already closing when the callback
        // runs.
        baseDialogLeft.setOnClickListener(v -> {
            dismiss();
            context = null;
            if (onClickCallBack != null) {
                onClickCallBack.onLeftClick();
            }
        });
        baseDialogRight.setOnClickListener(v -> {
            dismiss();
            context = null;
            if (onClickCallBack != null) {
                onClickCallBack.onRightClick();
            }
        });
    }

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick();
    }

    public static class Builder {
        private Context context;
        private String title;
        private boolean isOneButton;
        private String positiveName;
        private String negativeName;
        private OnClickCallBack callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder isOneButton(boolean isOneButton) {
            this.isOneButton = isOneButton;
            return this;
        }

        public Builder setLeftButton(String name) {
            this.positiveName = name;
            return this;
        }

        public Builder setRightButton(String name) {
            this.negativeName = name;
            return this;
        }

        public Builder setCallBack(OnClickCallBack callBack) {
            this.callback = callBack;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CloseLiveDialog_new build(Context context) {
            this.context = context;
            return new CloseLiveDialog_new(this);
        }
    }
}
