/*
 * Wires the views of a live-stream order screen into the fields of LiveOrderActivity and sends
 * clicks on thirteen of them to the activity's single onViewClicked handler. The constructor finds
 * every view by resource id under a root view and casts it to the field's declared type. For
 * clickable views it also attaches a debouncing listener and keeps the view in a private field.
 * unbind reverses this: it clears the activity's view fields, then removes every stored listener.
 * Binding must happen after the activity's layout is set, and unbind may be called only once per
 * instance.
 */
package com.app.ailebo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the returned object and release all
 * of these bindings with one unbind call.
 */
public class LiveOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as the sign that bindings
   * were already cleared.
   */
  private LiveOrderActivity target;

  /**
   * Each view field in this block holds one view that got a click listener. It is kept only so
   * unbind can set that listener back to null; nothing else reads these fields.
   */
  private View view2131296728;

  private View view2131296848;

  private View view2131297143;

  private View view2131297144;

  private View view2131296599;

  private View view2131297506;

  private View view2131297140;

  private View view2131297151;

  private View view2131297747;

  private View view2131297744;

  private View view2131296477;

  private View view2131296554;

  private View view2131297002;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content. If the activity has not set its content view yet, the first required lookup (go_rais)
   * throws.
   */
  @UiThread
  public LiveOrderActivity_ViewBinding(LiveOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order and stop at the first missing or mistyped view with an exception.
   * Fields bound before that point stay set and the rest stay null. The description strings passed
   * to Utils appear only in that exception's message.
   */
  @UiThread
  public LiveOrderActivity_ViewBinding(final LiveOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View. castView then checks it against TextView, so a layout
    // that puts another widget type under go_rais fails here rather than on first use in the
    // activity.
    view = Utils.findRequiredView(source, R.id.go_rais, "field 'goRais' and method 'onViewClicked'");
    target.goRais = Utils.castView(view, R.id.go_rais, "field 'goRais'", TextView.class);
    // Kept so unbind has the exact instance whose listener it must clear; the activity field alone
    // is not used for that.
    view2131296728 = view;
    // Every listener below passes the tapped view to the same target.onViewClicked, so the
    // activity must tell the thirteen sources apart from the view it receives.
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one call and attaches no listener.
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_jia, "field 'orderJia' and method 'onViewClicked'");
    target.orderJia = Utils.castView(view, R.id.order_jia, "field 'orderJia'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_jian, "field 'orderJian' and method 'onViewClicked'");
    target.orderJian = Utils.castView(view, R.id.order_jian, "field 'orderJian'", TextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderStock = Utils.findRequiredViewAsType(source, R.id.order_stock, "field 'orderStock'", TextView.class);
    target.orderSum = Utils.findRequiredViewAsType(source, R.id.order_sum, "field 'orderSum'", TextView.class);
    target.chooseSum = Utils.findRequiredViewAsType(source, R.id.choose_sum, "field 'chooseSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.creat_address, "field 'creatAddress' and method 'onViewClicked'");
    target.creatAddress = Utils.castView(view, R.id.creat_address, "field 'creatAddress'", Button.class);
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_pay, "field 'surePay' and method 'onViewClicked'");
    target.surePay = Utils.castView(view, R.id.sure_pay, "field 'surePay'", Button.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.order_hidden_price = Utils.findRequiredViewAsType(source, R.id.order_hidden_price, "field 'order_hidden_price'", TextView.class);
    target.order_img = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'order_img'", ImageView.class);
    // The two CheckBox views get a click listener rather than a checked-change listener.
    // onViewClicked therefore runs on user taps but not when code calls setChecked on them.
    view = Utils.findRequiredView(source, R.id.order_express, "field 'order_express' and method 'onViewClicked'");
    target.order_express = Utils.castView(view, R.id.order_express, "field 'order_express'", CheckBox.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_raising, "field 'order_raising' and method 'onViewClicked'");
    target.order_raising = Utils.castView(view, R.id.order_raising, "field 'order_raising'", CheckBox.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selfRaising = Utils.findRequiredViewAsType(source, R.id.self_raising, "field 'selfRaising'", TextView.class);
    target.rais_hidden = Utils.findRequiredViewAsType(source, R.id.rais_hidden, "field 'rais_hidden'", RelativeLayout.class);
    target.showAdd = Utils.findRequiredViewAsType(source, R.id.showAdd, "field 'showAdd'", RelativeLayout.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.wxpay, "field 'wxpay'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.storeAddressId = Utils.findRequiredViewAsType(source, R.id.storeAddressId, "field 'storeAddressId'", TextView.class);
    target.productId = Utils.findRequiredViewAsType(source, R.id.productId, "field 'productId'", TextView.class);
    // tv_usecoupons and tv_unusecoupons are bound the same way as the buttons above: both the
    // activity field and a stored view for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_usecoupons, "field 'tv_usecoupons' and method 'onViewClicked'");
    target.tv_usecoupons = Utils.castView(view, R.id.tv_usecoupons, "field 'tv_usecoupons'", TextView.class);
    view2131297747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unusecoupons, "field 'tv_unusecoupons' and method 'onViewClicked'");
    target.tv_unusecoupons = Utils.castView(view, R.id.tv_unusecoupons, "field 'tv_unusecoupons'", TextView.class);
    view2131297744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coupon list container, background, list and price texts are bound for display only; none
    // of them gets a listener here.
    target.rl_couponslistview = Utils.findRequiredViewAsType(source, R.id.rl_couponslistview, "field 'rl_couponslistview'", RelativeLayout.class);
    target.ll_couponsbg = Utils.findRequiredViewAsType(source, R.id.ll_couponsbg, "field 'll_couponsbg'", LinearLayout.class);
    target.lv_couponslist = Utils.findRequiredViewAsType(source, R.id.lv_couponslist, "field 'lv_couponslist'", ListView.class);
    target.tv_coupons_price = Utils.findRequiredViewAsType(source, R.id.tv_coupons_price, "field 'tv_coupons_price'", TextView.class);
    target.tv_order_coupons_msg = Utils.findRequiredViewAsType(source, R.id.tv_order_coupons_msg, "field 'tv_order_coupons_msg'", TextView.class);
    target.tv_order_coupons_price = Utils.findRequiredViewAsType(source, R.id.tv_order_coupons_price, "field 'tv_order_coupons_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_coupons_sure, "field 'btn_coupons_sure' and method 'onViewClicked'");
    target.btn_coupons_sure = Utils.castView(view, R.id.btn_coupons_sure, "field 'btn_coupons_sure'", Button.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_totalamont = Utils.findRequiredViewAsType(source, R.id.tv_totalamont, "field 'tv_totalamont'", TextView.class);
    target.et_remak = Utils.findRequiredViewAsType(source, R.id.et_remak, "field 'et_remak'", EditText.class);
    target.tv_spare = Utils.findRequiredViewAsType(source, R.id.tv_spare, "field 'tv_spare'", TextView.class);
    target.ll_coupons_price = Utils.findRequiredViewAsType(source, R.id.ll_coupons_price, "field 'll_coupons_price'", LinearLayout.class);
    target.lv_coupons_empty = Utils.findRequiredViewAsType(source, R.id.lv_coupons_empty, "field 'lv_coupons_empty'", LinearLayout.class);
    target.tv_coupons_price_msg = Utils.findRequiredViewAsType(source, R.id.tv_coupons_price_msg, "field 'tv_coupons_price_msg'", TextView.class);
    // close_coupons_list and ll_goupons are bound for clicks only, with no activity field
    // receiving them. The stored view field is therefore the only reference this class keeps for
    // removing their listeners.
    view = Utils.findRequiredView(source, R.id.close_coupons_list, "method 'onViewClicked'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goupons, "method 'onViewClicked'");
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared through it after
    // this.target is set to null.
    LiveOrderActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from holding these views. Any later
    // use of a field then fails with a NullPointerException instead of touching a view from a
    // torn-down layout.
    target.goRais = null;
    target.ivBack = null;
    target.orderPrice = null;
    target.orderJia = null;
    target.orderJian = null;
    target.orderStock = null;
    target.orderSum = null;
    target.chooseSum = null;
    target.creatAddress = null;
    target.goodsTitle = null;
    target.surePay = null;
    target.username = null;
    target.mobile = null;
    target.address = null;
    target.order_hidden_price = null;
    target.order_img = null;
    target.order_express = null;
    target.order_raising = null;
    target.selfRaising = null;
    target.rais_hidden = null;
    target.showAdd = null;
    target.wxpay = null;
    target.price = null;
    target.storeAddressId = null;
    target.productId = null;
    target.tv_usecoupons = null;
    target.tv_unusecoupons = null;
    target.rl_couponslistview = null;
    target.ll_couponsbg = null;
    target.lv_couponslist = null;
    target.tv_coupons_price = null;
    target.tv_order_coupons_msg = null;
    target.tv_order_coupons_price = null;
    target.btn_coupons_sure = null;
    target.tv_totalamont = null;
    target.et_remak = null;
    target.tv_spare = null;
    target.ll_coupons_price = null;
    target.lv_coupons_empty = null;
    target.tv_coupons_price_msg = null;

    // Listeners are removed too, because each anonymous listener captured the final target
    // parameter and still refers to the activity. Leaving them on the views would keep the
    // activity reachable from the view hierarchy even though this.target is already null.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
  }
}
