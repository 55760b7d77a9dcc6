package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for SmartRefreshLayout's classic footer (the library is not served): a line of text under the list. */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicsFooter setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
