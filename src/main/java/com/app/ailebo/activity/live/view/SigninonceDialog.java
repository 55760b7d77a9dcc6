/*
 * Sign-in success popup that first plays an animated GIF and then switches to a result panel
 * showing the reward. The constructor builds the text from signTimes and dims the host Activity
 * window to 0.7. The animation and the switch start only from showAtLocation. Tapping the result
 * panel dismisses the popup and reports cancel, and dismissal restores full window opacity.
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
import com.bumptech.glide.Glide;

public class SigninonceDialog extends PopupWindow {

    private Context mContext;

    private Window mWindow;


    private TextView Tv_integral;

    private ImageView bg_success;

    private ViewGroup li_success;

    private onCallBack mOnCallBack;

    /**
     * Shown as the reward figure in the result text, where it is inserted into HTML markup.
     */
    private String mSignTimes;

    public interface onCallBack {
        void cancel();

        void etermine();

    }


    /**
     * context must be an Activity for the window cast in initView.
     */
    public SigninonceDialog(Context context, String signTimes) {
        mContext = context;
        mSignTimes = signTimes;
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
        super.showAtLocation(parent, gravity, x, y);
        Glide.with(mContext).load(R.mipmap.tip_signinsuccess).asGif().into(bg_success);

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread. After 1500 ms the GIF view is removed and the result
        // panel is shown.
        new Handler().postDelayed(() -> {
            bg_success.setVisibility(View.GONE);
            li_success.setVisibility(View.VISIBLE);
        }, 1500);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in_success, null);
        setContentView(view);
        bg_success=view.findViewById(R.id.bg_success);
        Tv_integral = view.findViewById(R.id.Tv_integral);

        li_success=view.findViewById(R.id.li_success);
        // The reward text is parsed as HTML so the amount appears in orange. For example,
        // signTimes "10" gives the prefix followed by "10" and the points word in that colour.
        Tv_integral.setText(Html.fromHtml("本次奖励" + "<font color='#F3601A'>" + mSignTimes + "积分</font>"));
        // The result panel is the only way to dismiss this popup, because focus and outside touch
        // are disabled below.
        li_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnCallBack!=null){
                    mOnCallBack.cancel();
                }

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
        Activity activity = (Activity) mContext;
        mWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes (layoutParams);
    }
}
