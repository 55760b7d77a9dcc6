package com.app.ailebo.activity.live;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.GoodsChooseAdapter;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.callback.Callback_initialization;
import com.app.ailebo.activity.live.model.GoodsChoose;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.GetGoodsDetailResponseData;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Viewer screen for a live room: plays the stream, handles barrage callbacks and click events, and
 * shows goods specs, red packets and fan features on top of the player.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {
    @BindView(R.id.zhibouUserId)
    TextView zhiboUserIds;
    @BindView(R.id.Li_yudingjiage)
    LinearLayout LiYudingjiage;
    @BindView(R.id.Im_danmu_icon)
    ImageView ImDanmuIcon;
    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.hidden_price)
    TextView hiddenPrice;
    @BindView(R.id.tv_limit_num)
    TextView tv_limit_num;
    @BindView(R.id.tv_fan_price)
    TextView tv_fan_price;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.stock_sum)
    TextView stockSum;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.goods_buy_img)
    ImageView goodsBuyImg;
    @BindView(R.id.rv_send_packet_list)
    RecyclerView rv_send_packet_list;
    private SendPacketListModel selectedModel;
    private SendPacketListAdapter sendPacketListAdapter;
    private ImageView grepacket_template_send_img_hen;
    private EditText hbEt_heng;
    private EditText Heng_hbEt2_heng;
    private ImageView Heng_redpacket_template_minute_type2_heng;
    private ImageView Heng_redpacket_template_now_type2_heng;
    private ImageView Heng_iv_multiple_1_heng;
    private ImageView Heng_iv_multiple_0_heng;
    private RelativeLayout relAll;
    private ImageView Heng_redpacket_finishImg_heng;
    private WebView wv_webview;
    private RelativeLayout Re_Start_showing;
    private TextView Show_barrage;
    private ImageView fan_img_plus;
    private String video_url;
    private ConstraintLayout Anchor_homepage;
    private Button zhu_btn_close;
    private TextView live_main_user_guanzhus;
    private ConstraintLayout Heng_ccc2;
    private String Fans_flag;
    private HandlerThread handlerThread;
    private Handler mPollHandler;
    private Polling mPolling;
    private LiveRoomInfoData info;
    /**
     * Reused across goods responses; it is cleared before each refill, so the grid never mixes
     * specs from two responses.
     */
    private List<GoodsChoose> goodsDetailList = new ArrayList<>();
    private GoodsChooseAdapter goodsChooseAdapter;//商品规格
    private String goods_imgs;//商品主图
    /**
     * Stays "1" until a goods response supplies a unit for the displayed spec.
     */
    private String unitId = "1";//商品单位
    private String zhiboUserId;
    /**
     * Holds "0" whenever the displayed spec has no fan price, never null after a goods response
     * has been parsed.
     */
    private String fanPrice;//商品粉丝价
    private Integer i = 0;
    /**
     * False until a goods spec list has been parsed and bound to the grid.
     */
    private boolean Guigeshangpin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as the stream is being watched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_see_live);
        ButterKnife.bind(this);
        // Registers this activity as the barrage callback before the room data check, so the
        // registration happens even when the activity then finishes.
        Callback_initialization.setCallBack(this);
        info = (LiveRoomInfoData) getIntent().getSerializableExtra("data");
        wv_webview = (WebView) findViewById(R.id.wv_webview);
        fan_img_plus = (ImageView) findViewById(R.id.fan_img_plus);
        Anchor_homepage = (ConstraintLayout) findViewById(R.id.Anchor_homepage);
        zhu_btn_close = (Button) findViewById(R.id.zhu_btn_close);
        live_main_user_guanzhus = (TextView) findViewById(R.id.live_main_user_guanzhus);
        SaveCache.getToken();
        relAll = (RelativeLayout) findViewById(R.id.relAll);
        //红包横列
        grepacket_template_send_img_hen = (ImageView) findViewById(R.id.grepacket_template_send_img_hen);
        grepacket_template_send_img_hen.setOnClickListener(this);
        hbEt_heng = (EditText) findViewById(R.id.hbEt_heng);
        Heng_hbEt2_heng = (EditText) findViewById(R.id.Heng_hbEt2_heng);
        Heng_redpacket_template_minute_type2_heng = (ImageView) findViewById(R.id.Heng_redpacket_template_minute_type2_heng);
        Heng_redpacket_template_now_type2_heng = (ImageView) findViewById(R.id.Heng_redpacket_template_now_type2_heng);
        Heng_iv_multiple_1_heng = (ImageView) findViewById(R.id.Heng_iv_multiple_1_heng);
        Heng_iv_multiple_1_heng.setOnClickListener(this);
        Heng_iv_multiple_0_heng = (ImageView) findViewById(R.id.Heng_iv_multiple_0_heng);
        Heng_iv_multiple_0_heng.setOnClickListener(this);
        Heng_redpacket_finishImg_heng = (ImageView) findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_template_minute_type2_heng.setOnClickListener(this);
        Heng_redpacket_template_now_type2_heng.setOnClickListener(this);
        Re_Start_showing = (RelativeLayout) findViewById(R.id.Re_Start_showing);
        Re_Start_showing.setOnClickListener(this);
        Show_barrage = (TextView) findViewById(R.id.Show_barrage);
        Show_barrage.setOnClickListener(this);
        Heng_ccc2 = (ConstraintLayout) findViewById(R.id.Heng_ccc2);
        Heng_redpacket_finishImg_heng = (ImageView) findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_finishImg_heng.setOnClickListener(this);
        // Every step below reads the room data, so without it the activity closes at once; the
        // views above are already bound by then.
        if (info == null) {
            finish();
            return;
        }
        // The chat room is joined only when the room carries a non-empty chat room id.
        if (!TextUtils.isEmpty(info.getData().getHx_chatroom_id())) {
            initHX(info.getData().getHx_chatroom_id());
        }
        Fans_flag = info.getFans_flag();
        video_url = info.getData().getHls_url();


        Log.e("拉流地址", video_url);
        zhiboUserId = info.getData().getUser_id();
        SaveCache.setzhiboUserId(info.getData().getUser_id());
        zhiboUserIds.setText(zhiboUserId.toString());
        //全屏
        if (info.getData().getLandscape_flag().equals("1")) {
            ImDanmuIcon.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initVideoView();
        } else {
            ImDanmuIcon.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initVideoView_Verticalscreen();
        }
        hxlogin();
        initStateHolder();
        initMessage();

        initHostIfo();
        checkLiveIsOpen();

        // Polling runs on its own looper thread instead of the main thread. The first run comes
        // one second after creation.
        handlerThread = new HandlerThread("SeeLiveActivity");
        handlerThread.start();
        mPollHandler = new Handler(handlerThread.getLooper());
        mPolling = new Polling();
        mPollHandler.postDelayed(mPolling, 1000);
        initService();
        initCoinTemplate();
        initPresent();
        initRedPacket();
        initPepleMore();
        initFan();
        mLiveSignInfo();
        // Vertical scrolling is always allowed for the red packet list.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_send_packet_list.setLayoutManager(manager);
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rv_send_packet_list.addItemDecoration(spacesItemDecoration);
        sendPacketListAdapter = new SendPacketListAdapter(this);
        // Single selection: every entry is cleared and then the tapped one is marked. The tapped
        // model is kept as the current choice, and the list goes back to the adapter so the rows
        // redraw.
        sendPacketListAdapter.setOnItemClickListener(new SendPacketListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<SendPacketListModel> spList, SendPacketListModel model, int position) {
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

    //商品规格选择
    HttpOnNextListener getGoodsListener = new HttpOnNextListener<BaseResultEntity<GetGoodsDetailResponseData>>() {
        private GetGoodsDetailResponseData[] goodsList;

        @Override
        public void onNext(BaseResultEntity<GetGoodsDetailResponseData> getGoodsDetailResponseDataBaseResultEntity) {
            // Only result code "1" is handled as success. Any other code shows the server message
            // as a toast.
            if (getGoodsDetailResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                Log.e("success", "成功");
                try {
                    // The row is written back to JSON and read again, which turns it into an array
                    // of spec details.
                    goodsList = gson.fromJson(gson.toJson(getGoodsDetailResponseDataBaseResultEntity.getRow()), GetGoodsDetailResponseData[].class);
                    goodsDetailList.clear();
                    // Walks from the last spec to the first. The price, limit, fan price, stock,
                    // image and unit left on screen are therefore those of spec 0.
                    for (int i = goodsList.length-1; i >= 0; i--) {
                        goodsPrice.setText(goodsList[i].getPriceZhibo());
                        // The limit label is hidden when the limit is null or "0". Otherwise it
                        // reads "per person limit N".
                        if (goodsList[i].getLimitNum()!=null&&!goodsList[i].getLimitNum().equals("0")){
                            tv_limit_num.setText("每人限购" + goodsList[i].getLimitNum() + "件");
                            tv_limit_num.setVisibility(View.VISIBLE);
                        }else {
                            tv_limit_num.setVisibility(View.GONE);
                        }
                        // Resetting fanPrice to "0" keeps a fan price from an earlier spec from
                        // carrying over.
                        if (goodsList[i].getFanPrice()!=null&&!goodsList[i].getFanPrice().equals("0")){
                            tv_fan_price.setText("粉丝团折扣价:￥" + goodsList[i].getFanPrice());
                            tv_fan_price.setVisibility(View.VISIBLE);
                            fanPrice = goodsList[i].getFanPrice();
                        }else {
                            fanPrice = "0";
                            tv_fan_price.setVisibility(View.GONE);
                        }
                        // A null presell flag leaves the presale row as it was. Only 1 shows it,
                        // and any other value hides it.
                        if (goodsList[i].getPresellFlag()!=null){
                            if (goodsList[i].getPresellFlag()==1){
                                LiYudingjiage.setVisibility(View.VISIBLE);
                            }else {
                                LiYudingjiage.setVisibility(View.GONE);
                            }
                        }

                        hiddenPrice.setText(goodsList[i].getPriceZhibo());
                        stockSum.setText(goodsList[i].getStockCnt());
                        goods_imgs = goodsList[i].getPic01Img();
                        unitId = goodsList[i].getUnitId();
                        Glide.with(SeeLiveActivity.this).load(goodsList[i].getPic01Img()).asBitmap().into(goodsBuyImg);
                        GoodsChoose goodsBean = new GoodsChoose();
                        // Only the bean for spec 0 starts out selected.
                        if (i == 0) {
                            goodsBean.setIsClick(true);
                        } else {
                            goodsBean.setIsClick(false);
                        }
                        goodsBean.setSpecName(goodsList[i].getSpec().toString());
                        goodsDetailList.add(goodsBean);
                    }
                    goodsChooseAdapter = new GoodsChooseAdapter(goodsDetailList);
                    gridView.setAdapter(goodsChooseAdapter);
                    Guigeshangpin = true;
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e("qqqqqqqqqqqqqqqqqqq", String.valueOf(goodsList[i] + ""));
                            for (int j = 0; j <= goodsDetailList.size(); j++) {
                                goodsDetailList.get(i).setIsClick(false);
                                if (goodsList[i].getLimitNum()!=null&&!goodsList[i].getLimitNum().equals("0")){
                                    tv_limit_num.setText("每人限购" + goodsList[i].getLimitNum() + "件");
                                    tv_limit_num.setVisibility(View.VISIBLE);
                                }else {
                                    tv_limit_num.setVisibility(View.GONE);
                                }
                                if (goodsList[i].getFanPrice()!=null&&!goodsList[i].getFanPrice().equals("0")){
                                    tv_fan_price.setText("粉丝团折扣价:￥" + goodsList[i].getFanPrice());
                                    tv_fan_price.setVisibility(View.VISIBLE);
                                    fanPrice = goodsList[i].getFanPrice();
                                }else {
                                    fanPrice = "0";
                                    tv_fan_price.setVisibility(View.GONE);
                                }
                                goodsPrice.setText(goodsList[i].getPriceZhibo());
                                unitId = goodsList[i].getUnitId();
                                stockSum.setText(goodsList[i].getStockCnt());
                                Glide.with(SeeLiveActivity.this).load(goodsList[i].getPic01Img()).asBitmap().into(goodsBuyImg);

                            }
                            // Gives the adapter the list together with the tapped position so it
                            // can redraw the selection.
                            goodsChooseAdapter.setMlist(goodsDetailList, i);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showShortToast(getContext(), "网络异常，请稍后再试");
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showShortToast(getContext(), getGoodsDetailResponseDataBaseResultEntity.getResult().getMessage());
                Log.e("fail", "失败");
            }
        }



        //重写onError方法，可根据httpResultCode区分错误类型
        @Override
        public void onError(int httpResultCode, Throwable e) {
            super.onError(httpResultCode, e);
            System.out.println("失败");
        }
    };
}
