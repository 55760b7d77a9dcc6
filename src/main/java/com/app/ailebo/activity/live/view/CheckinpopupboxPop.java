/*
 * Shows a two-button popup asking whether to leave the live room. When AssistantFlag is true, the
 * message also notes an unfinished room check-in. Building it dims the host Activity window to
 * alpha 0.7, and any dismissal restores alpha 1. The cancel and determine buttons close it and
 * forward to onCallBack.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.app.ailebo.R;

public class CheckinpopupboxPop extends PopupWindow {

    private onCallBack mOnCallBack;
    private Window mWindow;
    private Context mContext;
    private LinearLayout Li_cancel;
    private LinearLayout Li_determine;
    private TextView Tv_content;

    private boolean mAssistantFlag;

    /**
     * The context must be an Activity: initView casts it to get the window to dim, so any other
     * Context throws ClassCastException.
     */
    public CheckinpopupboxPop(Context context, boolean AssistantFlag) {
        this.mContext = context;
        this.mAssistantFlag = AssistantFlag;
        initView();
    }

    @OnClick(R.id.share_qiandao)
    public void onViewClicked() {

    }


    /**
     * Until a callback is set, both buttons ignore taps and leave the popup open.
     */
    public void setCallBack(onCallBack callBack) {
        mOnCallBack = callBack;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_manualsignin, null);
        setContentView(view);
        Li_cancel = view.findViewById(R.id.Li_cancel);
        Tv_content = view.findViewById(R.id.Tv_content);

        if (!mAssistantFlag) {
            Tv_content.setText("是否要退出直播间？");
        } else {
            Tv_content.setText("您有一个直播间签到尚未完成 是否要退出直播间？");
        }

        Li_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, so the window alpha is already back to 1 before cancel()
                // runs.
                if (mOnCallBack != null) {
                    dismiss();
                    mOnCallBack.cancel();
                }
            }
        });
        Li_determine = view.findViewById(R.id.Li_determine);
        Li_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    dismiss();
                    mOnCallBack.etermine();
                }
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽和高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Resets alpha on every dismissal path, including outside touches and the back key, not
        // just the two buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mWindow != null) {
                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    lp.alpha = 1f;
                    mWindow.setAttributes(lp);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // Dims at construction rather than when shown; 0.7 makes the activity behind 30%
        // transparent until onDismiss above sets it back to 1.
        mWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        float a = 0.7f;
        lp.alpha = a;
        mWindow.setAttributes(lp);

    }

    /**
     * cancel is for the left button and etermine for the confirming one.
     */
    public interface onCallBack {

        void cancel();

        void etermine();

    }
}
