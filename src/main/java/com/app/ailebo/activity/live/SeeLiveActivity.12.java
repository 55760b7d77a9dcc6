package com.app.ailebo.activity.live;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.view.CheckinpopupboxPop;
import com.app.ailebo.activity.live.view.EditkuaijieDialog;
import com.app.ailebo.activity.live.view.GongnnegPop;
import com.app.ailebo.activity.live.view.LiveSharePop;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.ShareUtil;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.pojo.CoinOrderResponse;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.service.app.HxService;
import com.app.ailebo.service.reward.RewardService;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.LiveRoomInfoData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Viewer screen for a live room. It plays the stream and handles player events, barrage callbacks
 * and all on-screen buttons.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {
    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;
    @BindView(R.id.Re_Danmu_bar)
    RelativeLayout ReDanmuBar;
    @BindView(R.id.Re_Function_bar)
    RelativeLayout ReFunctionBar;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.explain_goods_img)
    ImageView explain_goods_img;
    @BindView(R.id.stock_sum)
    TextView stockSum;
    @BindView(R.id.goodsId)
    TextView goodsId;
    @BindView(R.id.goodsTitle)
    TextView goodsTitle;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.hidden_price)
    TextView hiddenPrice;
    @BindView(R.id.choose_sum)
    TextView chooseSum;
    @BindView(R.id.cl_signin_img_layout)
    ConstraintLayout clSigninImgLayout;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;
    @BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;
    @BindView(R.id.coin_parent)
    ConstraintLayout coinParent;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.hidden_goods)
    TextView hidden_goods;
    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;
    @BindView(R.id.hidden_unid)
    TextView hidden_unid;
    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;
    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    @BindView(R.id.live_main_user_praise_cnt)
    TextView liveMainUserPraiseCnt;
    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    @BindView(R.id.order_choose)
    RelativeLayout orderChoose;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;
    private String fanPrice;
    private String LiveType;
    private String goods_imgs;
    private String zhiboUserId;
    /**
     * Unit id passed to the order screen. It is "1" unless changed elsewhere.
     */
    private String unitId = "1";
    private Integer i = 0;
    private String enble = "0";   //"1":新用户专享商品，只能购买一件
    /**
     * 使用的控件
     */
    private LiveSharePop mLiveSharePop;
    private TextView live_main_user_guanzhus;
    private RelativeLayout Re_Start_showing;
    private CheckinpopupboxPop mCheckinpopupboxPop;
    private GongnnegPop mGongnnegPop;
    private EditkuaijieDialog mPwdDialog;
    private int selfPraise = 0;
    /**
     * While false, sharing reports a share for this room.
     */
    private boolean firstShare = false;
    private String textword;
    /**
     * Order submission only proceeds when this is 2. It starts at 1.
     */
    private int sussou = 1;
    /**
     * Whether clear-screen mode is on. The flags below decide which overlays come back when it is
     * turned off.
     */
    private boolean mClearscreen = false;
    private boolean mQiandao = false;
    private boolean mRedbao = false;
    private boolean mWofaredbao = false;
    private boolean mQujiangjie = false;
    private boolean Guigeshangpin = false;
    private boolean mAssistantFlag = false;

    /**
     * 微信支付
     */
    private IWXAPI wxApi;
    private RewardService rewardService;
    private HxService hxService;

    private CoinTemplateVO coinTemplateVO;
    private LiveRoomInfoData info;
    private boolean mWhethertoexit;

    @OnClick({2131297213, 2131296562, 2131296955, 2131296952, 2131296948, 2131296944, 2131296946, 2131296942,
            2131296958, 2131297455, 2131296892, 2131296893, 2131296522, 2131296557, 2131297496, 2131296658, 2131296555,
            2131296953})
    public void onViewClicked(View view) {

        // Every button except close needs a login. Anonymous users only get the login dialog,
        // while close stays usable so they can always leave. Past this check the user is logged
        // in.
        if (!SaveCache.isIsLogin() && view.getId() != R.id.live_main_close) {
            showLoginDialog();
        } else {
            switch (view.getId()) {
                case R.id.live_main_zan: //点赞
                    // Every tap plays the heart animation and calls zan().
                    periscopeLayout.addHeart();
                    zan();
                    // selfPraise counts only this viewer's taps on this screen. It rises even if
                    // zan() fails.
                    selfPraise++;
                    liveMainUserPraiseCnt.setText(selfPraise + " 本场点赞");

                    break;
                case R.id.live_main_close: //关闭页面
                    // Leaving needs confirmation. Only the confirm callback calls leaveRoom(), and
                    // cancel keeps the viewer in the room.
                    mCheckinpopupboxPop = new CheckinpopupboxPop(getContext(), this.mWhethertoexit);
                    mCheckinpopupboxPop.setCallBack(new CheckinpopupboxPop.onCallBack() {
                        @Override
                        public void cancel() {


                        }

                        @Override
                        public void etermine() {
                            leaveRoom();
                        }
                    });
                    mCheckinpopupboxPop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);


                    break;
                case R.id.live_main_edit: //添加文本评论
                    if (SaveCache.isIsLogin()) {
                        showInputView((RoomMessagesView) findViewById(R.id.message_view));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }

                    break;
                case R.id.live_main_add_share:  //直播间添加分享
                    // The function panel opens only when mAssistantFlag is set and assistantFlag
                    // is non-null.
                    if (SaveCache.isIsLogin() && mAssistantFlag) {
                        if (assistantFlag != null) {
                            mGongnnegPop = new GongnnegPop(getContext(), assistantFlag, LiveType + "");
                            mGongnnegPop.setCallBack(new GongnnegPop.onCallBack() {
                                @Override
                                public void soucang() {

                                }

                                @Override
                                public void jubao() {
                                    getJuBaoList();

                                }

                                @Override
                                public void xiazai() {

                                }

                                @Override
                                public void delete() {

                                }

                                @Override
                                public void share(String type) {
                                    // Type "1" opens the share picker and "2" the quick-comment
                                    // editor. Other values do nothing.
                                    if (type.equals("1")) {
                                        mLiveSharePop = new LiveSharePop(getContext(), "1");
                                        mLiveSharePop.setCallBack(new LiveSharePop.onCallBack() {
                                            @Override
                                            public void soucang() {

                                            }

                                            @Override
                                            public void jubao() {
                                                getJuBaoList();

                                            }

                                            @Override
                                            public void xiazai() {

                                            }

                                            @Override
                                            public void delete() {

                                            }

                                            @Override
                                            public void share(String type) {
                                                Log.e("url", SaveCache.getmShareUrl() + "");
                                                // The live key is appended with "&", so the cached
                                                // share URL is expected to already carry a query
                                                // string.
                                                final String liveUrl =
                                                        SaveCache.getmShareUrl() + "&liveid=" + info.getData().getLive_key();
                                                // The share report is sent only while firstShare is
                                                // false. Its result is ignored, and it is sent
                                                // before the password check, so it goes out even for
                                                // rooms that cannot be shared.
                                                if (!firstShare) {
                                                    Call<BaseResultEntity> shareCall = hxService.share(SaveCache.getToken(), Long.valueOf(info.getData().getUser_id()), info.getData().getHx_chatroom_id());
                                                    shareCall.enqueue(new Callback<BaseResultEntity>() {
                                                        @Override
                                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                                                        }

                                                        @Override
                                                        public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                                                        }
                                                    });
                                                }
                                                // Rooms with a non-empty password cannot be shared.
                                                // A null password and an empty one both count as no
                                                // password.
                                                if (info.getData().getPassword() != null && !"".equals(info.getData().getPassword())) {
                                                    ToastUtil.showToast(getContext(), "不能分享加密房间");
                                                } else {
                                                    final String cover_url = info.getData().getCover_url();
                                                    final String title_name = info.getData().getTitle_name();

                                                    // The cover is downloaded and compressed on a worker
                                                    // thread, because Android forbids network I/O on the
                                                    // main thread. The share calls below also run on
                                                    // this thread.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap thumb;
                                                            try {
                                                                // The cover is fetched straight from its URL and
                                                                // scaled with a size of 100 before compression
                                                                // starts.
                                                                thumb = SeeLiveActivity.centerSquareScaleBitmap(BitmapFactory.decodeStream(new URL(cover_url).openStream()), 100);
                                                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                                                thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                                                int options = 100;
                                                                // Quality steps down by 10 per pass: 100 (again),
                                                                // 90, 80 … 20. The loop stops once the JPEG is at
                                                                // most 32 * 1024 = 32768 bytes, or after the pass at
                                                                // 20 leaves options at 10. Quality 10 itself is
                                                                // never tried.
                                                                while (output.toByteArray().length > 32 * 1024 && options != 10) {
                                                                    output.reset(); //清空output
                                                                    thumb.compress(Bitmap.CompressFormat.JPEG, options, output); // 这里压缩options%，把压缩后的数据存放到ByteArrayOutputStream中
                                                                    options -= 10;
                                                                }
                                                                // The scaled bitmap is recycled once its bytes are
                                                                // copied out. The thumbnail used from here on is
                                                                // decoded again from those compressed bytes.
                                                                thumb.recycle();
                                                                byte[] result = output.toByteArray();
                                                                output.close();

                                                                thumb = BitmapFactory.decodeByteArray(result, 0, result.length);
                                                                // If even quality 20 leaves the image over 32768
                                                                // bytes, the app icon is shared as the thumbnail
                                                                // instead.
                                                                if (result.length > 32 * 1024) {
                                                                    thumb = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                                }
                                                            } catch (IOException e) {
                                                                // A failed download or stream read falls back to the
                                                                // app icon, so the share still goes out with some
                                                                // thumbnail.
                                                                thumb = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                                Log.e("分享图片处理失败", e.getMessage());
                                                            }

                                                            // "1" shares a link to a WeChat chat and "2" to PYQ,
                                                            // both with the compressed thumbnail. "3" goes to
                                                            // QQ, which takes the cover URL rather than the
                                                            // bitmap. Any other type shares nothing.
                                                            switch (type) {
                                                                case "1":
                                                                    Log.e("分享url", liveUrl + "");
                                                                    new ShareUtil().shareLinkToWx(liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, thumb);
                                                                    break;
                                                                case "2":
                                                                    new ShareUtil().shareLinkToPYQ(liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, thumb);
                                                                    break;

                                                                case "3":
                                                                    new ShareUtil().shareQQ(getContext(), liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, info.getData().getCover_url());
                                                                    break;
                                                            }

                                                        }
                                                    }).start();


                                                }
                                            }

                                        });
                                        mLiveSharePop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.BOTTOM, 0, 0);
                                    } else if (type.equals("2")) {
                                        // Cancel clears textword. Confirm stores the text and
                                        // sends it through AddMsgTemplate before closing the
                                        // dialog.
                                        mPwdDialog = new EditkuaijieDialog.Builder().setTitle("添加直播间快捷评论").setCallBack(new EditkuaijieDialog.OnClickCallBack() {
                                            @Override
                                            public void onLeftClick() {
                                                mPwdDialog.dismiss();
                                                textword = "";

                                            }

                                            @Override
                                            public void onRightClick(String content) {
                                                textword = content;
                                                AddMsgTemplate(textword);
                                                mPwdDialog.dismiss();
                                            }
                                        }).build(getContext());
                                        mPwdDialog.show();
                                    }
                                }

                                @Override
                                public void Signin() {
                                    mToSign();

                                }

                                @Override
                                public void Clearscreen() {
                                    // Toggles clear-screen mode. Hiding sets the listed overlays
                                    // to GONE; explain and the sign-in layout are not touched.
                                    if (!mClearscreen) {
                                        mClearscreen = true;
                                        ReDanmuBar.setVisibility(View.GONE);
                                        Re_Start_showing.setVisibility(View.VISIBLE);
                                        cl_send_packet.setVisibility(View.GONE);
                                        redPacketImgLayout.setVisibility(View.GONE);
                                        ivGiftBig.setVisibility(View.GONE);
                                        liveMainGuanzhongCount.setVisibility(View.GONE);
                                        liveMainGuanzhongList.setVisibility(View.GONE);
                                        ReFunctionBar.setVisibility(View.GONE);
                                        messageView.setVisibility(View.GONE);
                                    } else {

                                        // Restoring rebuilds visibility from the state flags
                                        // rather than from what was shown before clearing.
                                        if (mQujiangjie) {
                                            explain.setVisibility(View.VISIBLE);
                                        } else {
                                            explain.setVisibility(View.GONE);
                                        }
                                        if (mQiandao) {
                                            clSigninImgLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            // Sign-in and red-packet layouts return as INVISIBLE,
                                            // not GONE, so they keep their space in the layout
                                            // when off.
                                            clSigninImgLayout.setVisibility(View.INVISIBLE);

                                        }

                                        ReDanmuBar.setVisibility(View.VISIBLE);
                                        Re_Start_showing.setVisibility(View.GONE);
                                        mClearscreen = false;
                                        if (!mWofaredbao) {
                                            cl_send_packet.setVisibility(View.INVISIBLE);

                                        } else {
                                            cl_send_packet.setVisibility(View.VISIBLE);

                                        }
                                        if (!mRedbao) {
                                            redPacketImgLayout.setVisibility(View.INVISIBLE);

                                        } else {
                                            redPacketImgLayout.setVisibility(View.VISIBLE);

                                        }


                                        ivGiftBig.setVisibility(View.VISIBLE);
                                        liveMainGuanzhongCount.setVisibility(View.VISIBLE);
                                        liveMainGuanzhongList.setVisibility(View.VISIBLE);
                                        ReFunctionBar.setVisibility(View.VISIBLE);
                                        messageView.setVisibility(View.VISIBLE);
                                    }

                                }

                            });
                            mGongnnegPop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LoginWithCodeActivity.class);
                            startActivity(intent);
                        }
                    }

                    break;


                case R.id.live_main_user_guanzhu: //关注
                    if (SaveCache.isIsLogin()) {
                        follow();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.live_main_user_guanzhus:
                    if (SaveCache.isIsLogin()) {
                        follows();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.live_main_user_name://进入详情
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HomePageActivity.class);
                    // The host page is opened from the loaded room info, so info must already be
                    // filled in.
                    intent.putExtra("user_id", info.getData().getUser_id());
                    startActivity(intent);
                    break;


                case R.id.close_goods_list:


                    messageView.setVisibility(View.VISIBLE);
                    // The goods list is brought to the front and then hidden right away, while the
                    // message view returns.
                    goodsList.bringToFront();
                    goodsList.setVisibility(View.GONE);
                    break;

                case R.id.close_order_choose:
                    messageView.setVisibility(View.VISIBLE);
                    orderChoose.setVisibility(View.GONE);
                    break;

                case R.id.sub_goods:
                    // Submitting an order only works while Guigeshangpin is set and sussou is 2.
                    // Otherwise the tap does nothing.
                    if (Guigeshangpin && sussou == 2) {
                        messageView.setVisibility(View.VISIBLE);


                        // A stock showing "0" blocks the order and closes both the goods list and
                        // the order panel.
                        if (stockSum.getText().equals("0")) {

                            ToastUtils.showLongToast(getContext(), "商品已售罄");
                            orderChoose.setVisibility(View.GONE);
                            goodsList.setVisibility(View.GONE);
                        } else {
                            Intent intent1 = new Intent();
                            // "tv" is always the fixed text "1000/件", whatever goods are chosen.
                            intent1.putExtra("tv", "1000/件");
                            intent1.putExtra("sum", sum.getText());
                            intent1.putExtra("price", goodsPrice.getText());
                            intent1.putExtra("goods_title", goodsTitle.getText());
                            intent1.putExtra("stock_sum", stockSum.getText());
                            intent1.putExtra("hidden_price", hiddenPrice.getText());
                            intent1.putExtra("goods_imgs", goods_imgs);
                            intent1.putExtra("goodsId", goodsId.getText());
                            intent1.putExtra("zhiboUserIds", zhiboUserId);
                            intent1.putExtra("unitId", unitId);
                            intent1.putExtra("fanPrice", fanPrice);
                            intent1.putExtra("fanFlag", fanFlag);
                            intent1.putExtra("zhibojian_id", info.getData().getLive_key());
                            orderChoose.setVisibility(View.GONE);
                            goodsList.setVisibility(View.GONE);
                            // live_id is taken from the intent that opened this screen and passed
                            // on unchanged to the order screen.
                            Log.e("直播间id11111", getIntent().getStringExtra("live_id"));
                            intent1.putExtra("live_id", getIntent().getStringExtra("live_id"));
                            intent1.setClass(getContext(), LiveOrderActivity.class);
                            startActivity(intent1);
                            // Clearing the flag stops a second tap from opening another order
                            // until it is set again.
                            Guigeshangpin = false;
                        }
                    }
                    break;

                case R.id.explain_goods_img:
                    Intent intent2 = new Intent(getContext(), GoodsDetailActivity.class);
                    intent2.putExtra("url", "https://shop.example/?" + "token=" + SaveCache.getToken() + "&unitId=" + hidden_unid.getText());
                    // hidden_goods must hold an integer, or parseInt throws before the detail
                    // screen opens.
                    intent2.putExtra("productId", Integer.parseInt(hidden_goods.getText().toString()));
                    intent2.putExtra("type", "1");
                    intent2.putExtra("hasOrdered", "false");
                    intent2.putExtra("onceState", hidden_onceState.getText());
                    // Opened with request code 1 so its result comes back to this activity.
                    startActivityForResult(intent2, 1);

                    break;
                case R.id.jian_sum://减少数量
                    // Decreasing needs stock above 0 and a quantity above 1, so the floor is 1.
                    // For example, sum 2 becomes 1, and sum 1 shows the toast. With stock 0 and
                    // sum above 1, neither branch runs and nothing happens.
                    if (Integer.parseInt(stockSum.getText().toString()) > 0 && Integer.parseInt(sum.getText().toString()) > 1) {
                        // chooseSum and sum are always changed together so the two displays stay
                        // equal.
                        chooseSum.setText((Integer.parseInt(sum.getText().toString()) - 1) + "");
                        sum.setText((Integer.parseInt(sum.getText().toString()) - 1) + "");

                    } else if (Integer.parseInt(sum.getText().toString()) <= 1) {
                        ToastUtils.showLongToast(this, "最少购买一件");
                    }
                    break;
                case R.id.jia_sum://增加数量
                    // When enble is "1", increasing is refused, so a new-user item stays at one.
                    if (enble.equals("1")) {
                        ToastUtils.showShortToast(getContext(), "该商品为新用户专享，只能购买一件");
                    } else {
                        // Increasing is capped by stock. For example, with stock 5, sum 4 becomes
                        // 5, and sum 5 shows "库存不足".
                        if (Integer.parseInt(sum.getText().toString()) < Integer.parseInt(stockSum.getText().toString())) {
                            chooseSum.setText((Integer.parseInt(sum.getText().toString()) + 1) + "");
                            sum.setText((Integer.parseInt(sum.getText().toString()) + 1) + "");

                        } else if (Integer.parseInt(sum.getText().toString()) >= Integer.parseInt(stockSum.getText().toString())) {
                            ToastUtils.showShortToast(this, "库存不足");
                        }
                    }
                    break;
                case R.id.shop_package:
                    i = 1;
                    getShopList();
                    break;
                case R.id.coin_confirm_button: //确定购买
                    // Creates a WXPAY order for the chosen coin template, so coinTemplateVO must
                    // be set before confirming.
                    Call<BaseResultEntity<CoinOrderResponse>> call = rewardService.coinOrder(SaveCache.getToken(), "WXPAY", coinTemplateVO.getId());
                    call.enqueue(new Callback<BaseResultEntity<CoinOrderResponse>>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity<CoinOrderResponse>> call, Response<BaseResultEntity<CoinOrderResponse>> response) {
                            // A non-success HTTP response and a network failure both end silently,
                            // with no message shown.
                            if (response.isSuccessful()) {
                                CoinOrderResponse coinOrderResponse = response.body().getRow();
                                PayReq request = new PayReq();
                                request.appId = coinOrderResponse.getAppid();
                                request.partnerId = coinOrderResponse.getPartnerid();
                                request.prepayId = coinOrderResponse.getPrepayid();
                                request.packageValue = coinOrderResponse.getPkg();
                                request.nonceStr = coinOrderResponse.getNoncestr();
                                request.timeStamp = coinOrderResponse.getTimestamp();
                                // The signature is upper-cased before being placed in the pay
                                // request.
                                request.sign = coinOrderResponse.getSign().toUpperCase();
                                Boolean apisend = wxApi.sendReq(request);
                                // sendReq returning true only means the request reached WeChat,
                                // not that payment finished. The coin panels close on that alone.
                                if (apisend) {
                                    coinParent.setVisibility(View.GONE);
                                    coinConfirmLayout.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showLongToast(getContext(), "支付失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultEntity<CoinOrderResponse>> call, Throwable t) {

                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }
}
