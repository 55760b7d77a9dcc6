/*
 * Binds the five views of OrderListMainFragment by id from the inflated layout and clears them
 * again. The constructor looks up each id under source and fails if one is missing or has the
 * wrong type; unbind nulls the same fields and may run only once per binding.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.view.drag.DragView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class OrderListMainFragment_ViewBinding implements Unbinder {
  private OrderListMainFragment target;

  @UiThread
  public OrderListMainFragment_ViewBinding(OrderListMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the view is absent or is not of
    // the given class.
    target.rcy_video = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'rcy_video'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoRefreshHead = Utils.findRequiredViewAsType(source, R.id.video_refresh_head, "field 'videoRefreshHead'", MaterialHeader.class);
    target.videoRefreshFoot = Utils.findRequiredViewAsType(source, R.id.video_refresh_foot, "field 'videoRefreshFoot'", ClassicsFooter.class);
    target.iv_drag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'iv_drag'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListMainFragment target = this.target;
    // target was cleared by the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_video = null;
    target.refreshLayout = null;
    target.videoRefreshHead = null;
    target.videoRefreshFoot = null;
    target.iv_drag = null;
  }
}
