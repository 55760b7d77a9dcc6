/*
 * Binds the two row views of CommodityAdapter.ViewHolder and later releases them. The constructor
 * finds each view by id under the given row view and writes it into the holder's fields; unbind
 * nulls those fields again. findRequiredViewAsType throws when an id is missing or the view has
 * another type, and names the field in its message.
 */
package com.app.ailebo.home.personal.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ailebo.R;

public class CommodityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityAdapter.ViewHolder target;

  @UiThread
  public CommodityAdapter$ViewHolder_ViewBinding(CommodityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLeftCoin = Utils.findRequiredViewAsType(source, R.id.tv_left_coin, "field 'tvLeftCoin'", TextView.class);
    target.RelativeBack = Utils.findRequiredViewAsType(source, R.id.Relative_back, "field 'RelativeBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftCoin = null;
    target.RelativeBack = null;
  }
}
