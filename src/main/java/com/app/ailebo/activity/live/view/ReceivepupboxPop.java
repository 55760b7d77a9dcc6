/*
 * Popup that asks for a text entry and passes it to an onCallBack listener. The constructor
 * inflates live_receive, wires the button, and dims the host Activity window to 0.7 alpha at once;
 * dismissal restores it. Validation and delivery happen only in the button handler, and only once
 * a listener has been set.
 */
package com.app.ailebo.activity.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.app.ailebo.R;
import com.dortania.common.util.ToastUtil;

public class ReceivepupboxPop extends PopupWindow {

    private Context mContext;

    private Window mWindow;

    private LinearLayout Li_receive_button;

    private EditText Ed_receive_content;

    /**
     * Without a listener the button does nothing at all, not even the empty-input check.
     */
    private onCallBack mOnCallBack;

    public interface onCallBack {
        void cancel(String content);

    }


    /**
     * context must be an Activity, because initView casts it to get the window to dim.
     */
    public ReceivepupboxPop(Context context) {
        mContext = context;
        initView();
    }

    public void setCallBack(onCallBack callBack) {
        this.mOnCallBack = callBack;
    }

    @OnClick(R.id.Li_green_excited)
    public void onViewClicked() {


    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_receive, null);
        setContentView(view);

        Li_receive_button = view.findViewById(R.id.Li_receive_button);
        Ed_receive_content = view.findViewById(R.id.Ed_receive_content);



        Li_receive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    // Only an exactly empty string is rejected. Input such as "  " passes and is
                    // delivered unchanged.
                    if (!Ed_receive_content.getText().toString().equals("")){
                        // dismiss runs first, so the host window is back at full opacity before
                        // the callback receives the text.
                        dismiss();
                        mOnCallBack.cancel(Ed_receive_content.getText().toString());
                    }else {
                        // On empty input the popup stays open and only a toast prompt is shown.
                        ToastUtil.showToast(mContext,"请输入店员姓名！");
                    }

                }

            }
        });


        //设置可以获取焦点
        this.setFocusable(true);
        //设置点击弹窗外隐藏自身
        this.setOutsideTouchable(true);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sized to its content in both directions, unlike the full-width share popup.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置监听
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mWindow != null) {
                    WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
                    layoutParams.alpha = 1.0f;
                    mWindow.setAttributes(layoutParams);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 半透明效果
        float alpha = 0.7f;
        Activity activity = (Activity) mContext;
        mWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes(layoutParams);
    }
}
