/*
 * Collects the text of a new quick reply. The Builder holds the title and the callback, build
 * passes them with the context into the dialog, and onCreate binds the views, shows the title and
 * wires the two buttons. Neither button closes the dialog, so the OnClickCallBack has to dismiss
 * it.
 */
package com.app.ailebo.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.common.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Asks for the text of a new quick reply of the room's chat: cancel, or confirm with the text.
 */
public class EditkuaijieDialog extends Dialog {
    @BindView(R.id.kuaijie_title)
    TextView titleView;
    @BindView(R.id.kuaijie_content)
    EditText contentView;
    @BindView(R.id.kuaijie_cancel)
    Button cancelButton;
    @BindView(R.id.kuaijie_ok)
    Button okButton;
    private final String title;
    private final OnClickCallBack onClickCallBack;

    private EditkuaijieDialog(Builder builder) {
        super(builder.context, R.style.common_dialog);
        this.title = builder.title;
        this.onClickCallBack = builder.callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_kuaijie_dialog);
        ButterKnife.bind(this);
        titleView.setText(title);
        // Cancel calls onLeftClick and nothing else; with no callback the button does nothing.
        cancelButton.setOnClickListener(v -> {
            if (onClickCallBack != null) {
                onClickCallBack.onLeftClick();
            }
        });
        // The text is trimmed before the check, so text of only spaces counts as empty: it shows a
        // toast and calls nothing.
        okButton.setOnClickListener(v -> {
            String content = contentView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getContext(), "请输入内容");
            } else if (onClickCallBack != null) {
                // Receives the trimmed text, and never an empty one.
                onClickCallBack.onRightClick(content);
            }
        });
    }

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick(String content);
    }

    public static class Builder {
        private Context context;
        private String title;
        private OnClickCallBack callback;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallBack(OnClickCallBack callBack) {
            this.callback = callBack;
            return this;
        }

        /**
         * The context is stored here, so a dialog can only be made through build.
         */
        public EditkuaijieDialog build(Context context) {
            this.context = context;
            return new EditkuaijieDialog(this);
        }
    }
}
