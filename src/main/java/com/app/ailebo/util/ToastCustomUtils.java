package com.app.ailebo.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ailebo.R;

/**
 * Toasts with a picture, in the middle of the screen.
 */
public class ToastCustomUtils {

    /** type 0: a red packet was sent. */
    public static void showImgTost(Activity activity, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.toast_img, null);
        ((TextView) view.findViewById(R.id.toast_img_text)).setText(type == 0 ? "红包发送成功" : "");
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
