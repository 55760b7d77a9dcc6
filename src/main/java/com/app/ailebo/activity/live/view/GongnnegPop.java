/*
 * Builds a full-width function panel for the live room, with two share rows and report,
 * clear-screen and sign-in entries, and forwards taps to onCallBack. The AssistantFlag and live
 * type given at construction fix which rows appear. Like the check-in popup, it dims the host
 * Activity window to 0.7 when built and restores 1 on dismiss. Most rows close the panel before
 * calling back, but report keeps it open.
 */
package com.app.ailebo.activity.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.ailebo.R;

public class GongnnegPop extends PopupWindow {

    private onCallBack mOnCallBack;
    private Window mWindow;
    private Context mContext;

    ImageView close;

    @BindView(R.id.share_wx)
    LinearLayout shareWx;
    @BindView(R.id.share_pyq)
    LinearLayout sharePyq;
    @BindView(R.id.share_jubao)
    LinearLayout shareJubao;
    @BindView(R.id.share_qiandao)
    LinearLayout shareQiandao;
    private boolean mAssistantFlag;
    @BindView(R.id.share_Clearscreen)
    LinearLayout shareClearscreen;

    private String mLiveType;



    /**
     * The context must be an Activity because initView casts it for window dimming. mQdliveType
     * must be non-null when AssistantFlag is true, since it is compared to "MANUAL" then.
     */
    public GongnnegPop(Context context, boolean AssistantFlag, String mQdliveType) {
        this.mContext = context;
        this.mAssistantFlag = AssistantFlag;
        this.mLiveType = mQdliveType;
        initView();
    }
    @OnClick(R.id.share_qiandao)
    public void onViewClicked() {

    }

    public void inHost(boolean isHost) {

    }

    public void setCallBack(onCallBack callBack) {
        mOnCallBack = callBack;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_gongneng, null);
        setContentView(view);
        // The fields are filled here directly, so the rows work without running the generated
        // binding.
        shareWx = view.findViewById(R.id.share_wx);
        sharePyq = view.findViewById(R.id.share_pyq);
        shareJubao = view.findViewById(R.id.share_jubao);
        shareClearscreen = view.findViewById(R.id.share_Clearscreen);
        close = view.findViewById(R.id.close);
        shareQiandao = view.findViewById(R.id.share_qiandao);

        // When the flag is true and the type is "MANUAL", the sign-in row and the second share row
        // both show. When the flag is true with any other type, sign-in is GONE but that share row
        // stays. When the flag is false, sign-in is removed and the share row is made INVISIBLE,
        // which keeps its space.
        if (mAssistantFlag) {
            Log.e("mAssistantFlags",mLiveType);
            if (mLiveType.equals("MANUAL")) {
                shareQiandao.setVisibility(View.VISIBLE);
            } else {
                shareQiandao.setVisibility(View.GONE);
            }
            sharePyq.setVisibility(View.VISIBLE);
        } else {
            shareQiandao.setVisibility(View.GONE);
            sharePyq.setVisibility(View.INVISIBLE);
        }


        shareClearscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with most rows, nothing happens when no callback is set, not even dismissal.
                if (mOnCallBack != null) {
                    dismiss();
                    mOnCallBack.Clearscreen();
                }
            }
        });
        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    dismiss();
                    // share gets "1" from this row and "2" from sharePyq; the callee tells the
                    // targets apart by that string.
                    mOnCallBack.share("1");
                }
            }
        });
        sharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    dismiss();
                    mOnCallBack.share("2");
                }
            }
        });

        shareQiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    dismiss();
                    mOnCallBack.Signin();
                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Report calls back without dismissing, so the panel stays open after the report callback.
        shareJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.jubao();
                }
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽和高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores full window alpha on any dismissal path, so the dim set below ends whenever the
        // panel closes.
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
        // Dims at construction, not when shown; 0.7 makes the activity window 70% opaque.
        mWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        float a = 0.7f;
        lp.alpha = a;
        mWindow.setAttributes(lp);
    }


    public interface onCallBack {
        void Clearscreen();

        void delete();//删除课程

        void soucang();//收藏

        void xiazai();//下载

        void Signin();//签到

        void jubao();//举报

        void share(String type);
    }
}
