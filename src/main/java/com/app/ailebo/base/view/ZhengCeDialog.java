/*
 * Shows a dialog whose text has the two bracketed document names made tappable and tinted, each
 * tap opening XieYiActivity with a "title" extra naming that document, while both buttons dismiss
 * the dialog and report the choice. Instances come from Builder, where setCallBack must be called
 * before build(context) to have any effect, or from the public constructor, which leaves the
 * callback null so the buttons only dismiss. Tapping outside the dialog does not close it.
 */
package com.app.ailebo.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.login.view.activity.XieYiActivity;

public class ZhengCeDialog extends AlertDialog {

    @BindView(R.id.base_dialog_subtitle)
    TextView baseDialogSubtitle;
    @BindView(R.id.base_dialog_right)
    Button baseDialogRight;
    @BindView(R.id.base_dialog_line)
    TextView baseDialogLine;
    @BindView(R.id.base_dialog_left)
    Button baseDialogLeft;

    private Context context;
    private ZhengCeDialog.OnClickCallBack onClickCallBack;
    @BindView(R.id.base_dialog_title)
    TextView baseDialogTitle;

    public interface OnClickCallBack {
        void onLeftClick();

        void onRightClick();
    }

    public static class Builder {
        private Context context;
        private ZhengCeDialog.OnClickCallBack callback;

        public ZhengCeDialog.Builder setCallBack(ZhengCeDialog.OnClickCallBack callBack) {
            this.callback = callBack;
            return this;
        }

        public ZhengCeDialog build(Context context) {
            this.context = context;
            return new ZhengCeDialog(this);
        }
    }

    private ZhengCeDialog(ZhengCeDialog.Builder builder) {
        // Builder-made dialogs always use the common_dialog style; the public constructor takes
        // its theme from the caller.
        super(builder.context, R.style.common_dialog);
        this.context = builder.context;
        onClickCallBack = builder.callback;
    }

    /**
     * No callback is set here, which is why the button handlers check onClickCallBack for null.
     */
    public ZhengCeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhengce);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        SpannableStringBuilder style = new SpannableStringBuilder();

        String title="请您务必慎重阅读、充分理解\"服务协议\"和\"隐私政策\"个条款，您可阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。";
        style.append(title);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title","服务协议");
                intent.setClass(getContext(), XieYiActivity.class);
                // The activity is started from the stored context rather than the dialog's own
                // context.
                context.startActivity(intent);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("title","隐私政策");
                intent.setClass(getContext(), XieYiActivity.class);
                context.startActivity(intent);
            }
        };

        // Both bracketed names must stay in title word for word; if one is missing, indexOf
        // returns -1 and setSpan rejects the negative range.
        int service_start=title.indexOf("《服务协议》");
        int zhengce_start=title.indexOf("《隐私政策》");
        // The length 6 covers the whole bracketed name, two brackets plus four characters, so the
        // closing bracket is tappable too.
        style.setSpan(clickableSpan, service_start, service_start+6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseDialogSubtitle.setText(style);
        style.setSpan(clickableSpan1, zhengce_start, zhengce_start+6, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseDialogSubtitle.setText(style);

        //设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00CA8D"));
        // The length 5 stops before the closing bracket, so the colour covers the opening bracket
        // and the four-character name while the closing bracket keeps the default colour.
        style.setSpan(foregroundColorSpan, service_start, service_start+5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00CA8D")), zhengce_start, zhengce_start+5, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseDialogSubtitle.setText(style);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        baseDialogSubtitle.setMovementMethod(LinkMovementMethod.getInstance());

        baseDialogLeft.setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed first and its context reference dropped before the caller's
            // callback runs.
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


}
