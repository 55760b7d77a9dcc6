package com.app.ailebo.activity.live.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;

/**
 * A prompt with a title, a text box and two buttons (such as a room's password). The buttons call
 * the OnClickCallBack, the right one with the text typed; the callback closes the dialog.
 */
public class EditTextDialog extends AlertDialog {

    @BindView(R.id.edit_dialog_title)
    TextView editDialogTitle;
    @BindView(R.id.edit_dialog_input)
    EditText editDialogInput;
    @BindView(R.id.edit_dialog_left)
    Button editDialogLeft;
    @BindView(R.id.edit_dialog_right)
    Button editDialogRight;

    private final Builder builder;

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick(String content);
    }

    public static class Builder {
        private String title;
        private OnClickCallBack callBack;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallBack(OnClickCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public EditTextDialog build(Context context) {
            return new EditTextDialog(context, this);
        }
    }

    private EditTextDialog(Context context, Builder builder) {
        super(context, R.style.common_dialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_text);
        ButterKnife.bind(this);
        // an AlertDialog keeps the keyboard away from its views unless told otherwise
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        editDialogTitle.setText(builder.title);
        editDialogLeft.setOnClickListener(v -> {
            if (builder.callBack != null) {
                builder.callBack.onLeftClick();
            }
        });
        editDialogRight.setOnClickListener(v -> {
            if (builder.callBack != null) {
                builder.callBack.onRightClick(editDialogInput.getText().toString());
            }
        });
    }
}
