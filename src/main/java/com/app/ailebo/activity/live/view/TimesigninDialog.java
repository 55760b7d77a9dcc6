/*
 * Consecutive sign-in result popup that picks its message by comparing the current count with the
 * required count. The constructor builds the texts and dims the host Activity window to 0.7.
 * showAtLocation plays a GIF for 1500 ms and then shows the result panel. Tapping that panel
 * dismisses the popup and reports cancel, and dismissal restores window opacity.
 */
package com.app.ailebo.activity.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;

public class TimesigninDialog extends PopupWindow {

    private Context mContext;

    private Window mWindow;


    private TextView Tv_integral;

    private TextView Tv_frequency;

    private ImageView bg_success;

    private ViewGroup li_success;

    private onCallBack mOnCallBack;

    private String mLiveSignAmount;

    /**
     * mSignTimes is the count compared against mTimes in initView; equal values mean the run is
     * complete.
     */
    private int mSignTimes,mTimes;

    public interface onCallBack {
        void cancel();

        void etermine();

    }


    /**
     * context must be an Activity, because initView casts it to dim its window.
     */
    public TimesigninDialog(Context context, int signTimes, int times, String liveSignAmount) {
        mContext = context;
        mSignTimes = signTimes;
        mTimes=times;
        mLiveSignAmount = liveSignAmount;
        initView();
    }

    @OnClick(R.id.Li_green_excited)
    public void onViewClicked() {


    }

    public void setCallBack(onCallBack callBack) {
        this.mOnCallBack = callBack;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show method starts the animation, and its Handler needs a Looper on the
        // calling thread.
        super.showAtLocation(parent, gravity, x, y);
        Glide.with(mContext).load(R.mipmap.tip_signinsuccess).asGif().into(bg_success);

        new Handler().postDelayed(() -> {
            bg_success.setVisibility(View.GONE);
            li_success.setVisibility(View.VISIBLE);
        }, 1500);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.time_signin_dialog, null);
        setContentView(view);
        bg_success = view.findViewById(R.id.bg_success);

        li_success = view.findViewById(R.id.li_success);

        Tv_integral = view.findViewById(R.id.Tv_integral);
        Tv_frequency = view.findViewById(R.id.Tv_frequency);
        LogUtilsnew.e("签到次数", mTimes + "-------------" + mSignTimes);
        // Completed case, for example signTimes 5 and times 5. The first line says 5 consecutive
        // sign-ins are done. The second line, enlarged to 18sp, shows the reward mLiveSignAmount
        // in orange.
        if (mTimes==mSignTimes){
            Tv_integral.setText(mSignTimes+"次连续签到已经完成");
            Tv_frequency.setTextSize(18);
            Tv_frequency.setText(Html.fromHtml("本次奖励" +  "<font color='#F3601A'>" + "" + mLiveSignAmount + "积分</font>"));
        }else {
            Tv_integral.setText("本次签到为"+""+mSignTimes+"次连续签到");
            Tv_frequency.setText(Html.fromHtml("已成功签到"+"<font color='#F3601A'>"+mTimes+"</font>次,请继续加油"));
        }


        // This panel is the only way to close the popup, because focus and outside touch are
        // turned off.
        li_success.setOnClickListener((v)->{
            dismiss();
            if (mOnCallBack != null) {
                mOnCallBack.cancel();
            }
        });
        //设置可以获取焦点
        this.setFocusable(false);
        //设置点击弹窗外隐藏自身
        this.setOutsideTouchable(false);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Fails with ClassCastException if the popup is constructed from a non-Activity Context.
        Activity activity = (Activity) mContext;
        mWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes (layoutParams);
    }
}
