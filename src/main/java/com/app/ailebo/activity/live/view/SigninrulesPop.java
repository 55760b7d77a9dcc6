/*
 * Collects a sign-in's rules for the kind named by type and hands them, with that kind's code, to
 * onCallBack.share. The constructor looks up the code once. The OK button then checks the points
 * against the range before closing the popup. Duration and times left blank are sent as "0".
 */
package com.app.ailebo.activity.live.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.common.util.ToastUtil;

/**
 * The rules of the room's sign-in of the chosen kind: the points a sign-in gives (within the
 * allowed range), how long (minutes) and how many times; the sign-in kinds in order are ONCE, TIME,
 * SERIE and MANUAL (the names the room's more menu and the viewers' rooms compare with).
 */
public class SigninrulesPop extends PopupWindow {
    /**
     * TYPES and KINDS are parallel arrays: the label at an index in TYPES maps to the code at the
     * same index in KINDS, so both must change together.
     */
    private static final String[] TYPES = {"签到一次", "按时间签到", "直播间连续签到", "手动签到"};
    private static final String[] KINDS = {"ONCE", "TIME", "SERIE", "MANUAL"};

    public interface onCallBack {
        void share(String duration, String liveSignAmount, String times, String liveType);
    }

    private onCallBack callBack;

    public SigninrulesPop(final Context context, String type, final int maxPoint, final int minPoint) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_signin_rules, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.signin_rules_type)).setText(type);
        final EditText amount = view.findViewById(R.id.signin_rules_amount);
        final EditText duration = view.findViewById(R.id.signin_rules_duration);
        final EditText times = view.findViewById(R.id.signin_rules_times);
        amount.setHint(minPoint + " - " + maxPoint);
        int index = 0;
        // A type that matches no label leaves index at 0, so the kind becomes ONCE.
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                index = i;
            }
        }
        final String liveType = KINDS[index];
        view.findViewById(R.id.signin_rules_ok).setOnClickListener(v -> {
            String points = amount.getText().toString().trim();
            // With min 1 and max 100, "50" passes, while "150", "abc" and a blank field are
            // refused with a toast and the popup stays open.
            if (TextUtils.isEmpty(points) || !inRange(points, minPoint, maxPoint)) {
                ToastUtil.showToast(context, "积分需在" + minPoint + "到" + maxPoint + "之间");
                return;
            }
            // The popup is closed before the callback runs, so the callback sees it already gone.
            dismiss();
            if (callBack != null) {
                callBack.share(orZero(duration), points, orZero(times), liveType);
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

    private static String orZero(EditText edit) {
        String text = edit.getText().toString().trim();
        return TextUtils.isEmpty(text) ? "0" : text;
    }

    /**
     * Anything Integer.parseInt refuses counts as out of range, including a number beyond int's
     * range. Both ends of the range are inclusive.
     */
    private static boolean inRange(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
