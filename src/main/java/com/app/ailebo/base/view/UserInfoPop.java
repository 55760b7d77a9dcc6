/*
 * Fills a popup from one UserInfo (avatar when the icon is non-empty, nickname, "LV." plus the
 * level) and hides the management row unless isManager is true. Each of the three buttons
 * dismisses the popup first and then, only if a CallBack is set, reports the member's user id to
 * it. The jinyan button also passes the isJinYan flag held at the time of the tap, the hxid given
 * to the constructor and the member's phone. setJinYanStatus is called after construction to
 * record that flag and relabel the button.
 */
package com.app.ailebo.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.netdata.responsedata.model.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A room member's card: avatar, name and level, a link to the member's page, and for the room's
 * managers (the anchor, an assistant) mute / unmute and put out of the room.
 */
public class UserInfoPop extends PopupWindow {

    /**
     * Listener for the popup's buttons. It is only held, not required, so taps made before
     * setCallBack still dismiss the popup but report nothing.
     */
    public interface CallBack {
        void guanzhu(String userid);

        void zhuye(String userid);

        /**
         * isJinYan is the flag from the latest setJinYanStatus call, so the receiver can tell
         * which way the tap asks to switch.
         */
        void jinyan(boolean isJinYan, String hxid, String phone, String userid);

        void tichu(String userid);
    }

    private final UserInfo info;
    private final String hxid;
    private CallBack callBack;
    /**
     * Starts false through the constructor's setJinYanStatus(false) call and changes only when
     * setJinYanStatus is called.
     */
    private boolean isJinYan;
    private TextView jinyan;

    /**
     * @param isManager whether the viewer of the card may mute and put out the member
     */
    public UserInfoPop(Context context, UserInfo info, String hxid, boolean isManager) {
        this.info = info;
        this.hxid = hxid;
        // Inflated with no parent, so the layout root's own size parameters are not applied; the
        // popup's width and height are set further down instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_user_info, null);
        setContentView(view);
        SimpleDraweeView icon = view.findViewById(R.id.user_info_icon);
        TextView name = view.findViewById(R.id.user_info_name);
        TextView level = view.findViewById(R.id.user_info_level);
        TextView zhuye = view.findViewById(R.id.user_info_zhuye);
        jinyan = view.findViewById(R.id.user_info_jinyan);
        TextView tichu = view.findViewById(R.id.user_info_tichu);
        // A null or empty icon skips the image request and leaves the view unset.
        if (!TextUtils.isEmpty(info.getTt_icon())) {
            icon.setImageURI(Uri.parse(info.getTt_icon()));
        }
        name.setText(info.getTt_nickName());
        // A null level still shows the prefix alone, "LV."; a level of 5 shows "LV.5".
        level.setText("LV." + (info.getTt_level() == null ? "" : info.getTt_level()));
        // Only the management row is hidden; its buttons keep their listeners but cannot be tapped
        // while the row is gone.
        if (!isManager) {
            view.findViewById(R.id.user_info_manage).setVisibility(View.GONE);
        }
        zhuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback check means the popup closes even when no
                // CallBack has been set.
                dismiss();
                if (callBack != null) {
                    callBack.zhuye(UserInfoPop.this.info.getTt_userId());
                }
            }
        });
        jinyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.jinyan(isJinYan, UserInfoPop.this.hxid, UserInfoPop.this.info.getTt_phone(),
                            UserInfoPop.this.info.getTt_userId());
                }
            }
        });
        tichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.tichu(UserInfoPop.this.info.getTt_userId());
                }
            }
        });
        // Gives the mute button a label before the caller supplies the member's real state.
        setJinYanStatus(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A focusable, outside-touchable popup with a background closes on an outside tap;
        // ColorDrawable(0) provides that background without drawing anything.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Whether the member is muted now: the button offers the other way. */
    public void setJinYanStatus(boolean isJinYan) {
        // Stored so that the next tap on the button passes this state to CallBack.jinyan.
        this.isJinYan = isJinYan;
        jinyan.setText(isJinYan ? "解除禁言" : "禁言");
    }
}
