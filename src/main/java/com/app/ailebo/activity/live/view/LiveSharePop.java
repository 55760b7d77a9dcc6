/*
 * Share popup that inflates live_share_pop, links its four option rows and a close icon to an
 * onCallBack listener, and dims the host Activity window while it exists. The constructor does all
 * the setup. It inflates the layout, attaches the click handlers, and lowers the window alpha to
 * 0.7 at once, before any show call. The dismiss listener puts the alpha back to 1.0. The listener
 * is supplied later through setCallBack, and until then option taps do nothing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.app.ailebo.R;

public class LiveSharePop extends PopupWindow {

    private Context mContext;

    private Window mWindow;

    @BindView(R.id.share_wx)
    LinearLayout shareWx;

    @BindView(R.id.share_pyq)
    LinearLayout sharePyq;

    @BindView(R.id.share_qq)
    LinearLayout shareQq;

    @BindView(R.id.share_jubao)
    LinearLayout shareJubao;

    /**
     * Null until setCallBack is called. Every option handler checks it, so taps made before that
     * are ignored.
     */
    private onCallBack mOnCallBack;

    ImageView close;

    public interface onCallBack {
        void share(String type);

        void delete();

        void soucang();

        void xiazai();

        void jubao();
    }

    public void inHost(boolean isHost) {

    }

    // "2" hides the report entry
    private String mType;

    /**
     * type must be non-null, because initView compares it with equals. The Context must be an
     * Activity, because initView casts it to reach the window.
     */
    public LiveSharePop(Context context, String type) {
        mContext = context;
        mType = type;
        initView();
    }

    public void setCallBack(onCallBack callBack) {
        this.mOnCallBack = callBack;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_share_pop, null);
        setContentView(view);

        shareWx = view.findViewById(R.id.share_wx);
        sharePyq = view.findViewById(R.id.share_pyq);
        shareQq = view.findViewById(R.id.share_qq);
        shareJubao = view.findViewById(R.id.share_jubao);
        close = view.findViewById(R.id.close);

        // INVISIBLE rather than GONE, so the report row keeps its space and the other rows do not
        // shift.
        if (mType.equals("2")) {
            shareJubao.setVisibility(View.INVISIBLE);
        }


        // Each share row passes its own code: share_wx sends "1", share_pyq "2" and share_qq "3".
        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.share("1");
                }

            }
        });

        sharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.share("2");
                }

            }
        });

        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.share("3");
                }

            }
        });

        // Closing goes through dismiss, which fires the dismiss listener and so restores the
        // window alpha.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // The report row calls jubao. When type is "2" the row is INVISIBLE, and invisible views
        // receive no touches, so this handler cannot fire.
        shareJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.jubao();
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width, with the height following the content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置监听
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // mWindow is assigned at the end of initView, so after construction this branch
                // restores full opacity.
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
        // Throws ClassCastException if the popup is built with a non-Activity Context such as the
        // application context.
        Activity activity = (Activity) mContext;
        mWindow = activity.getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.alpha = alpha;
        mWindow.setAttributes(layoutParams);
    }
}
