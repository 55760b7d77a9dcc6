/*
 * Binds MyLevelActivity's annotated view fields to views found by id under a root view, and routes
 * clicks on four of them to onViewClicked. The constructor fills the fields and attaches the
 * listeners; unbind later clears the fields and detaches those listeners, and it may be called
 * only once per instance. Each clickable view is also held in a field of its own here, so unbind
 * can still remove its listener after the activity's field has been nulled.
 */
package com.app.ailebo.home.personal.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.base.view.MyListView;

public class MyLevelActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MyLevelActivity target;

  /**
   * This and the three fields below hold the clickable views apart from the activity's fields,
   * which unbind clears before it detaches the listeners.
   */
  private View view2131296430;

  private View view2131297559;

  private View view2131297544;

  private View view2131296306;

  /**
   * Uses the window's decor view as the root for every lookup, so the content view must already be
   * set, as onCreate does just before binding.
   */
  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches under source. findRequiredView and findRequiredViewAsType throw an
   * exception whose message names the field when the id is missing or the view has another type,
   * so the layout must contain every id used here.
   */
  @UiThread
  public MyLevelActivity_ViewBinding(MyLevelActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view the plain view is found first, then cast for the activity field, then
    // stored here and given a listener, so one object serves all three uses.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296430 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, then forwards the clicked view to onViewClicked, whose switch on the
    // view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.personalHeadRightArrow = Utils.findRequiredViewAsType(source, R.id.personal_head_right_arrow, "field 'personalHeadRightArrow'", ImageView.class);
    target.ivAddAttention = Utils.findRequiredViewAsType(source, R.id.iv_add_attention, "field 'ivAddAttention'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.chenghao_tv, "field 'ivLevel'", TextView.class);
    target.llPersonalMessage = Utils.findRequiredViewAsType(source, R.id.ll_personal_message, "field 'llPersonalMessage'", LinearLayout.class);
    target.personalHeadRela = Utils.findRequiredViewAsType(source, R.id.personal_head_rela, "field 'personalHeadRela'", RelativeLayout.class);
    target.allJifen = Utils.findRequiredViewAsType(source, R.id.all_jifen, "field 'allJifen'", TextView.class);
    target.ketixianJifenTv = Utils.findRequiredViewAsType(source, R.id.ketixian_jifen_tv, "field 'ketixianJifenTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixian_btn, "field 'tixianBtn' and method 'onViewClicked'");
    target.tixianBtn = Utils.castView(view, R.id.tixian_btn, "field 'tixianBtn'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextLevelTv = Utils.findRequiredViewAsType(source, R.id.next_level_tv, "field 'nextLevelTv'", TextView.class);
    target.thisLevel = Utils.findRequiredViewAsType(source, R.id.this_level, "field 'thisLevel'", TextView.class);
    target.nextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLevel'", TextView.class);
    target.progressbar2 = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'progressbar2'", ProgressBar.class);
    target.tequanTitle = Utils.findRequiredViewAsType(source, R.id.tequan_title, "field 'tequanTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tisheng_btn, "field 'tishengBtn' and method 'onViewClicked'");
    target.tishengBtn = Utils.castView(view, R.id.tisheng_btn, "field 'tishengBtn'", TextView.class);
    view2131297544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tequan1Tv = Utils.findRequiredViewAsType(source, R.id.tequan1_tv, "field 'tequan1Tv'", TextView.class);
    target.tequan2Tv = Utils.findRequiredViewAsType(source, R.id.tequan2_tv, "field 'tequan2Tv'", TextView.class);
    target.tequan3Tv = Utils.findRequiredViewAsType(source, R.id.tequan3_tv, "field 'tequan3Tv'", TextView.class);
    target.tequan4Tv = Utils.findRequiredViewAsType(source, R.id.tequan4_tv, "field 'tequan4Tv'", TextView.class);
    target.levelListview = Utils.findRequiredViewAsType(source, R.id.level_listview, "field 'levelListview'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    // Binding the badge container as clickable is what lets a tap on the tier badge reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.Li_Dangqian, "field 'LiDangqian' and method 'onViewClicked'");
    target.LiDangqian = Utils.castView(view, R.id.Li_Dangqian, "field 'LiDangqian'", LinearLayout.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TvJibieName = Utils.findRequiredViewAsType(source, R.id.Tv_jibie_name, "field 'TvJibieName'", TextView.class);
    target.ImDengjiguize = Utils.findRequiredViewAsType(source, R.id.Im_dengjiguize, "field 'ImDengjiguize'", ImageView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tvCreatTime, "field 'tvCreatTime'", TextView.class);
  }

  /**
   * Reads target and clears it before anything else, so a second call throws IllegalStateException
   * instead of working on fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views, so onViewClicked and
    // the listeners must not run after unbind.
    target.backBtn = null;
    target.ivHead = null;
    target.personalHeadRightArrow = null;
    target.ivAddAttention = null;
    target.tvName = null;
    target.tvId = null;
    target.ivLevel = null;
    target.llPersonalMessage = null;
    target.personalHeadRela = null;
    target.allJifen = null;
    target.ketixianJifenTv = null;
    target.tixianBtn = null;
    target.nextLevelTv = null;
    target.thisLevel = null;
    target.nextLevel = null;
    target.progressbar2 = null;
    target.tequanTitle = null;
    target.tishengBtn = null;
    target.tequan1Tv = null;
    target.tequan2Tv = null;
    target.tequan3Tv = null;
    target.tequan4Tv = null;
    target.levelListview = null;
    target.scrollView = null;
    target.levelTv = null;
    target.LiDangqian = null;
    target.TvJibieName = null;
    target.ImDengjiguize = null;
    target.tvCreatTime = null;

    // The anonymous listeners capture the activity, so removing them also removes each view's
    // reference back to it.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297544.setOnClickListener(null);
    view2131297544 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
