package com.app.ailebo.activity.live;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.LiveShopListViewAdapter;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.callback.Callback_initialization;
import com.app.ailebo.activity.live.model.LiveShopList;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.view.CountDownView;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.util.NetWorkSpeedUtils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.CloseLiveResponse;
import com.dortania.netdata.responsedata.GetExplainItemResponseData;
import com.dortania.netdata.responsedata.GetShopListResponseData;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import com.dortania.netdata.responsedata.model.ShopListModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcaster side of a live room: pushes the camera stream, shows the room's goods, and handles
 * red packets and chat. The capture size is fixed in onCreate from the requested orientation.
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener,
        StreamStatusCallback, AudioSourceCallback, StreamingSessionListener,
        LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {
    private String TAG = "StreamingByCameraActivity";
    private String preliveId;
    private String liveKey;
    private String liveRoomId;
    private String liveUrl;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private Handler mSubThreadHandler;


    private List<String> mQdlist = new ArrayList<>();

    // 直播类型
    private String mLiveType = "1";
    //直播封面图
    private String mLiveImageUrl = "";

    /**
     * Success toast needs two checks: the outer code must be 1 and the inner result code must be
     * "1". When the outer code is anything else, only the loading state is cleared and nothing is
     * shown.
     */
    HttpOnNextListener getSilenceRoomCancelListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity o) {
            hideLoading();
            if (o.getCode() == 1) {
                if (o.getResult().getCode().equals("1")) {
                    ToastUtil.showToast(getContext(), "取消禁言成功");
                } else {
                    ToastUtil.showToast(getContext(), o.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "取消禁言失败");
        }
    };

    HttpOnNextListener openLiveClassifyListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            hideLoading();
            // The callback is set before start(3) so that the countdown's finish always reaches
            // it. Streaming init and the prelive call run only after the countdown ends, in that
            // order.
            liveCountdownView.setCallBack(new CountDownView.Callback() {
                @Override
                public void finish() {
                    startLiveInit();
                    startPrelive();
                }
            });
            liveType(mLiveType, mLiveImageUrl);
            liveCountdownView.start(3);
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "开启直播间失败");
            finish();
        }
    };

    HttpOnNextListener closeLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<CloseLiveResponse>>() {

        @Override
        public void onNext(BaseResultEntity<CloseLiveResponse> baseResultEntity) {
            hideLoading();
            // The summary screen gets the room key plus the play time and viewer count from the
            // close response. This activity then finishes so the room cannot be reopened with
            // Back.
            Intent intent = new Intent();
            intent.setClass(getContext(), LiveFinishActivity.class);
            intent.putExtra("live_key", liveKey);
            intent.putExtra("time", baseResultEntity.getRow().getPlay_time());
            intent.putExtra("count", baseResultEntity.getRow().getPcount());
            startActivity(intent);
            finish();
        }


        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "关闭直播间失败");
            finish();
        }
    };


    HttpOnNextListener shopListListener = new HttpOnNextListener<BaseResultEntity<GetShopListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetShopListResponseData> o) {

            if (o.getResult().getCode().equals("1")) {

                Gson gson = new Gson();
                LogUtilsnew.e("success","成功");
                try {

                    // The row arrives untyped. Serialising it to JSON and reading it back gives a
                    // typed GetShopListResponseData. A failure here, or a null row or data list,
                    // falls through to the catch.
                    GetShopListResponseData getShopListResponseData = gson.fromJson(gson.toJson(o.getRow()), GetShopListResponseData.class);
                    List<ShopListModel> list = getShopListResponseData.getData();
                    goodssum.setText("" + list.size());
                    sumgoods.setText("共" + list.size() + "件商品");


                    // The list is cleared before refilling, so repeated loads replace the goods
                    // instead of appending duplicates.
                    shopLists.clear();

                    for (int i = 0; i < list.size(); i++) {
                        // The null check keeps equals() from throwing for goods with no live
                        // state. If more than one item has state "1", the last one wins the
                        // explain panel.
                        if (list.get(i).getZhiboState() != null) {
                            if (list.get(i).getZhiboState().equals("1")) {
                                Glide.with(getContext()).load(list.get(i).getImgUrl()).asBitmap().into(explainGoodsImg);
                                explainGoodsPrice.setText("￥" + list.get(i).getPriceZhibo());
                                // The product and unit ids are kept in hidden text views so later
                                // handlers can read back the item currently being explained.
                                hidden_productId.setText(list.get(i).getProductId().toString());
                                hidden_unit.setText(list.get(i).getUnitId().toString());
                                explain.setVisibility(View.VISIBLE);
                            }
                        }

                        LiveShopList lvl = new LiveShopList(list.get(i).getPresellFlag(), list.get(i).getCommissionPercent(), list.get(i).getImgUrl(),
                                list.get(i).getName(), list.get(i).getPriceShow(), list.get(i).getPriceZhibo(), list.get(i).getProductId(),
                                list.get(i).getSpecName(), list.get(i).getSpecNum(),
                                list.get(i).getUnitId(), list.get(i).getZhuboUserId(), list.get(i).getZhiboState(), list.get(i).getOnceState(), list.get(i).getHasOrdered(),
                                list.get(i).getLimitNum(), list.get(i).getFanPrice());
                        shopLists.add(lvl);

                    }

                    // A new adapter is built on every load, so the click listener below must be
                    // attached again each time.
                    LiveShopListViewAdapter shopListAdapter = new LiveShopListViewAdapter(shopLists, "0");


                    anchorLiveShopListView.setAdapter(shopListAdapter);

                    shopListAdapter.setGoExplainClick(new LiveShopListViewAdapter.goExplainClick() {
                        @Override
                        public void goExplanClickListener(String productId, int position, Integer flg) {
                            // flg 0 starts explaining the clicked product. flg 1 hides both panels
                            // and sends product id "0" with mode 1.
                            if (flg == 0) {
                                explainItem(productId, 0);
                            } else if (flg == 1) {
                                explain.setVisibility(View.GONE);
                                goodsList.setVisibility(View.GONE);

                                explainItem("0", 1);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure while building the list shows zero goods and hides the count
                    // badge.
                    goodssum.setVisibility(View.GONE);
                    sumgoods.setText("共0件商品");
                }
            } else {
                ToastUtils.showShortToast(getContext(), o.getResult().getMessage());
                LogUtilsnew.e("fail","失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.e("fail","失败");
        }
    };

    HttpOnNextListener getExplainItemListener = new HttpOnNextListener<BaseResultEntity<GetExplainItemResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetExplainItemResponseData> o) {
            // The catch also covers a response with a null result.
            try {
                if (o.getResult().getCode().equals("1")) {

                    LogUtilsnew.e("chenggongle","成功了啊");
                    goodsList.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToast(getContext(), o.getResult().getMessage());
                }

            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showShortToast(getContext(),"网络异常");

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

        }
    };

    @BindView(R.id.live_main_user_img)
    SimpleDraweeView liveMainUserImg;

    @BindView(R.id.live_main_user_name)
    TextView liveMainUserName;

    @BindView(R.id.live_room_id)
    TextView liveRoomIdTv;


    @BindView(R.id.live_countdown_view)
    CountDownView liveCountdownView;

    @BindView(R.id.anchor_live_shop_list_view)
    ListView anchorLiveShopListView;

    @BindView(R.id.explain)
    LinearLayout explain;

    @BindView(R.id.explain_goods_img)
    ImageView explainGoodsImg;

    @BindView(R.id.explain_goods_price)
    TextView explainGoodsPrice;

    @BindView(R.id.goods_list)
    RelativeLayout goodsList;

    @BindView(R.id.goodssum)
    TextView goodssum;


    @BindView(R.id.sumgoods)
    TextView sumgoods;

    @BindView(R.id.before_price)
    TextView beforePrice;

    @BindView(R.id.hidden_productId)
    TextView hidden_productId;

    @BindView(R.id.hidden_unit)
    TextView hidden_unit;

    @BindView(R.id.rv_send_packet_list)
    RecyclerView rv_send_packet_list;

    boolean isLivecontinue;

    private List<LiveShopList> shopLists = new ArrayList<>();

    private RelativeLayout shop_danmu_icon;

    private ImageView Heng_iv_multiple_1_heng;
    private ImageView Heng_iv_multiple_0_heng;
    private ImageView Heng_redpacket_finishImg_heng;
    private ImageView Heng_redpacket_template_minute_type2_heng;
    private ImageView Heng_redpacket_template_now_type2_heng;
    private ImageView grepacket_template_send_img_hen;
    private RelativeLayout Re_View;
    private String update_cert;

    private EditText Heng_hbEt2_heng;
    private EditText hbEt_heng;
    private ConstraintLayout Heng_ccc2;

    private TextView live_main_guanzhong_count;
    private ImageView Im_danmu_icon;
    private SendPacketListModel selectedModel;
    private SendPacketListAdapter sendPacketListAdapter;
    private TextView KBns_Internet_room_speed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_anchor_live);
        mQdlist.add("签到一次");
        mQdlist.add("按时间签到");
        mQdlist.add("直播间连续签到");
        mQdlist.add("手动签到");



        KBns_Internet_room_speed = findViewById(R.id.KBns_Internet_room_speed);
        shop_danmu_icon = findViewById(R.id.shop_danmu_icon);
        shop_danmu_icon.setOnClickListener(this);





        // An explicit "hs" extra takes priority over the cached orientation. Portrait captures at
        // 720x1280 and landscape at 1280x720. The shop_danmu_icon button is shown only in
        // landscape. For any other value the size stays 0x0 and the orientation is left unchanged.
        if (getIntent().getStringExtra("hs") != null) {
            if (getIntent().getStringExtra("hs").equals("竖屏")) {
                shop_danmu_icon.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSurfaceHeight = 1280;
                mSurfaceWidth = 720;
            } else if (getIntent().getStringExtra("hs").equals("横屏")) {
                shop_danmu_icon.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSurfaceHeight = 720;
                mSurfaceWidth = 1280;
            }
        } else {
            if (SaveCache.geths().equals("竖屏")) {
                shop_danmu_icon.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSurfaceHeight = 1280;
                mSurfaceWidth = 720;
            } else if (SaveCache.geths().equals("横屏")) {
                shop_danmu_icon.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSurfaceHeight = 720;
                mSurfaceWidth = 1280;
            }
        }


        Re_View = (RelativeLayout) this.findViewById(R.id.Re_View);


        // Binding must happen after setContentView. It must also come before any @BindView field
        // is used, such as beforePrice below.
        ButterKnife.bind(this);

        Callback_initialization.setCallBack(this);
        // The thread must be started before getLooper() is called further down, because the
        // sub-thread handler runs on that looper.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        grepacket_template_send_img_hen = findViewById(R.id.grepacket_template_send_img_hen);//横屏红包
        grepacket_template_send_img_hen.setOnClickListener(this);
        hbEt_heng = findViewById(R.id.hbEt_heng);//横屏输入框红包
        live_main_guanzhong_count = findViewById(R.id.live_main_guanzhong_count);
        Heng_hbEt2_heng = findViewById(R.id.Heng_hbEt2_heng);
        Heng_redpacket_template_minute_type2_heng = findViewById(R.id.Heng_redpacket_template_minute_type2_heng);//普通红包
        Heng_redpacket_template_now_type2_heng = findViewById(R.id.Heng_redpacket_template_now_type2_heng);//拼手气红包


        //横屏发
        Heng_iv_multiple_1_heng = findViewById(R.id.Heng_iv_multiple_1_heng);// "拼手气"
        Heng_iv_multiple_1_heng.setOnClickListener(this);
        Heng_iv_multiple_0_heng = findViewById(R.id.Heng_iv_multiple_0_heng);// "普通"

        Heng_iv_multiple_0_heng.setOnClickListener(this);
        Heng_redpacket_finishImg_heng = findViewById(R.id.Heng_redpacket_finishImg_heng);//取消按钮
        Heng_redpacket_template_minute_type2_heng.setOnClickListener(this);//普通红包
        Heng_redpacket_template_now_type2_heng.setOnClickListener(this);//拼手气红包
        Heng_ccc2 = findViewById(R.id.Heng_ccc2);//横屏左半部分 Type1

        Heng_redpacket_finishImg_heng = findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_finishImg_heng.setOnClickListener(this);


        Im_danmu_icon = findViewById(R.id.Im_danmu_icon);

        // Work posted to this handler runs off the main thread.
        mSubThreadHandler = new Handler(handlerThread.getLooper());

        // setFlags replaces every existing paint flag with strike-through alone.
        beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        liveUrl = getIntent().getStringExtra("live_url");
        liveRoomId = getIntent().getStringExtra("room_id");
        liveKey = getIntent().getStringExtra("live_key");
        isLivecontinue = getIntent().getBooleanExtra("is_continue", false);
        update_cert = getIntent().getStringExtra("update_cert");

        preliveId=getIntent().getStringExtra("preliveId");
        new NetWorkSpeedUtils(this, mHnadler).startShowNetSpeed();

        // The streaming session and chat room are set up only when their ids were passed. An empty
        // value skips that setup.
        if (!TextUtils.isEmpty(liveUrl)) {
            init(liveUrl, mSurfaceWidth, mSurfaceHeight);
        }

        if (!TextUtils.isEmpty(liveRoomId)) {
            initHX(liveRoomId);
        }

        initStateHolder();

        getShopList();

        initService();

        initCoinTemplate();

        initPresent();

        initRedPacket();

        initZllist();

        initPepleMore();

        mliveInfo();

        liveMainUserImg.setImageURI(Uri.parse(SaveCache.getHead_url()));
        liveMainUserName.setText(SaveCache.getNickname());
        liveRoomIdTv.setText("房间号:" + SaveCache.getAlb_id());

        // A resumed broadcast skips the countdown and the open-room request. Streaming starts at
        // once with type "1" and no cover image.
        if (isLivecontinue) {
            startLiveInit();
            ToastUtil.showToast(getContext(), "您已回到直播间 ");
            liveType("1", "");
        }


        hxlogin();
        initQiniu();

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is always allowed, whatever the default manager would decide.
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_send_packet_list.setLayoutManager(manager);
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rv_send_packet_list.addItemDecoration(spacesItemDecoration);
        sendPacketListAdapter = new SendPacketListAdapter(this);
        sendPacketListAdapter.setOnItemClickListener(new SendPacketListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<SendPacketListModel> spList, SendPacketListModel model, int position) {
                // Single selection: every item is cleared before the tapped one is marked. The
                // tapped model is kept as the one to send.
                for (SendPacketListModel tMode : spList) {
                    tMode.setSelected(false);
                }
                spList.get(position).setSelected(true);

                selectedModel = model;
                sendPacketListAdapter.setDataList(spList);
            }
        });
        rv_send_packet_list.setAdapter(sendPacketListAdapter);


        loadSendPacketCount();
    }

}
