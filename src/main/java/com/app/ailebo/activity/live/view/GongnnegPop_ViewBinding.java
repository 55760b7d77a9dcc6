/*
 * Fills the panel's annotated LinearLayout fields from a root view, and routes taps on the sign-in
 * row to onViewClicked through a debouncing listener. It keeps that row in a field so unbind can
 * both clear the target's fields and detach the listener. unbind can run only once.
 */
package com.app.ailebo.activity.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class GongnnegPop_ViewBinding implements Unbinder {
    private GongnnegPop target;

    private View view2131297443;

    @UiThread
    public GongnnegPop_ViewBinding(final GongnnegPop target, View source) {
        this.target = target;

        target.shareWx = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWx'", LinearLayout.class);
        target.sharePyq = Utils.findRequiredViewAsType(source, R.id.share_pyq, "field 'sharePyq'", LinearLayout.class);
        target.shareJubao = Utils.findRequiredViewAsType(source, R.id.share_jubao, "field 'shareJubao'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click binding, so the message for a missing
        // view names both.
        view = Utils.findRequiredView(source, R.id.share_qiandao, "field 'shareQiandao' and method 'onViewClicked'");
        target.shareQiandao = Utils.castView(view, R.id.share_qiandao, "field 'shareQiandao'", LinearLayout.class);
        view2131297443 = view;
        // A View holds one OnClickListener, so this replaces any listener set earlier on the row,
        // such as the one from initView. DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.shareClearscreen = Utils.findRequiredViewAsType(source, R.id.share_Clearscreen, "field 'shareClearscreen'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GongnnegPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareWx = null;
        target.sharePyq = null;

        target.shareJubao = null;
        target.shareQiandao = null;

        target.shareClearscreen = null;

        // Detaching stops the listener from calling into a panel whose bindings are cleared.
        view2131297443.setOnClickListener(null);
        view2131297443 = null;
    }
}
