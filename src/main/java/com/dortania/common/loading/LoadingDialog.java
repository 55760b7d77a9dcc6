/*
 * Builds a dialog that can't be cancelled, whose content is a vertical, centred layout with a
 * spinner above a message text. The constructor is private, so the dialog is made only through
 * Builder.build(context), which passes on the collected message.
 */
package com.dortania.common.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24dp in pixels, applied to all four sides.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        setContentView(content);
        // Back and outside taps can't close it, so the caller must dismiss it.
        setCancelable(false);
    }

    public static class Builder {
        /**
         * Stays empty when setMessage isn't called.
         */
        private String message = "";

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build(Context context) {
            return new LoadingDialog(context, message);
        }
    }
}
