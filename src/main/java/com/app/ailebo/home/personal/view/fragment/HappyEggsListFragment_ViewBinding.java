/*
 * Binds HappyEggsListFragment's five view fields. The constructor looks up each one by id in the
 * given root view and assigns it with a type check, and unbind sets them all back to null.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so the
 * fragment's layout must contain all five ids.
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

public class HappyEggsListFragment_ViewBinding implements Unbinder {
  private HappyEggsListFragment target;

  @UiThread
  public HappyEggsListFragment_ViewBinding(HappyEggsListFragment target, View source) {
    this.target = target;

    target.rcy_video = Utils.findRequiredViewAsType(source, R.id.rcy_video, "field 'rcy_video'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.video_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoRefreshHead = Utils.findRequiredViewAsType(source, R.id.video_refresh_head, "field 'videoRefreshHead'", MaterialHeader.class);
    target.videoRefreshFoot = Utils.findRequiredViewAsType(source, R.id.video_refresh_foot, "field 'videoRefreshFoot'", ClassicsFooter.class);
    target.iv_drag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'iv_drag'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyEggsListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    // From here on the fragment's view fields read null, which is what its refreshLayout null
    // checks guard against.
    target.rcy_video = null;
    target.refreshLayout = null;
    target.videoRefreshHead = null;
    target.videoRefreshFoot = null;
    target.iv_drag = null;
  }
}
