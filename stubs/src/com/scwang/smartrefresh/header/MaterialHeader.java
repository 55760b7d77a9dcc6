package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for SmartRefreshLayout's material header (the library is not served): an empty header view. */
public class MaterialHeader extends View {
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
