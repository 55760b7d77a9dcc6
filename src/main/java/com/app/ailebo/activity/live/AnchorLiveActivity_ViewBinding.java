/*
 * Connects AnchorLiveActivity to the views of its inflated layout with ButterKnife. Each view is
 * found by resource id, checked against its declared type and written into a field of the
 * activity. Chosen views also get a debounced click listener that passes the clicked view to
 * either target.onViewClicked or target.rewardClickView. The constructor does all binding in one
 * pass and throws IllegalStateException as soon as a listed id is missing or has the wrong type.
 * Every view that got a listener is also kept in a private field here so that unbind() can detach
 * it later. unbind() may run only once, and afterwards both the activity's view fields and this
 * object's references are null.
 */
package com.app.ailebo.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.base.view.CountDownView;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Implements ButterKnife's Unbinder so the owner can release every view reference and click
 * listener set up here with one call.
 */
public class AnchorLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(). A null value means the bindings
   * were already released, and unbind() checks for it to reject a second call.
   */
  private AnchorLiveActivity target;

  /**
   * Each field below holds the raw View that received a click listener in the constructor, one per
   * clickable id, so unbind() can call setOnClickListener(null) on exactly those views. The
   * constructor fills them in, and all are non-null once it returns, because findRequiredView
   * throws rather than returning null. Thirteen of them forward to onViewClicked and the other 42
   * forward to rewardClickView.
   */
  private View liveMeiyanView;
  private View liveFanzhuanView;
  private View liveYuyinView;
  private View liveYuyinBgView;
  private View liveStartBtnView;
  private View liveMainGuanzhongCountView;
  private View liveMainCloseRoomView;
  private View liveMainAddMoreView;
  private View liveMainEditView;
  private View liveMainZanView;
  private View shopPackageView;
  private View explainGoodsImgView;
  private View explainGoodsPriceView;
  private View closeGoodsListView;
  private View redPacketImgLayoutView;
  private View redpacketProgressCloseImgView;
  private View redpacketTemplateMinuteTypeView;
  private View redpacketTemplateNowTypeView;
  private View redpacketItem01LayoutView;
  private View redpacketItem02LayoutView;
  private View redpacketItem03LayoutView;
  private View redpacketTemplateNowTypeView2View;
  /**
   * Holds the view for R.id.redpacket_template_minute_type2, which the constructor also casts into
   * target.redpacketTemplateMinuteTypeView1.
   */
  private View redpacketTemplateMinuteTypeView1View;
  private View ivMultiple1View;
  private View ivMultiple0View;
  private View clSendPacketView;
  private View liveSigninView;
  /**
   * From liveZhuliView through tvMultiple0View the views are bound only for their click. The
   * activity gets no field for them, so these private references are the only handles available
   * for detaching their listeners.
   */
  private View liveZhuliView;
  private View closeZxListView;
  private View closeZlListView;
  private View ivSendPacketListCloseView;
  private View btnSendPacketPepleView;
  private View redpacketTemplateCloseImgView;
  private View redpacketTemplateTypetext1View;
  private View redpacketTemplateTypetext2View;
  private View redpacketTakeKnowView;
  private View readpacketTakeYesCloseView;
  private View redpacketTakeYesShouqiView;
  private View redpacketTakeNoKnowView;
  private View redpacketTakeNoCloseView;
  private View redpacketTakeNoShouqiView;
  private View redpacketTakeListCloseView;
  private View repacketTemplateSendBtnView;
  private View redpacketTosendView;
  private View chargePopCancelView;
  private View chargePopPayView;
  private View coinLayoutCloseView;
  private View coinConfirmLayoutCloseView;
  private View coinConfirmButtonView;
  private View repacketTemplateSendImgView;
  private View redpacketTemplateTypetext12View;
  private View redpacketTemplateTypetext23View;
  private View redpacketFinishImgView;
  private View tvMultiple1View;
  private View tvMultiple0View;

  /**
   * Uses the window's decor view as the search root. Call it only after the content view is set,
   * because every lookup runs at once and any id not yet in the hierarchy throws.
   */
  @UiThread
  public AnchorLiveActivity_ViewBinding(AnchorLiveActivity target) {
    // Delegates to the two-argument constructor. The decor view is the topmost view of the window,
    // so it contains the activity's content views.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run under source, which must contain every id listed below. target is final so the
   * anonymous listeners can capture it. They call that captured reference directly, not
   * this.target, which is why unbind() has to remove them explicitly.
   */
  @UiThread
  public AnchorLiveActivity_ViewBinding(final AnchorLiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the result to the given class.
    // A missing view or a wrong type throws IllegalStateException, and the message includes the
    // quoted description, so it names the field whose layout entry is at fault. Bindings with no
    // listener, like this one, use this single-call form.
    target.cameraPreviewSurfaceView = Utils.findRequiredViewAsType(source, R.id.cameraPreview_surfaceView, "field 'cameraPreviewSurfaceView'", CameraPreviewFrameView.class);
    // Scratch variable reused for every view that needs both a field and a click listener. It
    // holds the uncast View so the same object can be cast into the activity field and also stored
    // here for unbind().
    View view;
    // Two-step form used when a view also gets a listener. findRequiredView returns the plain
    // View, or throws if it is absent. The description names both the field and the handler
    // method, so an error message points to either use.
    view = Utils.findRequiredView(source, R.id.live_meiyan, "field 'liveMeiyan' and method 'onViewClicked'");
    // castView checks the type on its own. A layout that declares live_meiyan as anything other
    // than a LinearLayout or a subclass throws here instead of failing later inside the activity.
    target.liveMeiyan = Utils.castView(view, R.id.live_meiyan, "field 'liveMeiyan'", LinearLayout.class);
    // Kept so unbind() can remove the listener. The activity's liveMeiyan field is nulled
    // separately.
    liveMeiyanView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still pending
    // in the same frame. That earlier click can come from this listener or any other listener of
    // the same kind. As a result, a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view itself. onViewClicked is shared by several views,
        // so the activity has to tell them apart from p0, for instance by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_fanzhuan, "field 'liveFanzhuan' and method 'onViewClicked'");
    target.liveFanzhuan = Utils.castView(view, R.id.live_fanzhuan, "field 'liveFanzhuan'", LinearLayout.class);
    liveFanzhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // live_yuyin and live_yuyin_bg are separate ids with separate listeners, both going to
    // onViewClicked. The handler learns which of the two was tapped only through p0.
    view = Utils.findRequiredView(source, R.id.live_yuyin, "field 'liveYuyin' and method 'onViewClicked'");
    target.liveYuyin = Utils.castView(view, R.id.live_yuyin, "field 'liveYuyin'", LinearLayout.class);
    liveYuyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_yuyin_bg, "field 'liveYuyinBg' and method 'onViewClicked'");
    target.liveYuyinBg = Utils.castView(view, R.id.live_yuyin_bg, "field 'liveYuyinBg'", LinearLayout.class);
    liveYuyinBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_start_btn, "field 'liveStartBtn' and method 'onViewClicked'");
    // live_start_btn is the one view in this first group cast to TextView instead of LinearLayout.
    // Changing its type in the layout also requires changing the activity field's type, or this
    // cast throws.
    target.liveStartBtn = Utils.castView(view, R.id.live_start_btn, "field 'liveStartBtn'", TextView.class);
    liveStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings with no listener: these ids are only written into activity fields. A layout
    // missing any of them still stops binding with an exception.
    target.flAvstreamingPanelContainer = Utils.findRequiredViewAsType(source, R.id.fl_avstreaming_panel_container, "field 'flAvstreamingPanelContainer'", FrameLayout.class);
    target.audioImg = Utils.findRequiredViewAsType(source, R.id.audio_img, "field 'audioImg'", ImageView.class);
    target.liveMainUserImg = Utils.findRequiredViewAsType(source, R.id.live_main_user_img, "field 'liveMainUserImg'", SimpleDraweeView.class);
    target.liveMainUserName = Utils.findRequiredViewAsType(source, R.id.live_main_user_name, "field 'liveMainUserName'", TextView.class);
    target.liveMainUserGuanzhu = Utils.findRequiredViewAsType(source, R.id.live_main_user_guanzhu, "field 'liveMainUserGuanzhu'", TextView.class);
    // The viewer-count text goes to rewardClickView, like the red-packet and coin views below,
    // rather than to onViewClicked like its neighbours in the top bar.
    view = Utils.findRequiredView(source, R.id.live_main_guanzhong_count, "field 'liveMainGuanzhongCount' and method 'rewardClickView'");
    target.liveMainGuanzhongCount = Utils.castView(view, R.id.live_main_guanzhong_count, "field 'liveMainGuanzhongCount'", TextView.class);
    liveMainGuanzhongCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the count view to rewardClickView, the handler shared by most clickable views in
        // this binding.
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_main_close_room, "field 'liveMainCloseRoom' and method 'onViewClicked'");
    // The close-room control is an ImageView but still routes to onViewClicked. The declared type
    // matters only for the cast, not for which handler is called.
    target.liveMainCloseRoom = Utils.castView(view, R.id.live_main_close_room, "field 'liveMainCloseRoom'", ImageView.class);
    liveMainCloseRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // live_main_add_video and live_main_add_share get fields but no listener, unlike their sibling
    // live_main_add_more. Any click behaviour for them has to be attached outside this class.
    target.liveMainAddVideo = Utils.findRequiredViewAsType(source, R.id.live_main_add_video, "field 'liveMainAddVideo'", LinearLayout.class);
    target.liveMainAddShare = Utils.findRequiredViewAsType(source, R.id.live_main_add_share, "field 'liveMainAddShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_main_add_more, "field 'liveMainAddMore' and method 'onViewClicked'");
    target.liveMainAddMore = Utils.castView(view, R.id.live_main_add_more, "field 'liveMainAddMore'", LinearLayout.class);
    liveMainAddMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveMainRela = Utils.findRequiredViewAsType(source, R.id.live_main_rela, "field 'liveMainRela'", RelativeLayout.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", RoomMessagesView.class);
    target.liveMainPrepare = Utils.findRequiredViewAsType(source, R.id.live_main_prepare, "field 'liveMainPrepare'", RelativeLayout.class);
    target.stateHolder = Utils.findRequiredViewAsType(source, R.id.state_holder, "field 'stateHolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_main_edit, "field 'liveMainEdit' and method 'onViewClicked'");
    target.liveMainEdit = Utils.castView(view, R.id.live_main_edit, "field 'liveMainEdit'", TextView.class);
    liveMainEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.periscopeLayout = Utils.findRequiredViewAsType(source, R.id.periscope_layout, "field 'periscopeLayout'", PeriscopeLayout.class);
    target.liveRoomState = Utils.findRequiredViewAsType(source, R.id.live_room_state, "field 'liveRoomState'", TextView.class);
    // The field name liveRoomIdTv maps to the id live_room_id. The names differ, so trace the
    // layout by the id.
    target.liveRoomIdTv = Utils.findRequiredViewAsType(source, R.id.live_room_id, "field 'liveRoomIdTv'", TextView.class);
    // live_main_zan routes to onViewClicked. liveMainUserPraiseCnt, bound further down, has no
    // listener.
    view = Utils.findRequiredView(source, R.id.live_main_zan, "field 'liveMainZan' and method 'onViewClicked'");
    target.liveMainZan = Utils.castView(view, R.id.live_main_zan, "field 'liveMainZan'", ImageView.class);
    liveMainZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveCountdownView = Utils.findRequiredViewAsType(source, R.id.live_countdown_view, "field 'liveCountdownView'", CountDownView.class);
    target.liveMainGuanzhongList = Utils.findRequiredViewAsType(source, R.id.live_main_guanzhong_list, "field 'liveMainGuanzhongList'", RecyclerView.class);
    // shop_package is bound as a RelativeLayout. Its clicks, and those of the explain-goods image
    // and price below, go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.shop_package, "field 'shopPackage' and method 'onViewClicked'");
    target.shopPackage = Utils.castView(view, R.id.shop_package, "field 'shopPackage'", RelativeLayout.class);
    shopPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopPackageBg = Utils.findRequiredViewAsType(source, R.id.shop_package_bg, "field 'shopPackageBg'", ImageView.class);
    // The explain image and price are clickable, while goodsImg and price just below are
    // display-only fields with similar names. Check the ids when editing either group.
    view = Utils.findRequiredView(source, R.id.explain_goods_img, "field 'explainGoodsImg' and method 'onViewClicked'");
    target.explainGoodsImg = Utils.castView(view, R.id.explain_goods_img, "field 'explainGoodsImg'", ImageView.class);
    explainGoodsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_goods_price, "field 'explainGoodsPrice' and method 'onViewClicked'");
    target.explainGoodsPrice = Utils.castView(view, R.id.explain_goods_price, "field 'explainGoodsPrice'", TextView.class);
    explainGoodsPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.shopList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shopList'", LinearLayout.class);
    // close_goods_list is a TextView and the last view in this binding wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.close_goods_list, "field 'closeGoodsList' and method 'onViewClicked'");
    target.closeGoodsList = Utils.castView(view, R.id.close_goods_list, "field 'closeGoodsList'", TextView.class);
    closeGoodsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.beforePrice = Utils.findRequiredViewAsType(source, R.id.before_price, "field 'beforePrice'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RelativeLayout.class);
    target.anchorLiveShopListView = Utils.findRequiredViewAsType(source, R.id.anchor_live_shop_list_view, "field 'anchorLiveShopListView'", ListView.class);
    target.goodssum = Utils.findRequiredViewAsType(source, R.id.goodssum, "field 'goodssum'", TextView.class);
    target.sumgoods = Utils.findRequiredViewAsType(source, R.id.sumgoods, "field 'sumgoods'", TextView.class);
    target.goodscount = Utils.findRequiredViewAsType(source, R.id.goodscount, "field 'goodscount'", TextView.class);
    // hidden_productId, hidden_unit and hidden_onceState are ordinary TextView bindings. Like
    // every binding here they are required, so removing them from the layout makes the constructor
    // throw.
    target.hidden_productId = Utils.findRequiredViewAsType(source, R.id.hidden_productId, "field 'hidden_productId'", TextView.class);
    target.hidden_unit = Utils.findRequiredViewAsType(source, R.id.hidden_unit, "field 'hidden_unit'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", LinearLayout.class);
    target.hidden_onceState = Utils.findRequiredViewAsType(source, R.id.hidden_onceState, "field 'hidden_onceState'", TextView.class);
    // From here on the bindings cover the red-packet and coin views, and every clickable one among
    // them is routed to rewardClickView.
    target.redpacketWaitLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_wait_layout, "field 'redpacketWaitLayout'", ConstraintLayout.class);
    target.redPacketLeftTimerView = Utils.findRequiredViewAsType(source, R.id.red_packet_leftTimer, "field 'redPacketLeftTimerView'", TextView.class);
    target.redPacketCntBtn = Utils.findRequiredViewAsType(source, R.id.red_packet_cnt_btn, "field 'redPacketCntBtn'", Button.class);
    // The red-packet image layout is a ConstraintLayout that receives clicks as a whole container.
    view = Utils.findRequiredView(source, R.id.red_packet_img_layout, "field 'redPacketImgLayout' and method 'rewardClickView'");
    target.redPacketImgLayout = Utils.castView(view, R.id.red_packet_img_layout, "field 'redPacketImgLayout'", ConstraintLayout.class);
    redPacketImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_progress_close_img, "field 'redpacketProgressCloseImg' and method 'rewardClickView'");
    target.redpacketProgressCloseImg = Utils.castView(view, R.id.redpacket_progress_close_img, "field 'redpacketProgressCloseImg'", ImageView.class);
    redpacketProgressCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The template layout itself is bound without a listener. Only the child controls below it are
    // clickable.
    target.redpacketTemplateLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_template_layout, "field 'redpacketTemplateLayout'", ConstraintLayout.class);
    // This binding class and the activity both have a variable named
    // redpacketTemplateMinuteTypeView, but they are different variables. The activity's holds the
    // cast ImageView and is nulled with the other target fields. This class's holds the same view
    // only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.redpacket_template_minute_type, "field 'redpacketTemplateMinuteTypeView' and method 'rewardClickView'");
    target.redpacketTemplateMinuteTypeView = Utils.castView(view, R.id.redpacket_template_minute_type, "field 'redpacketTemplateMinuteTypeView'", ImageView.class);
    redpacketTemplateMinuteTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // redpacketTemplateNowTypeView follows the same pattern: the binding-side name equals the
    // activity field name but refers to a separate variable.
    view = Utils.findRequiredView(source, R.id.redpacket_template_now_type, "field 'redpacketTemplateNowTypeView' and method 'rewardClickView'");
    target.redpacketTemplateNowTypeView = Utils.castView(view, R.id.redpacket_template_now_type, "field 'redpacketTemplateNowTypeView'", ImageView.class);
    redpacketTemplateNowTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // Three parallel rows, item01 to item03, each with a people-count value, a label and a coin
    // count. The activity updates them only through these fields.
    target.redpacketItem01PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_people_cnt_val, "field 'redpacketItem01PeopleCntVal'", TextView.class);
    target.redpacketItem01PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_people_cnt_label, "field 'redpacketItem01PeopleCntLabel'", TextView.class);
    target.redpacketItem01CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item01_coin_cnt, "field 'redpacketItem01CoinCnt'", TextView.class);
    target.redpacketItem02PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_people_cnt_val, "field 'redpacketItem02PeopleCntVal'", TextView.class);
    target.redpacketItem02PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_people_cnt_label, "field 'redpacketItem02PeopleCntLabel'", TextView.class);
    target.redpacketItem02CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item02_coin_cnt, "field 'redpacketItem02CoinCnt'", TextView.class);
    target.redpacketItem03PeopleCntVal = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_people_cnt_val, "field 'redpacketItem03PeopleCntVal'", TextView.class);
    target.redpacketItem03PeopleCntLabel = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_people_cnt_label, "field 'redpacketItem03PeopleCntLabel'", TextView.class);
    target.redpacketItem03CoinCnt = Utils.findRequiredViewAsType(source, R.id.redpacket_item03_coin_cnt, "field 'redpacketItem03CoinCnt'", TextView.class);
    // Each of the three item containers is clickable and forwards to rewardClickView. That handler
    // therefore gets a different view per row and can distinguish the rows only by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.redpacket_item01_layout, "field 'redpacketItem01Layout' and method 'rewardClickView'");
    target.redpacketItem01Layout = Utils.castView(view, R.id.redpacket_item01_layout, "field 'redpacketItem01Layout'", ConstraintLayout.class);
    redpacketItem01LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_item02_layout, "field 'redpacketItem02Layout' and method 'rewardClickView'");
    target.redpacketItem02Layout = Utils.castView(view, R.id.redpacket_item02_layout, "field 'redpacketItem02Layout'", ConstraintLayout.class);
    redpacketItem02LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_item03_layout, "field 'redpacketItem03Layout' and method 'rewardClickView'");
    target.redpacketItem03Layout = Utils.castView(view, R.id.redpacket_item03_layout, "field 'redpacketItem03Layout'", ConstraintLayout.class);
    redpacketItem03LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.redpacketHeadImg = Utils.findRequiredViewAsType(source, R.id.redpacket_head_img, "field 'redpacketHeadImg'", ImageView.class);
    target.redpacketUsernameVal = Utils.findRequiredViewAsType(source, R.id.redpacket_username_val, "field 'redpacketUsernameVal'", TextView.class);
    target.redpacketCoinVal = Utils.findRequiredViewAsType(source, R.id.redpacket_coin_val, "field 'redpacketCoinVal'", TextView.class);
    // The take-yes, take-no and take-list layouts are bound without listeners. Their close and
    // acknowledge controls are wired further down as click-only views.
    target.redpacketTakeYesLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_yes_layout, "field 'redpacketTakeYesLayout'", ConstraintLayout.class);
    target.redpacketYesCoinVal = Utils.findRequiredViewAsType(source, R.id.redpacket_yes_coin_val, "field 'redpacketYesCoinVal'", TextView.class);
    target.redpacketTakeNoLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_no_layout, "field 'redpacketTakeNoLayout'", ConstraintLayout.class);
    target.redpacketTakeListLayout = Utils.findRequiredViewAsType(source, R.id.redpacket_take_list_layout, "field 'redpacketTakeListLayout'", ConstraintLayout.class);
    target.redpacketTakeListRc = Utils.findRequiredViewAsType(source, R.id.redpacket_take_list_rc, "field 'redpacketTakeListRc'", RecyclerView.class);
    // liveMainUserPraiseCnt sits among the red-packet bindings but is a plain TextView field. Each
    // lookup is independent, so the order only matters on failure: the first missing id stops
    // every binding after it.
    target.liveMainUserPraiseCnt = Utils.findRequiredViewAsType(source, R.id.live_main_user_praise_cnt, "field 'liveMainUserPraiseCnt'", TextView.class);
    target.toChargePopLayout = Utils.findRequiredViewAsType(source, R.id.to_charge_pop_layout, "field 'toChargePopLayout'", ConstraintLayout.class);
    // coinTemplateView is bound as a RecyclerView, and the type check in findRequiredViewAsType
    // enforces that.
    target.coinTemplateView = Utils.findRequiredViewAsType(source, R.id.coin_template_view, "field 'coinTemplateView'", RecyclerView.class);
    target.coinLayout = Utils.findRequiredViewAsType(source, R.id.coin_layout, "field 'coinLayout'", ConstraintLayout.class);
    target.coinConfirmLayout = Utils.findRequiredViewAsType(source, R.id.coin_confirm_layout, "field 'coinConfirmLayout'", ConstraintLayout.class);
    target.coinTotalVal = Utils.findRequiredViewAsType(source, R.id.coin_total_val, "field 'coinTotalVal'", TextView.class);
    // The field mGiftContainer maps to the id ll_gift_container.
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'mGiftContainer'", LinearLayout.class);
    target.redpacketTemplateUserCoin = Utils.findRequiredViewAsType(source, R.id.redpacket_template_user_coin, "field 'redpacketTemplateUserCoin'", TextView.class);
    target.coinParent = Utils.findRequiredViewAsType(source, R.id.coin_parent, "field 'coinParent'", ConstraintLayout.class);
    // ccc2Layout maps to the id ccc2, and hbEted and hbEted2 map to hbEt and hbEt2. All three are
    // bound without listeners.
    target.ccc2Layout = Utils.findRequiredViewAsType(source, R.id.ccc2, "field 'ccc2Layout'", ConstraintLayout.class);
    target.hbEted = Utils.findRequiredViewAsType(source, R.id.hbEt, "field 'hbEted'", EditText.class);
    target.hbEted2 = Utils.findRequiredViewAsType(source, R.id.hbEt2, "field 'hbEted2'", EditText.class);
    // redpacket_template_now_type2 binds to redpacketTemplateNowTypeView2, and
    // redpacket_template_minute_type2 binds to redpacketTemplateMinuteTypeView1. The numbers in
    // field names and ids do not match, so go by the id when editing.
    view = Utils.findRequiredView(source, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2' and method 'rewardClickView'");
    target.redpacketTemplateNowTypeView2 = Utils.castView(view, R.id.redpacket_template_now_type2, "field 'redpacketTemplateNowTypeView2'", ImageView.class);
    redpacketTemplateNowTypeView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1' and method 'rewardClickView'");
    target.redpacketTemplateMinuteTypeView1 = Utils.castView(view, R.id.redpacket_template_minute_type2, "field 'redpacketTemplateMinuteTypeView1'", ImageView.class);
    redpacketTemplateMinuteTypeView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // iv_multiple_1 and iv_multiple_0 get activity fields here, while tv_multiple_1 and
    // tv_multiple_0 at the end are bound for clicks only. All four call rewardClickView.
    view = Utils.findRequiredView(source, R.id.iv_multiple_1, "field 'iv_multiple_1' and method 'rewardClickView'");
    target.iv_multiple_1 = Utils.castView(view, R.id.iv_multiple_1, "field 'iv_multiple_1'", ImageView.class);
    ivMultiple1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multiple_0, "field 'iv_multiple_0' and method 'rewardClickView'");
    target.iv_multiple_0 = Utils.castView(view, R.id.iv_multiple_0, "field 'iv_multiple_0'", ImageView.class);
    ivMultiple0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.ivGiftBig = Utils.findRequiredViewAsType(source, R.id.iv_gift_big, "field 'ivGiftBig'", ImageView.class);
    // cl_send_packet is a clickable ConstraintLayout. The list container, RecyclerView and button
    // after it are bound as fields only.
    view = Utils.findRequiredView(source, R.id.cl_send_packet, "field 'cl_send_packet' and method 'rewardClickView'");
    target.cl_send_packet = Utils.castView(view, R.id.cl_send_packet, "field 'cl_send_packet'", ConstraintLayout.class);
    clSendPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    target.cl_send_packet_list = Utils.findRequiredViewAsType(source, R.id.cl_send_packet_list, "field 'cl_send_packet_list'", ConstraintLayout.class);
    target.rv_send_packet_list = Utils.findRequiredViewAsType(source, R.id.rv_send_packet_list, "field 'rv_send_packet_list'", RecyclerView.class);
    // btn_send_packet gets no listener here, whereas btn_send_packet_peple further down does. If
    // this button needs click handling, it must be attached outside this class.
    target.btn_send_packet = Utils.findRequiredViewAsType(source, R.id.btn_send_packet, "field 'btn_send_packet'", Button.class);
    target.redpacket_progress_icon = Utils.findRequiredViewAsType(source, R.id.redpacket_progress_icon, "field 'redpacket_progress_icon'", ImageView.class);
    target.iv_redpacket_take_q = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_take_q, "field 'iv_redpacket_take_q'", ImageView.class);
    target.zl_list = Utils.findRequiredViewAsType(source, R.id.zl_list, "field 'zl_list'", RelativeLayout.class);
    // h5_laxin_webview is bound as a WebView. The binding only stores the reference and does not
    // configure it.
    target.h5_laxin_webview = Utils.findRequiredViewAsType(source, R.id.h5_laxin_webview, "field 'h5_laxin_webview'", WebView.class);
    target.zx_list_view = Utils.findRequiredViewAsType(source, R.id.zx_list_view, "field 'zx_list_view'", ListView.class);
    target.zx_list = Utils.findRequiredViewAsType(source, R.id.zx_list, "field 'zx_list'", RelativeLayout.class);
    // The id live_Signin contains a capital S. Resource ids are case-sensitive, so the layout must
    // match it exactly.
    view = Utils.findRequiredView(source, R.id.live_Signin, "field 'liveSignin' and method 'rewardClickView'");
    target.liveSignin = Utils.castView(view, R.id.live_Signin, "field 'liveSignin'", LinearLayout.class);
    liveSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // InternetRoomSpeed, InternetSpeedIcon and ReXiabianlan keep the capitalised spelling of their
    // ids, Internet_room_speed, Internet_speed_icon and Re_xiabianlan.
    target.InternetRoomSpeed = Utils.findRequiredViewAsType(source, R.id.Internet_room_speed, "field 'InternetRoomSpeed'", TextView.class);
    target.InternetSpeedIcon = Utils.findRequiredViewAsType(source, R.id.Internet_speed_icon, "field 'InternetSpeedIcon'", ImageView.class);
    target.ReXiabianlan = Utils.findRequiredViewAsType(source, R.id.Re_xiabianlan, "field 'ReXiabianlan'", RelativeLayout.class);
    // Click-only binding. findRequiredView still throws if live_zhuli is absent, but no cast is
    // done and no activity field is set, so the layout may declare it as any View type.
    view = Utils.findRequiredView(source, R.id.live_zhuli, "method 'rewardClickView'");
    liveZhuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // close_zx_list and close_zl_list have click listeners but no fields, while the lists they sit
    // with, zx_list and zl_list, are bound above as fields only.
    view = Utils.findRequiredView(source, R.id.close_zx_list, "method 'rewardClickView'");
    closeZxListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_zl_list, "method 'rewardClickView'");
    closeZlListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_packet_list_close, "method 'rewardClickView'");
    ivSendPacketListCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_packet_peple, "method 'rewardClickView'");
    btnSendPacketPepleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The template close image and the four type-text ids (typetext1, typetext2, typetext12,
    // typetext23) are all click-only and share rewardClickView.
    view = Utils.findRequiredView(source, R.id.redpacket_template_close_img, "method 'rewardClickView'");
    redpacketTemplateCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext1, "method 'rewardClickView'");
    redpacketTemplateTypetext1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext2, "method 'rewardClickView'");
    redpacketTemplateTypetext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The take-know, take-yes and take-no controls are click-only. rewardClickView has to tell
    // these six apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.redpacket_take_know, "method 'rewardClickView'");
    redpacketTakeKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The id readpacket_take_yes_close is spelled with "readpacket", and the field name mirrors
    // it, so a search for "redpacket" alone misses it.
    view = Utils.findRequiredView(source, R.id.readpacket_take_yes_close, "method 'rewardClickView'");
    readpacketTakeYesCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_yes_shouqi, "method 'rewardClickView'");
    redpacketTakeYesShouqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_know, "method 'rewardClickView'");
    redpacketTakeNoKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_close, "method 'rewardClickView'");
    redpacketTakeNoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_take_no_shouqi, "method 'rewardClickView'");
    redpacketTakeNoShouqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // Closes the take-list panel, whose RecyclerView redpacketTakeListRc is bound above as a
    // field.
    view = Utils.findRequiredView(source, R.id.redpacket_take_list_close, "method 'rewardClickView'");
    redpacketTakeListCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // repacket_template_send_btn and repacket_template_send_img, both spelled "repacket", send
    // through rewardClickView, as does redpacket_tosend below.
    view = Utils.findRequiredView(source, R.id.repacket_template_send_btn, "method 'rewardClickView'");
    repacketTemplateSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_tosend, "method 'rewardClickView'");
    redpacketTosendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The cancel and pay buttons of the charge pop-up reach the same handler. Only p0 separates a
    // cancel from a pay.
    view = Utils.findRequiredView(source, R.id.charge_pop_cancel, "method 'rewardClickView'");
    chargePopCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_pop_pay, "method 'rewardClickView'");
    chargePopPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // The coin panel's two close ids and its confirm button are click-only. The containers
    // coinLayout, coinConfirmLayout and coinParent are bound above without listeners.
    view = Utils.findRequiredView(source, R.id.coin_layout_close, "method 'rewardClickView'");
    coinLayoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_confirm_layout_close, "method 'rewardClickView'");
    coinConfirmLayoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_confirm_button, "method 'rewardClickView'");
    coinConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repacket_template_send_img, "method 'rewardClickView'");
    repacketTemplateSendImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext12, "method 'rewardClickView'");
    redpacketTemplateTypetext12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_template_typetext23, "method 'rewardClickView'");
    redpacketTemplateTypetext23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redpacket_finishImg, "method 'rewardClickView'");
    redpacketFinishImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // tv_multiple_1 and tv_multiple_0 have no activity fields, unlike iv_multiple_1 and
    // iv_multiple_0 bound earlier.
    view = Utils.findRequiredView(source, R.id.tv_multiple_1, "method 'rewardClickView'");
    tvMultiple1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
    // This is the last listener attached. If an id is missing earlier, the constructor throws
    // before reaching it. Listeners already set on earlier views stay in place, and no binding
    // object is returned that could release them.
    view = Utils.findRequiredView(source, R.id.tv_multiple_0, "method 'rewardClickView'");
    tvMultiple0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the method can still null the
    // activity's fields after marking the binding as released.
    AnchorLiveActivity target = this.target;
    // Guard against a second call: a repeated unbind() throws instead of doing nothing, so callers
    // must make sure it runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field marks the binding as released, which is the state the check above reads
    // on any later call.
    this.target = null;

    // Nulls every activity field the constructor assigned, in the same order, so the activity no
    // longer holds views from the layout. Reading any of these fields afterwards yields null. The
    // click-only views never had activity fields and so do not appear here.
    target.cameraPreviewSurfaceView = null;
    target.liveMeiyan = null;
    target.liveFanzhuan = null;
    target.liveYuyin = null;
    target.liveYuyinBg = null;
    target.liveStartBtn = null;
    target.flAvstreamingPanelContainer = null;
    target.audioImg = null;
    target.liveMainUserImg = null;
    target.liveMainUserName = null;
    target.liveMainUserGuanzhu = null;
    target.liveMainGuanzhongCount = null;
    target.liveMainCloseRoom = null;
    target.liveMainAddVideo = null;
    target.liveMainAddShare = null;
    target.liveMainAddMore = null;
    target.liveMainRela = null;
    target.messageView = null;
    target.liveMainPrepare = null;
    target.stateHolder = null;
    target.liveMainEdit = null;
    target.periscopeLayout = null;
    target.liveRoomState = null;
    target.liveRoomIdTv = null;
    target.liveMainZan = null;
    target.liveCountdownView = null;
    target.liveMainGuanzhongList = null;
    target.shopPackage = null;
    target.shopPackageBg = null;
    target.explainGoodsImg = null;
    target.explainGoodsPrice = null;
    target.goodsImg = null;
    target.price = null;
    target.shopList = null;
    target.closeGoodsList = null;
    target.beforePrice = null;
    target.goodsList = null;
    target.anchorLiveShopListView = null;
    target.goodssum = null;
    target.sumgoods = null;
    target.goodscount = null;
    target.hidden_productId = null;
    target.hidden_unit = null;
    target.explain = null;
    target.hidden_onceState = null;
    target.redpacketWaitLayout = null;
    target.redPacketLeftTimerView = null;
    target.redPacketCntBtn = null;
    target.redPacketImgLayout = null;
    target.redpacketProgressCloseImg = null;
    target.redpacketTemplateLayout = null;
    target.redpacketTemplateMinuteTypeView = null;
    target.redpacketTemplateNowTypeView = null;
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
    target.redpacketTakeListLayout = null;
    target.redpacketTakeListRc = null;
    target.liveMainUserPraiseCnt = null;
    target.toChargePopLayout = null;
    target.coinTemplateView = null;
    target.coinLayout = null;
    target.coinConfirmLayout = null;
    target.coinTotalVal = null;
    target.mGiftContainer = null;
    target.redpacketTemplateUserCoin = null;
    target.coinParent = null;
    target.ccc2Layout = null;
    target.hbEted = null;
    target.hbEted2 = null;
    target.redpacketTemplateNowTypeView2 = null;
    target.redpacketTemplateMinuteTypeView1 = null;
    target.iv_multiple_1 = null;
    target.iv_multiple_0 = null;
    target.ivGiftBig = null;
    target.cl_send_packet = null;
    target.cl_send_packet_list = null;
    target.rv_send_packet_list = null;
    target.btn_send_packet = null;
    target.redpacket_progress_icon = null;
    target.iv_redpacket_take_q = null;
    target.zl_list = null;
    target.h5_laxin_webview = null;
    target.zx_list_view = null;
    target.zx_list = null;
    target.liveSignin = null;
    target.InternetRoomSpeed = null;
    target.InternetSpeedIcon = null;
    target.ReXiabianlan = null;

    // Second phase: each stored view loses its listener, then the reference is dropped. The
    // listener captures the activity, so a view that outlives this binding would otherwise keep
    // forwarding clicks to it and keep it reachable.
    liveMeiyanView.setOnClickListener(null);
    liveMeiyanView = null;
    liveFanzhuanView.setOnClickListener(null);
    liveFanzhuanView = null;
    liveYuyinView.setOnClickListener(null);
    liveYuyinView = null;
    liveYuyinBgView.setOnClickListener(null);
    liveYuyinBgView = null;
    liveStartBtnView.setOnClickListener(null);
    liveStartBtnView = null;
    liveMainGuanzhongCountView.setOnClickListener(null);
    liveMainGuanzhongCountView = null;
    liveMainCloseRoomView.setOnClickListener(null);
    liveMainCloseRoomView = null;
    liveMainAddMoreView.setOnClickListener(null);
    liveMainAddMoreView = null;
    liveMainEditView.setOnClickListener(null);
    liveMainEditView = null;
    liveMainZanView.setOnClickListener(null);
    liveMainZanView = null;
    shopPackageView.setOnClickListener(null);
    shopPackageView = null;
    explainGoodsImgView.setOnClickListener(null);
    explainGoodsImgView = null;
    explainGoodsPriceView.setOnClickListener(null);
    explainGoodsPriceView = null;
    closeGoodsListView.setOnClickListener(null);
    closeGoodsListView = null;
    // The views wired to rewardClickView start here. Each pair mirrors one listener set in the
    // constructor, so any listener added there needs a matching pair here.
    redPacketImgLayoutView.setOnClickListener(null);
    redPacketImgLayoutView = null;
    redpacketProgressCloseImgView.setOnClickListener(null);
    redpacketProgressCloseImgView = null;
    redpacketTemplateMinuteTypeView.setOnClickListener(null);
    redpacketTemplateMinuteTypeView = null;
    redpacketTemplateNowTypeView.setOnClickListener(null);
    redpacketTemplateNowTypeView = null;
    redpacketItem01LayoutView.setOnClickListener(null);
    redpacketItem01LayoutView = null;
    redpacketItem02LayoutView.setOnClickListener(null);
    redpacketItem02LayoutView = null;
    redpacketItem03LayoutView.setOnClickListener(null);
    redpacketItem03LayoutView = null;
    // The View2 and View1 suffixes follow the activity field names, not the ids
    // redpacket_template_now_type2 and redpacket_template_minute_type2.
    redpacketTemplateNowTypeView2View.setOnClickListener(null);
    redpacketTemplateNowTypeView2View = null;
    redpacketTemplateMinuteTypeView1View.setOnClickListener(null);
    redpacketTemplateMinuteTypeView1View = null;
    ivMultiple1View.setOnClickListener(null);
    ivMultiple1View = null;
    ivMultiple0View.setOnClickListener(null);
    ivMultiple0View = null;
    clSendPacketView.setOnClickListener(null);
    clSendPacketView = null;
    liveSigninView.setOnClickListener(null);
    liveSigninView = null;
    // Click-only views: these private fields are the only references used to remove their
    // listeners, since the activity never stored them.
    liveZhuliView.setOnClickListener(null);
    liveZhuliView = null;
    closeZxListView.setOnClickListener(null);
    closeZxListView = null;
    closeZlListView.setOnClickListener(null);
    closeZlListView = null;
    ivSendPacketListCloseView.setOnClickListener(null);
    ivSendPacketListCloseView = null;
    btnSendPacketPepleView.setOnClickListener(null);
    btnSendPacketPepleView = null;
    redpacketTemplateCloseImgView.setOnClickListener(null);
    redpacketTemplateCloseImgView = null;
    redpacketTemplateTypetext1View.setOnClickListener(null);
    redpacketTemplateTypetext1View = null;
    redpacketTemplateTypetext2View.setOnClickListener(null);
    redpacketTemplateTypetext2View = null;
    redpacketTakeKnowView.setOnClickListener(null);
    redpacketTakeKnowView = null;
    readpacketTakeYesCloseView.setOnClickListener(null);
    readpacketTakeYesCloseView = null;
    redpacketTakeYesShouqiView.setOnClickListener(null);
    redpacketTakeYesShouqiView = null;
    redpacketTakeNoKnowView.setOnClickListener(null);
    redpacketTakeNoKnowView = null;
    redpacketTakeNoCloseView.setOnClickListener(null);
    redpacketTakeNoCloseView = null;
    redpacketTakeNoShouqiView.setOnClickListener(null);
    redpacketTakeNoShouqiView = null;
    redpacketTakeListCloseView.setOnClickListener(null);
    redpacketTakeListCloseView = null;
    repacketTemplateSendBtnView.setOnClickListener(null);
    repacketTemplateSendBtnView = null;
    redpacketTosendView.setOnClickListener(null);
    redpacketTosendView = null;
    chargePopCancelView.setOnClickListener(null);
    chargePopCancelView = null;
    chargePopPayView.setOnClickListener(null);
    chargePopPayView = null;
    coinLayoutCloseView.setOnClickListener(null);
    coinLayoutCloseView = null;
    coinConfirmLayoutCloseView.setOnClickListener(null);
    coinConfirmLayoutCloseView = null;
    coinConfirmButtonView.setOnClickListener(null);
    coinConfirmButtonView = null;
    repacketTemplateSendImgView.setOnClickListener(null);
    repacketTemplateSendImgView = null;
    redpacketTemplateTypetext12View.setOnClickListener(null);
    redpacketTemplateTypetext12View = null;
    redpacketTemplateTypetext23View.setOnClickListener(null);
    redpacketTemplateTypetext23View = null;
    redpacketFinishImgView.setOnClickListener(null);
    redpacketFinishImgView = null;
    tvMultiple1View.setOnClickListener(null);
    tvMultiple1View = null;
    // The final pair matches the last listener set in the constructor. Every listener field is
    // assigned there whenever construction completes, so none of these calls meets a null on a
    // first unbind().
    tvMultiple0View.setOnClickListener(null);
    tvMultiple0View = null;
  }
}
