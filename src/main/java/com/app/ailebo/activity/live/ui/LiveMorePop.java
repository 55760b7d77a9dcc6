/*
 * Builds the live room's "more" popup from a layout, finds its rows and toggle icons, and routes
 * each tap to the onCallBack given through setCallBack. The mac and shipin toggles keep their
 * boolean state in the popup, swap their icon to match and report the new value. The other rows
 * fire a single callback and close the popup. The constructor does all the setup, so setOpenMac
 * and setOpenShiPin work on a new instance at once, and QdliveType decides once whether the manual
 * sign-in row shows.
 */
package com.app.ailebo.activity.live.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.app.ailebo.R;

/**
 * A full-width popup as tall as its content, focusable and closed by touches outside it.
 */
public class LiveMorePop extends PopupWindow {

    private onCallBack mOnCallBack;
    private Window mWindow;
    private Context mContext;

    private LinearLayout live_more_share;
    private LinearLayout fanzhuan, mac, shipin, meiyan, zllist;
    private ImageView close;
    private ImageView macImg, shipinImg;
    private LinearLayout live_more_shoudongqiandao;
    /**
     * Both toggles start true, and these initializers run before the constructor body, so initView
     * draws the "on" icons unless a setter changes them later.
     */
    boolean isOpenMac = true;
    boolean isOpenShiPin = true;
    /**
     * Compared to "MANUAL" in initView; a null value throws NullPointerException there.
     */
    private String mQdliveType;


    public LiveMorePop(Context mContext, String QdliveType) {
        this.mContext = mContext;
        this.mQdliveType= QdliveType;
        initView();
    }

    /**
     * Sets the mac state from outside without firing mac(); true shows ic_more_mac and false shows
     * ic_more_mac_enable.
     */
    public void setOpenMac(boolean isOpenMac) {
        this.isOpenMac = isOpenMac;
        if (isOpenMac) {
            macImg.setImageResource(R.drawable.ic_more_mac);
        } else {
            macImg.setImageResource(R.drawable.ic_more_mac_enable);
        }
    }

    public void setOpenShiPin(boolean isOpenShiPin) {
        this.isOpenShiPin = isOpenShiPin;
        if (isOpenShiPin) {
            shipinImg.setImageResource(R.drawable.ic_more_shipin);
        } else {
            shipinImg.setImageResource(R.drawable.ic_more_shipin_enable);
        }
    }



    /**
     * With no callback set, taps on the mac and shipin rows do nothing, while the other rows still
     * dismiss the popup.
     */
    public void setCallBack(onCallBack callBack) {
        mOnCallBack = callBack;
    }



    private void initView() {
        // Inflated with a null parent, so the root's layout params are not applied; the popup size
        // comes from setWidth and setHeight below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_live_more, null);
        setContentView(view);
        live_more_share = ButterKnife.findById(view, R.id.live_more_share);

        fanzhuan = ButterKnife.findById(view, R.id.live_more_fanzhuan);

        mac = ButterKnife.findById(view, R.id.live_more_mac);

        shipin = ButterKnife.findById(view, R.id.live_more_shipin);

        meiyan = ButterKnife.findById(view, R.id.live_more_meiyan);

        zllist = ButterKnife.findById(view, R.id.live_more_zllist);
        close = ButterKnife.findById(view, R.id.live_more_close);
        macImg = ButterKnife.findById(view, R.id.live_more_mac_img);
        shipinImg = ButterKnife.findById(view, R.id.live_more_mac_shipin);
        live_more_shoudongqiandao=ButterKnife.findById(view,R.id.live_more_shoudongqiandao);
        // Syncs both icons to the starting field values, using the same mapping as the setters.
        if (isOpenMac) {
            macImg.setImageResource(R.drawable.ic_more_mac);
        } else {
            macImg.setImageResource(R.drawable.ic_more_mac_enable);
        }
        if (isOpenShiPin) {
            shipinImg.setImageResource(R.drawable.ic_more_shipin);
        } else {
            shipinImg.setImageResource(R.drawable.ic_more_shipin_enable);
        }

        // INVISIBLE, not GONE, so the hidden sign-in row still takes up its space in the layout.
        if(mQdliveType.equals("MANUAL")){
        live_more_shoudongqiandao.setVisibility(View.VISIBLE);
        }else {
            live_more_shoudongqiandao.setVisibility(View.INVISIBLE);
        }


        live_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.share();
                }
                dismiss();
            }
        });

        live_more_shoudongqiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.qiandao();
                }
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike the other rows, the toggles keep the popup open, so several can be flipped in one
        // visit. The state flips only when a callback exists, so the icon and the reported value
        // stay in step. Example: starting at true, one tap sets false, shows ic_more_mac_enable
        // and calls mac(false).
        mac.setOnClickListener((v) -> {
            if (mOnCallBack != null) {
                isOpenMac = !isOpenMac;
                if (isOpenMac) {
                    macImg.setImageResource(R.drawable.ic_more_mac);
                } else {
                    macImg.setImageResource(R.drawable.ic_more_mac_enable);
                }
                mOnCallBack.mac(isOpenMac);
            }
        });
        shipin.setOnClickListener((v) -> {
            if (mOnCallBack != null) {
                isOpenShiPin = !isOpenShiPin;
                if (isOpenShiPin) {
                    shipinImg.setImageResource(R.drawable.ic_more_shipin);
                } else {
                    shipinImg.setImageResource(R.drawable.ic_more_shipin_enable);
                }
                mOnCallBack.shipin(isOpenShiPin);
            }
        });
        fanzhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.fanzhuan();
                }
                dismiss();
            }
        });

        meiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.meiyan();
                }
                dismiss();
            }
        });


        zllist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCallBack != null) {
                    mOnCallBack.zllist();
                }
                dismiss();
            }
        });

        // A focusable popup that takes outside touches and has a non-null background can be
        // dismissed by a tap outside it or by the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        int width2 = getContentView().getMeasuredWidth();
        int height2 = getContentView().getMeasuredHeight();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽和高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }


    /**
     * Receives the popup's actions; mac and shipin get the toggled state, and the rest take no
     * arguments.
     */
    public interface onCallBack {
        void share();

        void zllist();

        void meiyan();

        void mac(boolean isOpen);

        void shipin(boolean isOpen);

        void fanzhuan();

        void qiandao();
    }
}
