/*
 * A Builder collects the texts, a one-button flag and a callback, and build hands the Builder
 * itself to the dialog. The dialog reads the Builder only in onCreate, after it binds the views of
 * layout(). A subclass swaps in its own layout by overriding layout() and extends the Builder so
 * that build returns the subclass. An empty title or subtitle hides its view, an empty button text
 * keeps the layout's text, and the one-button flag hides the left button together with its divider
 * line.
 */
package com.app.ailebo.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;

/**
 * A prompt with a title, a subtitle and one or two buttons. Either button dismisses the dialog and
 * then calls the matching OnClickCallBack method.
 */
public class BaseDialog extends AlertDialog {

    @BindView(R.id.base_dialog_title)
    TextView baseDialogTitle;
    @BindView(R.id.base_dialog_subtitle)
    TextView baseDialogSubtitle;
    @BindView(R.id.base_dialog_left)
    Button baseDialogLeft;
    @BindView(R.id.base_dialog_line)
    TextView baseDialogLine;
    @BindView(R.id.base_dialog_right)
    Button baseDialogRight;

    /**
     * The builder is kept as is, not copied, so any change made to it before the dialog is first
     * shown still takes effect.
     */
    private final Builder builder;

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick();
    }

    public static class Builder {
        private String title;
        private String subTitle;
        private String leftButton;
        private String rightButton;
        private boolean oneButton;
        private OnClickCallBack callBack;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setLeftButton(String leftButton) {
            this.leftButton = leftButton;
            return this;
        }

        public Builder setRightButton(String rightButton) {
            this.rightButton = rightButton;
            return this;
        }

        /**
         * When true, only the right button remains.
         */
        public Builder isOneButton(boolean oneButton) {
            this.oneButton = oneButton;
            return this;
        }

        public Builder setCallBack(OnClickCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public BaseDialog build(Context context) {
            return new BaseDialog(context, this);
        }
    }

    /**
     * The constructor is protected so that subclasses can pass their own Builder; every subclass
     * gets the common_dialog style.
     */
    protected BaseDialog(Context context, Builder builder) {
        super(context, R.style.common_dialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // Binding has to follow setContentView, because the bound views come from layout().
        ButterKnife.bind(this);
        show(baseDialogTitle, builder.title);
        show(baseDialogSubtitle, builder.subTitle);
        if (!TextUtils.isEmpty(builder.leftButton)) {
            baseDialogLeft.setText(builder.leftButton);
        }
        if (!TextUtils.isEmpty(builder.rightButton)) {
            baseDialogRight.setText(builder.rightButton);
        }
        if (builder.oneButton) {
            baseDialogLeft.setVisibility(View.GONE);
            baseDialogLine.setVisibility(View.GONE);
        }
        baseDialogLeft.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is already closing whatever the callback goes
            // on to do.
            dismiss();
            if (builder.callBack != null) {
                builder.callBack.onLeftClick();
            }
        });
        baseDialogRight.setOnClickListener(v -> {
            dismiss();
            if (builder.callBack != null) {
                builder.callBack.onRightClick();
            }
        });
    }

    /** The dialog's layout: it holds at least the views bound above. */
    protected int layout() {
        return R.layout.dialog_base;
    }

    /**
     * Null or empty text hides the view instead of leaving a blank line. Otherwise the text is set
     * and the view keeps the visibility the layout gave it.
     */
    private static void show(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
