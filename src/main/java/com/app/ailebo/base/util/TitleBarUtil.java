/*
 * Looks up the title bar's views in the given activity once and makes the back arrow finish that
 * activity. The activity's content view must already be set, or the ids are not found.
 */
package com.app.ailebo.base.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.ailebo.R;

/**
 * Drives the shared title bar (layout title_bar, included by a screen's layout): back arrow, title, right text.
 */
public class TitleBarUtil {
    private final TextView tv_title;
    private final TextView tv_right;

    public TitleBarUtil(final Activity activity) {
        tv_title = activity.findViewById(R.id.tv_title);
        tv_right = activity.findViewById(R.id.tv_right);
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Only this method makes the right text visible; until a screen calls it, the right text keeps
     * whatever visibility the layout gives it.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(listener);
    }

    public TextView getTv_right() {
        return tv_right;
    }
}
