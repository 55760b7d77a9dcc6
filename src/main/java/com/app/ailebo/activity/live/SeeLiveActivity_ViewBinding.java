/*
 * Connects the views of a SeeLiveActivity layout to that activity's fields, and sends their clicks
 * to its handler methods. The two-argument constructor looks up each id under a root view and
 * stores the view on the target. For each clickable view it also keeps a private reference here
 * and installs a debouncing listener that calls rewardClickView, onViewClicked, fanClick or
 * clickRewardBiz on the target. unbind undoes this: it clears the target's view fields, removes
 * the listeners this class installed, and drops its own references. Build it on the UI thread once
 * the layout exists, and unbind each instance at most once.
 */
package com.app.ailebo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Implements Unbinder so the activity can hold one handle and release all of these bindings in one
 * call. An instance is single-use, because unbind clears target and refuses a second call.
 */
public class SeeLiveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which reads a null
   * here as a repeated call. The listeners capture the constructor parameter rather than this
   * field, so clearing it does not stop them.
   */
  private SeeLiveActivity target;

  /**
   * Holds the live_main_user_img view, whose clicks go to rewardClickView. It is kept so unbind
   * can detach that listener; the same pattern applies to each view field below.
   */
  private View view2131296954;

  /**
   * live_main_user_guanzhus, clicks routed to onViewClicked.
   */
  private View view2131296953;

  /**
   * live_main_user_name, also routed to onViewClicked, so that handler must tell it apart from the
   * guanzhus views by the view it receives.
   */
  private View view2131296955;

  /**
   * live_main_user_guanzhu (singular), routed to onViewClicked; not the same id as the guanzhus
   * view above.
   */
  private View view2131296952;

  /**
   * live_main_guanzhong_count, the one header view whose listener calls two handlers,
   * rewardClickView and then onViewClicked.
   */
  private View view2131296948;

  /**
   * live_main_close, routed to onViewClicked.
   */
  private View view2131296944;

  /**
   * live_main_edit, routed to onViewClicked.
   */
  private View view2131296946;

  /**
   * live_main_add_share, a LinearLayout routed to onViewClicked.
   */
  private View view2131296942;

  /**
   * live_main_zan, a LinearLayout routed to onViewClicked.
   */
  private View view2131296958;

  /**
   * shop_package, routed to onViewClicked.
   */
  private View view2131297455;

  /**
   * explain_goods_img, routed to onViewClicked.
   */
  private View view2131296658;

  /**
   * jia_sum, routed to onViewClicked.
   */
  private View view2131296892;

  /**
   * jian_sum, routed to onViewClicked alongside jia_sum; the handler has only the passed view to
   * tell them apart.
   */
  private View view2131296893;

  /**
   * choose_sum, routed to onViewClicked.
   */
  private View view2131296522;

  /**
   * close_order_choose, routed to onViewClicked.
   */
  private View view2131296557;

  /**
   * sub_goods, routed to onViewClicked.
   */
  private View view2131297496;

  /**
   * close_goods_list, the last of the onViewClicked group that also sets a target field.
   */
  private View view2131296555;

  /**
   * red_packet_img_layout, the first of a long run of views routed to rewardClickView.
   */
  private View view2131297267;

  /**
   * redpacket_progress_close_img, routed to rewardClickView.
   */
  private View view2131297293;

  /**
   * redpacket_template_minute_type, routed to rewardClickView.
   */
  private View view2131297316;

  /**
   * redpacket_template_now_type, routed to rewardClickView.
   */
  private View view2131297319;

  /**
   * redpacket_template_now_type2, routed to rewardClickView.
   */
  private View view2131297320;

  /**
   * redpacket_template_minute_type2, which the target holds as redpacketTemplateMinuteTypeView1;
   * routed to rewardClickView.
   */
  private View view2131297317;

  /**
   * redpacket_template_typetext12, held on the target as txt123; routed to rewardClickView.
   */
  private View view2131297324;

  /**
   * redpacket_template_typetext23, held on the target as txt233; routed to rewardClickView.
   */
  private View view2131297327;

  /**
   * redpacket_item01_layout, routed to rewardClickView.
   */
  private View view2131297274;

  /**
   * redpacket_item02_layout, routed to rewardClickView.
   */
  private View view2131297280;

  /**
   * redpacket_item03_layout, routed to rewardClickView; the three item layouts share one handler.
   */
  private View view2131297286;

  /**
   * iv_multiple_1, routed to rewardClickView.
   */
  private View view2131296871;

  /**
   * iv_multiple_0, routed to rewardClickView.
   */
  private View view2131296870;

  /**
   * cl_send_packet, routed to rewardClickView.
   */
  private View view2131296546;

  /**
   * tv_coin_input, routed to rewardClickView.
   */
  private View view2131297640;

  /**
   * coin_layout_close, routed to rewardClickView.
   */
  private View view2131296569;

  /**
   * iv_coin_input_close, routed to rewardClickView.
   */
  private View view2131296851;

  /**
   * coin_input_tip, routed to rewardClickView.
   */
  private View view2131296567;

  /**
   * btn_ok, routed to rewardClickView.
   */
  private View view2131296483;

  /**
   * fan_linear, one of three views whose clicks go to fanClick.
   */
  private View view2131296680;

  /**
   * fan_btn_join, routed to fanClick.
   */
  private View view2131296667;

  /**
   * cl_signin_img_layout, routed to rewardClickView.
   */
  private View view2131296548;

  /**
   * Im_danmu_icon, routed to rewardClickView; the last clickable view that also sets a field on
   * the target.
   */
  private View view2131296291;

  /**
   * tv_all, bound only for its click, with no field on the target. This reference is the only
   * handle unbind has to detach its rewardClickView listener, as for the field-less views that
   * follow.
   */
  private View view2131297635;

  /**
   * close_zx_list, click-only, routed to rewardClickView.
   */
  private View view2131296560;

  /**
   * btn_send_packet_peple, click-only, routed to rewardClickView.
   */
  private View view2131296487;

  /**
   * iv_send_packet_list_close, click-only, routed to rewardClickView.
   */
  private View view2131296880;

  /**
   * gift_btn, click-only, routed to rewardClickView.
   */
  private View view2131296724;

  /**
   * present_close_img, click-only, routed to rewardClickView.
   */
  private View view2131297210;

  /**
   * redpacket_template_close_img, click-only, routed to rewardClickView.
   */
  private View view2131297314;

  /**
   * redpacket_template_typetext1, click-only; a different id from typetext12 held by txt123.
   */
  private View view2131297323;

  /**
   * redpacket_template_typetext2, click-only; a different id from typetext23 held by txt233.
   */
  private View view2131297326;

  /**
   * redpacket_take_know, click-only, routed to rewardClickView.
   */
  private View view2131297297;

  /**
   * readpacket_take_yes_close (the id is spelled so), click-only, routed to rewardClickView.
   */
  private View view2131297262;

  /**
   * redpacket_take_yes_shouqi, click-only, routed to rewardClickView.
   */
  private View view2131297311;

  /**
   * redpacket_take_no_know, click-only, routed to rewardClickView.
   */
  private View view2131297305;

  /**
   * redpacket_take_no_close, click-only, routed to rewardClickView.
   */
  private View view2131297303;

  /**
   * redpacket_take_no_shouqi, click-only, routed to rewardClickView.
   */
  private View view2131297307;

  /**
   * present_to_coin_template, click-only, routed to rewardClickView.
   */
  private View view2131297218;

  /**
   * coin_confirm_layout_close, click-only, routed to rewardClickView.
   */
  private View view2131296564;

  /**
   * redpacket_take_list_close, click-only, routed to rewardClickView.
   */
  private View view2131297298;

  /**
   * charge_pop_cancel, click-only, routed to rewardClickView.
   */
  private View view2131296508;

  /**
   * charge_pop_pay, click-only, routed to rewardClickView; cancel and pay share one handler.
   */
  private View view2131296510;

  /**
   * tv_multiple_1, click-only, routed to rewardClickView; separate from iv_multiple_1, which does
   * set a field.
   */
  private View view2131297682;

  /**
   * tv_multiple_0, click-only, routed to rewardClickView.
   */
  private View view2131297681;

  /**
   * redpacket_finishImg, click-only, routed to rewardClickView.
   */
  private View view2131297270;

  /**
   * zhu_btn_close, click-only and the last view routed to rewardClickView.
   */
  private View view2131297889;

  /**
   * fan_btn_close, click-only, routed to fanClick.
   */
  private View view2131296666;

  /**
   * present_give_btn, click-only; its single listener calls clickRewardBiz and then onViewClicked.
   */
  private View view2131297213;

  /**
   * repacket_template_send_btn, click-only, routed to clickRewardBiz.
   */
  private View view2131297350;

  /**
   * repacket_template_send_img, click-only, routed to clickRewardBiz, so the send button and the
   * send image trigger the same handler.
   */
  private View view2131297351;

  /**
   * coin_confirm_button, click-only, routed to onViewClicked.
   */
  private View view2131296562;

  /**
   * Searches the activity's window decor view, so each id is looked up across the whole window.
   * Call it only after the content view is set; otherwise the first required lookup finds nothing
   * and throws.
   */
  @UiThread
  public SeeLiveActivity_ViewBinding(SeeLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root view separately, so the same bindings can run against any view tree that holds
   * these ids. Lookups run in the order written, and the first absent id or wrong view type
   * throws; fields and listeners bound before that point stay set on target.
   */
  @UiThread
  public SeeLiveActivity_ViewBinding(final SeeLiveActivity target, View source) {
    // Recorded first, so unbind later knows whose fields to clear.
    this.target = target;

    // Reused for each clickable lookup. The view is found untyped, cast for the target field, then
    // copied into its own field so unbind can reach it.
    View view;
    // A view that needs only a field goes through findRequiredViewAsType, which finds and casts in
    // one step. The quoted text names the field in the exception thrown when the id is absent or
    // the view is of another class.
    target.PLVideoTextureView = Utils.findRequiredViewAsType(source, R.id.PLVideoTextureView, "field 'PLVideoTextureView'", PLVideoView.class);
    target.stateHolder = Utils.findRequiredViewAsType(source, R.id.state_holder, "field 'stateHolder'", TextView.class);
    target.hbEted = Utils.findRequiredViewAsType(source, R.id.hbEt, "field 'hbEted'", EditText.class);
    target.hbEted2 = Utils.findRequiredViewAsType(source, R.id.hbEt2, "field 'hbEted2'", EditText.class);
    // A clickable view is found untyped first, so one reference serves the cast for the field, the
    // private copy and the listener. The description names both the field and the method, for the
    // error text.
    view = Utils.findRequiredView(source, R.id.live_main_user_img, "field 'liveMainUserImg' and method 'rewardClickView'");
    target.liveMainUserImg = Utils.castView(view, R.id.live_main_user_img, "field 'liveMainUserImg'", SimpleDraweeView.class);
    view2131296954 = view;
    // The listener captures the final parameter target rather than this.target, so it keeps
    // calling the activity until unbind removes it. The library's DebouncingOnClickListener shares
    // one enabled flag across all its instances and re-enables it with a main-thread post. So if
    // two bound views are tapped before that post runs, only the first reaches its handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the clicked view is passed on, so rewardClickView has nothing but that view to tell
        // which of its many sources fired.
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_user_guanzhus, "field 'liveMainuserguanzhus' and method 'onViewClicked'");
    target.liveMainuserguanzhus = Utils.castView(view, R.id.live_main_user_guanzhus, "field 'liveMainuserguanzhus'", TextView.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_user_name, "field 'liveMainUserName' and method 'onViewClicked'");
    target.liveMainUserName = Utils.castView(view, R.id.live_main_user_name, "field 'liveMainUserName'", TextView.class);
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveMainUserPraiseCnt = Utils.findRequiredViewAsType(source, R.id.live_main_user_praise_cnt, "field 'liveMainUserPraiseCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_main_user_guanzhu, "field 'liveMainUserGuanzhu' and method 'onViewClicked'");
    target.liveMainUserGuanzhu = Utils.castView(view, R.id.live_main_user_guanzhu, "field 'liveMainUserGuanzhu'", TextView.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description lists two methods, and both are wired to one listener below rather than to
    // two listeners.
    view = Utils.findRequiredView(source, R.id.live_main_guanzhong_count, "field 'liveMainGuanzhongCount', method 'rewardClickView', and method 'onViewClicked'");
    target.liveMainGuanzhongCount = Utils.castView(view, R.id.live_main_guanzhong_count, "field 'liveMainGuanzhongCount'", TextView.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers run in this order on each click. If rewardClickView throws, onViewClicked
        // is not reached for that click.
        target.rewardClickView(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_close, "field 'liveMainClose' and method 'onViewClicked'");
    target.liveMainClose = Utils.castView(view, R.id.live_main_close, "field 'liveMainClose'", ImageView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_edit, "field 'liveMainEdit' and method 'onViewClicked'");
    target.liveMainEdit = Utils.castView(view, R.id.live_main_edit, "field 'liveMainEdit'", TextView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_add_share, "field 'liveMainAddShare' and method 'onViewClicked'");
    target.liveMainAddShare = Utils.castView(view, R.id.live_main_add_share, "field 'liveMainAddShare'", LinearLayout.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_zan, "field 'liveMainZan' and method 'onViewClicked'");
    target.liveMainZan = Utils.castView(view, R.id.live_main_zan, "field 'liveMainZan'", LinearLayout.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From periscopeLayout through audioImg only fields are assigned and no listeners, so unbind's
    // listener cleanup needs no entries for these views.
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_layout, "field 'periscopeLayout'", PeriscopeLayout.class);
    target.liveMainRela = Utils.findRequiredViewAsType(source, R.id.live_main_rela, "field 'liveMainRela'", RelativeLayout.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", RoomMessagesView.class);
    target.liveMainGuanzhongList = Utils.findRequiredViewAsType(source, R.id.live_main_guanzhong_list, "field 'liveMainGuanzhongList'", RecyclerView.class);
    target.audioImg = Utils.findRequiredViewAsType(source, R.id.audio_img, "field 'audioImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shop_package, "field 'shopPackage' and method 'onViewClicked'");
    target.shopPackage = Utils.castView(view, R.id.shop_package, "field 'shopPackage'", RelativeLayout.class);
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_goods_img, "field 'explain_goods_img' and method 'onViewClicked'");
    target.explain_goods_img = Utils.castView(view, R.id.explain_goods_img, "field 'explain_goods_img'", ImageView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // goodsList, anchorLiveShopListView and gridView are bound as fields only; any item click
    // handling for the list and grid is not set here.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RelativeLayout.class);
    target.anchorLiveShopListView = Utils.findRequiredViewAsType(source, R.id.anchor_live_shop_list_view, "field 'anchorLiveShopListView'", ListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.jia_sum, "field 'jiaSum' and method 'onViewClicked'");
    target.jiaSum = Utils.castView(view, R.id.jia_sum, "field 'jiaSum'", TextView.class);
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sum is a plain field between the clickable jiaSum and jianSum; only those two respond to
    // clicks.
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jian_sum, "field 'jianSum' and method 'onViewClicked'");
    target.jianSum = Utils.castView(view, R.id.jian_sum, "field 'jianSum'", TextView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_sum, "field 'chooseSum' and method 'onViewClicked'");
    target.chooseSum = Utils.castView(view, R.id.choose_sum, "field 'chooseSum'", TextView.class);
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // stockSum, tv_limit_num and tv_fan_price are display fields only, with no listeners.
    target.stockSum = Utils.findRequiredViewAsType(source, R.id.stock_sum, "field 'stockSum'", TextView.class);
    target.tv_limit_num = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'tv_limit_num'", TextView.class);
    target.tv_fan_price = Utils.findRequiredViewAsType(source, R.id.tv_fan_price, "field 'tv_fan_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_order_choose, "field 'closeOrderChoose' and method 'onViewClicked'");
    target.closeOrderChoose = Utils.castView(view, R.id.close_order_choose, "field 'closeOrderChoose'", TextView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderChoose = Utils.findRequiredViewAsType(source, R.id.order_choose, "field 'orderChoose'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sub_goods, "field 'subGoods' and method 'onViewClicked'");
    target.subGoods = Utils.castView(view, R.id.sub_goods, "field 'subGoods'", TextView.class);
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsBuyImg = Utils.findRequiredViewAsType(source, R.id.goods_buy_img, "field 'goodsBuyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_goods_list, "field 'closeGoodsList' and method 'onViewClicked'");
    target.closeGoodsList = Utils.castView(view, R.id.close_goods_list, "field 'closeGoodsList'", TextView.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The block from sumGoods to redPacketCntBtn assigns fields only. Several are TextViews whose
    // names start with hidden, yet they are still required: each must exist in the layout or
    // construction throws.
    target.sumGoods = Utils.findRequiredViewAsType(source, R.id.sumgoods, "field 'sumGoods'", TextView.class);
    target.hiddenPrice = Utils.findRequiredViewAsType(source, R.id.hidden_price, "field 'hiddenPrice'", TextView.class);
    target.guige = Utils.findRequiredViewAsType(source, R.id.guige, "field 'guige'", TextView.class);
    target.goodsId = Utils.findRequiredViewAsType(source, R.id.goodsId, "field 'goodsId'", TextView.class);
    target.zhiboUserIds = Utils.findRequiredViewAsType(source, R.id.zhibouUserId, "field 'zhiboUserIds'", TextView.class);
    target.package_sum = Utils.findRequiredViewAsType(source, R.id.package_sum, "field 'package_sum'", TextView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsTitle, "field 'goodsTitle'", TextView.class);
    target.explain_goods_price = Utils.findRequiredViewAsType(source, R.id.explain_goods_price, "field 'explain_goods_price'", TextView.class);
    target.hidden_goods = Utils.findRequiredViewAsType(source, R.id.hidden_goods, "field 'hidden_goods'", TextView.class);
    target.hidden_unid = Utils.findRequiredViewAsType(source, R.id.hidden_unid, "field 'hidden_unid'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", LinearLayout.class);
    target.hidden_onceState = Utils.findRequiredViewAsType(source, R.id.hidden_onceState, "field 'hidden_onceState'", TextView.class);
    target.coinTemplateView = Utils.findRequiredViewAsType(source, R.id.coin_template_view, "field 'coinTemplateView'", RecyclerView.class);
    target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coin_layout, "field 'coinLayout'", ConstraintLayout.class);
    target.coinConfirmLayout = Utils.findRequiredViewAsType(source, R.id.coin_confirm_layout, "field 'coinConfirmLayout'", ConstraintLayout.class);
    target.presentView = Utils.findRequiredViewAsType(source, R.id.present_view, "field 'presentView'", RecyclerView.class);
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'mGiftContainer'", LinearLayout.class);
    target.redpacketWaitLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_wait_layout, "field 'redpacketWaitLayout'", ConstraintLayout.class);
    target.ccc2Layout = Utils.findRequiredViewAsType(source, R.id.ccc2, "field 'ccc2Layout'", ConstraintLayout.class);
    target.presentLayout = Utils.findRequiredViewAsType(source, R.id.present_layout, "field 'presentLayout'", ConstraintLayout.class);
    target.presentComboLayout = Utils.findRequiredViewAsType(source, R.id.present_combo_layout, "field 'presentComboLayout'", ConstraintLayout.class);
    target.redPacketLeftTimerView = Utils.findRequiredViewAsType(source, R.id.red_packet_leftTimer, "field 'redPacketLeftTimerView'", TextView.class);
    target.redPacketCntBtn = Utils.findRequiredViewAsType(source, R.id.red_packet_cnt_btn, "field 'redPacketCntBtn'", Button.class);
    // Each clickable view from here down to btn_ok is routed to rewardClickView.
    view = Utils.findRequiredView(source, R.id.red_packet_img_layout, "field 'redPacketImgLayout' and method 'rewardClickView'");
    target.redPacketImgLayout = Utils.castView(view, R.id.red_packet_img_layout, "field 'redPacketImgLayout'", ConstraintLayout.class);
    view2131297267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_progress_close_img, "field 'redpacketProgressCloseImg' and method 'rewardClickView'");
    target.redpacketProgressCloseImg = Utils.castView(view, R.id.redpacket_progress_close_img, "field 'redpacketProgressCloseImg'", ImageView.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.redpacketTemplateLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_template_layout, "field 'redpacketTemplateLayout'", ConstraintLayout.class);
    // The minute_type and now_type images, with their second variants, each get their own
    // listener, but all four call the same handler.
    view = Utils.findRequiredView(source, R.id.redpacket_template_minute_type, "field 'redpacketTemplateMinuteTypeView' and method 'rewardClickView'");
    target.redpacketTemplateMinuteTypeView = Utils.castView(view, R.id.redpacket_template_minute_type, "field 'redpacketTemplateMinuteTypeView'", ImageView.class);
    view2131297316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_now_type, "field 'redpacketTemplateNowTypeView' and method 'rewardClickView'");
    target.redpacketTemplateNowTypeView = Utils.castView(view, R.id.redpacket_template_now_type, "field 'redpacketTemplateNowTypeView'", ImageView.class);
    view2131297319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2' and method 'rewardClickView'");
    target.redpacketTemplateNowTypeView2 = Utils.castView(view, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2'", ImageView.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1' and method 'rewardClickView'");
    target.redpacketTemplateMinuteTypeView1 = Utils.castView(view, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1'", ImageView.class);
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The target field txt123 is bound to redpacket_template_typetext12. The ids typetext1 and
    // typetext2 are bound further down with a listener only and no field.
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext12, "field 'txt123' and method 'rewardClickView'");
    target.txt123 = Utils.castView(view, R.id.redpacket_template_typetext12, "field 'txt123'", TextView.class);
    view2131297324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext23, "field 'txt233' and method 'rewardClickView'");
    target.txt233 = Utils.castView(view, R.id.redpacket_template_typetext23, "field 'txt233'", TextView.class);
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // Three red packet items repeat the same shape: a people-count value, a label and a coin count
    // for each, and then a clickable layout for each below.
    target.redpacketItem01PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_people_cnt_val, "field 'redpacketItem01PeopleCntVal'", TextView.class);
    target.redpacketItem01PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_people_cnt_label, "field 'redpacketItem01PeopleCntLabel'", TextView.class);
    target.redpacketItem01CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_coin_cnt, "field 'redpacketItem01CoinCnt'", TextView.class);
    target.redpacketItem02PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_people_cnt_val, "field 'redpacketItem02PeopleCntVal'", TextView.class);
    target.redpacketItem02PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_people_cnt_label, "field 'redpacketItem02PeopleCntLabel'", TextView.class);
    target.redpacketItem02CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_coin_cnt, "field 'redpacketItem02CoinCnt'", TextView.class);
    target.redpacketItem03PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_people_cnt_val, "field 'redpacketItem03PeopleCntVal'", TextView.class);
    target.redpacketItem03PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_people_cnt_label, "field 'redpacketItem03PeopleCntLabel'", TextView.class);
    target.redpacketItem03CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_coin_cnt, "field 'redpacketItem03CoinCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.redpacket_item01_layout, "field 'redpacketItem01Layout' and method 'rewardClickView'");
    target.redpacketItem01Layout = Utils.castView(view, R.id.redpacket_item01_layout, "field 'redpacketItem01Layout'", ConstraintLayout.class);
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_item02_layout, "field 'redpacketItem02Layout' and method 'rewardClickView'");
    target.redpacketItem02Layout = Utils.castView(view, R.id.redpacket_item02_layout, "field 'redpacketItem02Layout'", ConstraintLayout.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_item03_layout, "field 'redpacketItem03Layout' and method 'rewardClickView'");
    target.redpacketItem03Layout = Utils.castView(view, R.id.redpacket_item03_layout, "field 'redpacketItem03Layout'", ConstraintLayout.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // Fields only, covering the red packet result views, the user's coin count, the take list and
    // the charge pop-up containers; none of them get listeners.
    target.redpacketHeadImg = Utils.findRequiredViewAsType(source, R.id.redpacket_head_img, "field 'redpacketHeadImg'", ImageView.class);
    target.redpacketUsernameVal = Utils.findRequiredViewAsType(source, R.id.redpacket_username_val, "field 'redpacketUsernameVal'", TextView.class);
    target.redpacketCoinVal = Utils.findRequiredViewAsType(source, R.id.redpacket_coin_val, "field 'redpacketCoinVal'", TextView.class);
    target.redpacketTakeYesLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_yes_layout, "field 'redpacketTakeYesLayout'", ConstraintLayout.class);
    target.redpacketYesCoinVal = Utils.findRequiredViewAsType(source, R.id.redpacket_yes_coin_val, "field 'redpacketYesCoinVal'", TextView.class);
    target.redpacketTakeNoLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_no_layout, "field 'redpacketTakeNoLayout'", ConstraintLayout.class);
    target.userCoinCntVal = Utils.findRequiredViewAsType(source, R.id.user_coin_cnt_val, "field 'userCoinCntVal'", TextView.class);
    target.coinTotalVal = Utils.findRequiredViewAsType(source, R.id.coin_total_val, "field 'coinTotalVal'", TextView.class);
    target.redpacketTakeListLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_list_layout, "field 'redpacketTakeListLayout'", ConstraintLayout.class);
    target.redpacketTakeListRc = Utils.findRequiredViewAsType(source, R.id.redpacket_take_list_rc, "field 'redpacketTakeListRc'", RecyclerView.class);
    target.toChargePopLayout = Utils.findRequiredViewAsType(source, R.id.to_charge_pop_layout, "field 'toChargePopLayout'", ConstraintLayout.class);
    target.coinParent = Utils.findRequiredViewAsType(source, R.id.coin_parent, "field 'coinParent'", ConstraintLayout.class);
    target.allRel = Utils.findRequiredViewAsType(source, R.id.relAll, "field 'allRel'", RelativeLayout.class);
    target.ivGiftBig = Utils.findRequiredViewAsType(source, R.id.iv_gift_big, "field 'ivGiftBig'", ImageView.class);
    // iv_multiple_1 is bound before iv_multiple_0; the click-only tv_multiple_1 and tv_multiple_0
    // later reuse the same handler.
    view = Utils.findRequiredView(source, R.id.iv_multiple_1, "field 'iv_multiple_1' and method 'rewardClickView'");
    target.iv_multiple_1 = Utils.castView(view, R.id.iv_multiple_1, "field 'iv_multiple_1'", ImageView.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multiple_0, "field 'iv_multiple_0' and method 'rewardClickView'");
    target.iv_multiple_0 = Utils.castView(view, R.id.iv_multiple_0, "field 'iv_multiple_0'", ImageView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_send_packet, "field 'cl_send_packet' and method 'rewardClickView'");
    target.cl_send_packet = Utils.castView(view, R.id.cl_send_packet, "field 'cl_send_packet'", ConstraintLayout.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The send-packet list container, its RecyclerView and btn_send_packet are fields only. The
    // clickable btn_send_packet_peple is a different id, bound near the end.
    target.cl_send_packet_list = Utils.findRequiredViewAsType(source, R.id.cl_send_packet_list, "field 'cl_send_packet_list'", ConstraintLayout.class);
    target.rv_send_packet_list = Utils.findRequiredViewAsType(source, R.id.rv_send_packet_list, "field 'rv_send_packet_list'", RecyclerView.class);
    target.btn_send_packet = Utils.findRequiredViewAsType(source, R.id.btn_send_packet, "field 'btn_send_packet'", Button.class);
    target.redpacket_progress_icon = Utils.findRequiredViewAsType(source, R.id.redpacket_progress_icon, "field 'redpacket_progress_icon'", ImageView.class);
    target.iv_redpacket_take_q = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_take_q, "field 'iv_redpacket_take_q'", ImageView.class);
    target.zx_list_view = Utils.findRequiredViewAsType(source, R.id.zx_list_view, "field 'zx_list_view'", ListView.class);
    target.zx_list = Utils.findRequiredViewAsType(source, R.id.zx_list, "field 'zx_list'", RelativeLayout.class);
    target.coin_title_text = Utils.findRequiredViewAsType(source, R.id.coin_title_text, "field 'coin_title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin_input, "field 'tv_coin_input' and method 'rewardClickView'");
    target.tv_coin_input = Utils.castView(view, R.id.tv_coin_input, "field 'tv_coin_input'", TextView.class);
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.coin_subtitle_text = Utils.findRequiredViewAsType(source, R.id.coin_subtitle_text, "field 'coin_subtitle_text'", TextView.class);
    target.coin_subtitle_img = Utils.findRequiredViewAsType(source, R.id.coin_subtitle_img, "field 'coin_subtitle_img'", ImageView.class);
    target.ll_coin_input = Utils.findRequiredViewAsType(source, R.id.ll_coin_input, "field 'll_coin_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.coin_layout_close, "field 'coin_layout_close' and method 'rewardClickView'");
    target.coin_layout_close = Utils.castView(view, R.id.coin_layout_close, "field 'coin_layout_close'", ImageView.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_coin_input_close, "field 'iv_coin_input_close' and method 'rewardClickView'");
    target.iv_coin_input_close = Utils.castView(view, R.id.iv_coin_input_close, "field 'iv_coin_input_close'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // coin_input_tip is a TextView, yet it takes clicks through rewardClickView like the close
    // images beside it.
    view = Utils.findRequiredView(source, R.id.coin_input_tip, "field 'coin_input_tip' and method 'rewardClickView'");
    target.coin_input_tip = Utils.castView(view, R.id.coin_input_tip, "field 'coin_input_tip'", TextView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // editContent is a field with no listener; the confirming btn_ok is the clickable view here.
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'rewardClickView'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // fan_linear and fan_btn_join set fields and call fanClick; fan_btn_close, bound later, calls
    // fanClick with no field.
    view = Utils.findRequiredView(source, R.id.fan_linear, "field 'fan_linear' and method 'fanClick'");
    target.fan_linear = Utils.castView(view, R.id.fan_linear, "field 'fan_linear'", LinearLayout.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanClick(p0);
      }
    });
    target.Imfanlinears = Utils.findRequiredViewAsType(source, R.id.Im_fan_linear, "field 'Imfanlinears'", ImageView.class);
    target.fan_img_headfront = Utils.findRequiredViewAsType(source, R.id.fan_img_headfront, "field 'fan_img_headfront'", ImageView.class);
    target.fan_layout_bottom = Utils.findRequiredViewAsType(source, R.id.fan_layout_bottom, "field 'fan_layout_bottom'", ConstraintLayout.class);
    target.fan_img_anchor = Utils.findRequiredViewAsType(source, R.id.fan_img_anchor, "field 'fan_img_anchor'", ImageView.class);
    target.fan_txt_anchor = Utils.findRequiredViewAsType(source, R.id.fan_txt_anchor, "field 'fan_txt_anchor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fan_btn_join, "field 'fan_btn_join' and method 'fanClick'");
    target.fan_btn_join = Utils.castView(view, R.id.fan_btn_join, "field 'fan_btn_join'", Button.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanClick(p0);
      }
    });
    target.fan_img_to = Utils.findRequiredViewAsType(source, R.id.fan_img_to, "field 'fan_img_to'", ImageView.class);
    target.ReFunctionBar = Utils.findRequiredViewAsType(source, R.id.Re_Function_bar, "field 'ReFunctionBar'", RelativeLayout.class);
    target.tvSigninLeftTimer = Utils.findRequiredViewAsType(source, R.id.tv_signin_leftTimer, "field 'tvSigninLeftTimer'", TextView.class);
    // cl_signin_img_layout and Im_danmu_icon go back to rewardClickView, in among plain sign-in
    // and bar fields.
    view = Utils.findRequiredView(source, R.id.cl_signin_img_layout, "field 'clSigninImgLayout' and method 'rewardClickView'");
    target.clSigninImgLayout = Utils.castView(view, R.id.cl_signin_img_layout, "field 'clSigninImgLayout'", ConstraintLayout.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.ImSigninQiandao = Utils.findRequiredViewAsType(source, R.id.Im_signin_qiandao, "field 'ImSigninQiandao'", ImageView.class);
    target.imSigninImg = Utils.findRequiredViewAsType(source, R.id.im_signin_img, "field 'imSigninImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Im_danmu_icon, "field 'ImDanmuIcon' and method 'rewardClickView'");
    target.ImDanmuIcon = Utils.castView(view, R.id.Im_danmu_icon, "field 'ImDanmuIcon'", ImageView.class);
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.ReDanmuBar = Utils.findRequiredViewAsType(source, R.id.Re_Danmu_bar, "field 'ReDanmuBar'", RelativeLayout.class);
    target.LiYudingjiage = Utils.findRequiredViewAsType(source, R.id.Li_yudingjiage, "field 'LiYudingjiage'", LinearLayout.class);
    // From here each view is bound for its click only. The description names a method and no
    // field, nothing on target is assigned, and the view is reachable only through this class's
    // private field.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'rewardClickView'");
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_zx_list, "method 'rewardClickView'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_packet_peple, "method 'rewardClickView'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_packet_list_close, "method 'rewardClickView'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn, "method 'rewardClickView'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_close_img, "method 'rewardClickView'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_close_img, "method 'rewardClickView'");
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext1, "method 'rewardClickView'");
    view2131297323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext2, "method 'rewardClickView'");
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_know, "method 'rewardClickView'");
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readpacket_take_yes_close, "method 'rewardClickView'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_yes_shouqi, "method 'rewardClickView'");
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_know, "method 'rewardClickView'");
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_close, "method 'rewardClickView'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_shouqi, "method 'rewardClickView'");
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.present_to_coin_template, "method 'rewardClickView'");
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_confirm_layout_close, "method 'rewardClickView'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_list_close, "method 'rewardClickView'");
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_pop_cancel, "method 'rewardClickView'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_pop_pay, "method 'rewardClickView'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_1, "method 'rewardClickView'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_0, "method 'rewardClickView'");
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_finishImg, "method 'rewardClickView'");
    view2131297270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhu_btn_close, "method 'rewardClickView'");
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The only click-only fanClick view; its field-bound siblings are fan_linear and fan_btn_join.
    view = Utils.findRequiredView(source, R.id.fan_btn_close, "method 'fanClick'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanClick(p0);
      }
    });
    // Both handlers sit on one listener, so each click runs clickRewardBiz and then onViewClicked,
    // with the same debouncing as any single handler.
    view = Utils.findRequiredView(source, R.id.present_give_btn, "method 'clickRewardBiz' and method 'onViewClicked'");
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewardBiz(p0);
        target.onViewClicked(p0);
      }
    });
    // The send button and the send image below both go to clickRewardBiz, so it may be called from
    // either view.
    view = Utils.findRequiredView(source, R.id.repacket_template_send_btn, "method 'clickRewardBiz'");
    view2131297350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewardBiz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repacket_template_send_img, "method 'clickRewardBiz'");
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRewardBiz(p0);
      }
    });
    // The last binding. If this id is missing, every earlier field and listener has already been
    // set when the exception is thrown.
    view = Utils.findRequiredView(source, R.id.coin_confirm_button, "method 'onViewClicked'");
    view2131296562 = view;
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
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    SeeLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above even if this one
    // throws partway.
    this.target = null;

    // The view fields set by the constructor are nulled here, so after unbind the activity holds
    // none of these views and any later use of them by the activity meets null.
    target.PLVideoTextureView = null;
    target.stateHolder = null;
    target.hbEted = null;
    target.hbEted2 = null;
    target.liveMainUserImg = null;
    target.liveMainuserguanzhus = null;
    target.liveMainUserName = null;
    target.liveMainUserPraiseCnt = null;
    target.liveMainUserGuanzhu = null;
    target.liveMainGuanzhongCount = null;
    target.liveMainClose = null;
    target.liveMainEdit = null;
    target.liveMainAddShare = null;
    target.liveMainZan = null;
    target.periscopeLayout = null;
    target.liveMainRela = null;
    target.messageView = null;
    target.liveMainGuanzhongList = null;
    target.audioImg = null;
    target.shopPackage = null;
    target.explain_goods_img = null;
    target.goodsList = null;
    target.anchorLiveShopListView = null;
    target.gridView = null;
    target.jiaSum = null;
    target.sum = null;
    target.jianSum = null;
    target.chooseSum = null;
    target.stockSum = null;
    target.tv_limit_num = null;
    target.tv_fan_price = null;
    target.closeOrderChoose = null;
    target.orderChoose = null;
    target.subGoods = null;
    target.goodsPrice = null;
    target.goodsBuyImg = null;
    target.closeGoodsList = null;
    target.sumGoods = null;
    target.hiddenPrice = null;
    target.guige = null;
    target.goodsId = null;
    target.zhiboUserIds = null;
    target.package_sum = null;
    target.goodsTitle = null;
    target.explain_goods_price = null;
    target.hidden_goods = null;
    target.hidden_unid = null;
    target.explain = null;
    target.hidden_onceState = null;
    target.coinTemplateView = null;
    target.coinLayout = null;
    target.coinConfirmLayout = null;
    target.presentView = null;
    target.mGiftContainer = null;
    target.redpacketWaitLayout = null;
    target.ccc2Layout = null;
    target.presentLayout = null;
    target.presentComboLayout = null;
    target.redPacketLeftTimerView = null;
    target.redPacketCntBtn = null;
    target.redPacketImgLayout = null;
    target.redpacketProgressCloseImg = null;
    target.redpacketTemplateLayout = null;
    target.redpacketTemplateMinuteTypeView = null;
    target.redpacketTemplateNowTypeView = null;
    target.redpacketTemplateNowTypeView2 = null;
    target.redpacketTemplateMinuteTypeView1 = null;
    target.txt123 = null;
    target.txt233 = null;
    target.redpacketItem01PeopleCntVal = null;
    target.redpacketItem01PeopleCntLabel = null;
    target.redpacketItem01CoinCnt = null;
    target.redpacketItem02PeopleCntVal = null;
    target.redpacketItem02PeopleCntLabel = null;
    target.redpacketItem02CoinCnt = null;
    target.redpacketItem03PeopleCntVal = null;
    target.redpacketItem03PeopleCntLabel = null;
    target.redpacketItem03CoinCnt = null;
    target.redpacketItem01Layout = null;
    target.redpacketItem02Layout = null;
    target.redpacketItem03Layout = null;
    target.redpacketHeadImg = null;
    target.redpacketUsernameVal = null;
    target.redpacketCoinVal = null;
    target.redpacketTakeYesLayout = null;
    target.redpacketYesCoinVal = null;
    target.redpacketTakeNoLayout = null;
    target.userCoinCntVal = null;
    target.coinTotalVal = null;
    target.redpacketTakeListLayout = null;
    target.redpacketTakeListRc = null;
    target.toChargePopLayout = null;
    target.coinParent = null;
    target.allRel = null;
    target.ivGiftBig = null;
    target.iv_multiple_1 = null;
    target.iv_multiple_0 = null;
    target.cl_send_packet = null;
    target.cl_send_packet_list = null;
    target.rv_send_packet_list = null;
    target.btn_send_packet = null;
    target.redpacket_progress_icon = null;
    target.iv_redpacket_take_q = null;
    target.zx_list_view = null;
    target.zx_list = null;
    target.coin_title_text = null;
    target.tv_coin_input = null;
    target.coin_subtitle_text = null;
    target.coin_subtitle_img = null;
    target.ll_coin_input = null;
    target.coin_layout_close = null;
    target.iv_coin_input_close = null;
    target.coin_input_tip = null;
    target.editContent = null;
    target.btn_ok = null;
    target.fan_linear = null;
    target.Imfanlinears = null;
    target.fan_img_headfront = null;
    target.fan_layout_bottom = null;
    target.fan_img_anchor = null;
    target.fan_txt_anchor = null;
    target.fan_btn_join = null;
    target.fan_img_to = null;
    target.ReFunctionBar = null;
    target.tvSigninLeftTimer = null;
    target.clSigninImgLayout = null;
    target.ImSigninQiandao = null;
    target.imSigninImg = null;
    target.ImDanmuIcon = null;
    target.ReDanmuBar = null;
    target.LiYudingjiage = null;

    // Listeners are removed one by one because each captured the activity directly. Clearing
    // target alone would leave a view able to call rewardClickView, onViewClicked, fanClick or
    // clickRewardBiz on it. Each view's listener is dropped before its field is nulled, since the
    // field is the last handle on that view.
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;
    // This single removal stops both handlers that live_main_guanzhong_count's listener called.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131297267.setOnClickListener(null);
    view2131297267 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297316.setOnClickListener(null);
    view2131297316 = null;
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    // From tv_all onward the views never had a field on target, so these private fields are the
    // only way to detach them.
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    // present_give_btn had one listener carrying both clickRewardBiz and onViewClicked, so this
    // one call detaches both.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    // The last removal; after it this instance holds no views and no target, and cannot be bound
    // again.
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
