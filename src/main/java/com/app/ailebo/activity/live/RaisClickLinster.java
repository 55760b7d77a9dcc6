package com.app.ailebo.activity.live;

import android.view.View;

/**
 * A tap on a row of the pickup store list, with the row's position.
 */
public interface RaisClickLinster {
    void myOnclick(View view, int position);
}
