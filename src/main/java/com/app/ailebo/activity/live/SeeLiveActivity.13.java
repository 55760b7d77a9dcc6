package com.app.ailebo.activity.live;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.adapter.RedpacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.pojo.MineInfoResponse;
import com.app.ailebo.pojo.RedpacketTakeListResponse;
import com.app.ailebo.service.app.HxService;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.MineService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.CallUtil;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CheckLiveClassifyPostApi;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.GetExplainItemPostApi;
import com.dortania.netdata.postapi.GetGoodsPostApi;
import com.dortania.netdata.postapi.GetLivePeopleMoreListPostApi;
import com.dortania.netdata.postapi.GetShopListPostApi;
import com.dortania.netdata.postapi.JuBaoListPostApi;
import com.dortania.netdata.postapi.JuBaoPostApi;
import com.dortania.netdata.postapi.LeaveRoomPostApi;
import com.dortania.netdata.postapi.ZanVideoPostApi;
import com.dortania.netdata.postapi.getLivePeopleListPostApi;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//看直播
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {

    private LiveRoomInfoData info;

    /**
     * Id of the red packet last taken in this room; initShouqiList loads its taker list.
     */
    private Long latestTakeRedpacketId;
    private MineService mineService;


    @BindView(R.id.coin_total_val)
    TextView coinTotalVal;

    @BindView(R.id.live_main_user_praise_cnt)
    TextView liveMainUserPraiseCnt;


    /**
     * Running total for the red packet taker list, reset to 0 each time that list is initialised.
     */
    private float ktotal = (float) 0;



    //随机红包的点击弹窗

    private RedPacketService redPacketService;

    @BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;

    @BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;

    @BindView(R.id.redpacket_take_list_layout)
    ConstraintLayout redpacketTakeListLayout;

    @BindView(R.id.redpacket_take_list_rc)
    RecyclerView redpacketTakeListRc;


    private Integer i = 0;


    private void loadRedPacketList(Long redpid) {
        // Page 0 with size 999 loads every taker of this red packet in one request.
        Call<BaseResultEntity<RedpacketTakeListResponse>> call = redPacketService.list(SaveCache.getToken(), redpid, 0, 999);
        call.enqueue(new Callback<BaseResultEntity<RedpacketTakeListResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<RedpacketTakeListResponse>> call, Response<BaseResultEntity<RedpacketTakeListResponse>> response) {
                if (CallUtil.ok(response)) {
                    List<RedpacketTakeListResponse.RedPacketTakeRes> data = response.body().getRow().getData();

                    //test begin
                    Log.d("loveisover", "onResponse: 手气:"+data);
                    // Sums each taker's coin count for logging only. A coin count that is not a
                    // number throws NumberFormatException inside the callback.
                    float totalshouqi=0;
                    int m=data.size();
                    for(int i=0;i<m;i++) {
                        totalshouqi = totalshouqi + Float.parseFloat(data.get(i).getCoinCnt());
                        Log.d("loveisover", "onResponse第"+i+"次: " + "Name:" + data.get(i).getUserName() + "钱：" + data.get(i).getCoinCnt()+"一共:"+totalshouqi);
                    }
                    //test end
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    RedpacketListAdapter redpacketListAdapter = new RedpacketListAdapter(data);
                    redpacketTakeListRc.setLayoutManager(linearLayoutManager);
                    redpacketTakeListRc.setAdapter(redpacketListAdapter);
                    // An item decoration is added on every load; each one adds 10 px above every
                    // row.
                    redpacketTakeListRc.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            outRect.set(0, 10, 0, 0);
                        }
                    });
                    // The take-success and take-failed layouts are hidden so that only the list
                    // panel stays visible.
                    redpacketTakeYesLayout.setVisibility(View.GONE);
                    redpacketTakeNoLayout.setVisibility(View.GONE);
                    // mutate() gives this view its own background drawable, so setting alpha 150
                    // (of 255) does not change other views that share the same resource.
                    redpacketTakeListLayout.getBackground().mutate().setAlpha(150);
                    redpacketTakeListLayout.setVisibility(View.VISIBLE);

                }
            }

            // A failed request leaves the red packet panels as they were.
            @Override
            public void onFailure(Call<BaseResultEntity<RedpacketTakeListResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化手气红包列表
     */
    private void initShouqiList() {
        // Resets the running total before the list for the most recently taken packet is
        // requested.
        ktotal =(float) 0;
        Log.d("loveisover", "onResponse:    ktotal=0;手气:"+ktotal);
        loadRedPacketList(latestTakeRedpacketId);
    }
    private void refreshTotalCoin() {

        Call<BaseResultEntity<MineInfoResponse>> mineCall = mineService.totalInfo(SaveCache.getToken());
        mineCall.enqueue(new Callback<BaseResultEntity<MineInfoResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<MineInfoResponse>> call, Response<BaseResultEntity<MineInfoResponse>> response) {
                if (CallUtil.ok(response)) {
                    MineInfoResponse mineInfoResponse = response.body().getRow();
                    // A missing total is shown as 0, and both coin labels always show the same
                    // text.
                    if (mineInfoResponse.getTotalCoin() == null) {
                        userCoinCntVal.setText("0乐豆");
                        coinTotalVal.setText("0乐豆");
                    } else {
                        userCoinCntVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
                        coinTotalVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResultEntity<MineInfoResponse>> call, Throwable t) {

            }
        });
    }
    private String zhiboUserId;
    private String Fans_flag;


    /**
     * Praise results are ignored apart from the default error handling.
     */
    HttpOnNextListener zanListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity entity) {
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };
    /**
     * Counts praise taps in this activity; zan() uses it to throttle both praise requests.
     */
    private int firstPraise = 0;
    private PraiseService praiseService;
    private HxService hxService;


    private void zan() {
        // Only every 10th tap reaches the praise API, starting with the very first (counts 0, 10,
        // 20…). This throttles requests while the user taps repeatedly.
        if (firstPraise % 10 == 0) {
            //点赞接口
            ZanVideoPostApi postEntity = new ZanVideoPostApi(zanListener, (RxAppCompatActivity) getContext());
            ZanVideoPostApi.Params params = new ZanVideoPostApi.Params.Builder()
                    .command("praise")
                    .token(SaveCache.getToken())
                    .object_id(info.getData().getLive_key())
                    .type("2")
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
        // The chatroom praise record is sent on every 20th tap (0, 20, 40…), so the first tap
        // sends both requests.
        if (firstPraise % 20 == 0) {
            //环信增加点赞记录
            Call<BaseResultEntity> pariseCall = hxService.parise(SaveCache.getToken(),
                    Long.valueOf(info.getData().getUser_id()), info.getData().getHx_chatroom_id());
            pariseCall.enqueue(new Callback<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                }

                @Override
                public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                }
            });
        }
        // Incremented after both checks so that the first call, with count 0, is always sent.
        firstPraise++;
    }


    //获取举报列表
    private void getJuBaoList() {
        showLoading();

        JuBaoListPostApi postEntity = new JuBaoListPostApi(jubaoListListener, this);
        JuBaoListPostApi.Params params = new JuBaoListPostApi.Params.Builder()
                .command("tipoff_type")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //举报
    private void jubao(String source_id, String tipoff_type) {
        showLoading();

        JuBaoPostApi postEntity = new JuBaoPostApi(jubaoListener, this);
        JuBaoPostApi.Params params = new JuBaoPostApi.Params.Builder()
                .command("tipoff")
                .token(SaveCache.getToken())
                .type("2")
                .source_id(source_id)
                .tipoff_type(tipoff_type)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //关注
    private void follow() {
        showLoading("正在关注");
        // Fans_flag must be set before this call. The request is only sent while it is "0", with
        // type 1 meaning follow.
        if (Fans_flag.equals("0")) {
            FollowPostApi postEntity = new FollowPostApi(followListener, this);
            FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                    .command("follow")
                    .token(SaveCache.getToken())
                    .type(1)
                    .follow_user_id(info.getData().getUser_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }

    private void follows() {
        showLoading("正在取消关注");
        // Sends the unfollow (type 0) only while Fans_flag is "1". The loading text is shown
        // either way.
        if (Fans_flag.equals("1")) {
            FollowPostApi postEntity = new FollowPostApi(followListeners, this);
            FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                    .command("follow")
                    .token(SaveCache.getToken())
                    .type(0)
                    .follow_user_id(info.getData().getUser_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }





    private void leaveRoom() {
        showLoading("离开直播间");
        // This request is keyed by the room id, while most other room calls use live_key.
        LeaveRoomPostApi postEntity = new LeaveRoomPostApi(leaveRoomListener, this);
        LeaveRoomPostApi.Params params = new LeaveRoomPostApi.Params.Builder()
                .command("leave_live")
                .token(SaveCache.getToken())
                .live_id(info.getData().getId())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Highest praise count shown so far, used to keep the display from going backwards.
     */
    private int selfPraise = 0;

    private void getPraise() {
        Call<BaseResultEntity<Integer>> call = praiseService.praiseCount(info.getData().getLive_key());
        call.enqueue(new Callback<BaseResultEntity<Integer>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                if (CallUtil.ok(response)) {
                    // selfPraise only moves up, so the displayed count never goes backwards. When
                    // the server reports fewer than already shown, a praise is sent instead, and
                    // that also advances firstPraise.
                    if (response.body().getRow() >= selfPraise) {
                        selfPraise = response.body().getRow();
                        liveMainUserPraiseCnt.setText(String.valueOf(response.body().getRow()) + " 本场点赞");
                    } else {
                        zan();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

            }
        });
    }


    /**
     * Returns a square of edgeLength taken from the centre of the bitmap after scaling its shorter
     * side down to edgeLength. A null bitmap or a non-positive edgeLength gives null.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
    {
        if(null == bitmap || edgeLength <= 0)
        {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // Images already at or below edgeLength on either side are returned unchanged, not
        // cropped. For 800x600 with edgeLength 300, longerEdge is 300*800/600 = 400 and the scaled
        // size is 400x300; the integer division happens before the cast.
        if(widthOrg > edgeLength && heightOrg > edgeLength)
        {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (int)(edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
            catch(Exception e){
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The intermediate scaled copy is freed once the square has been cut from it. Any
                // failure in scaling or cropping returns null instead of throwing.
                scaledBitmap.recycle();
            }
            catch(Exception e){
                return null;
            }
        }

        return result;
    }

    private Bitmap cropBitmap(Bitmap bitmap) {

        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        int retX = w/2;
        int retY = h/2;
        int retW=0;
        int retH=0;
        // 取半宽、半高中较小者的一半
        if ( retX>=retY ) {
            retW = retY/2;
            retH = (int)(retW/1.2);
        } else {
            retW = retX/2;
            retH = (int)(retW/1.2);
        }

        return Bitmap.createBitmap(bitmap, retX/3, retY/3, retW, retH, null, false);
    }

    int peoplepage = 1;
    private List<LivePeopleListModel> livePeopleMoreList;
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    @BindView(R.id.zx_list_view)
    ListView zx_list_view;

    private void initPepleMore() {
        // The adapter keeps this same list instance, so later results must be written into it, not
        // into a replacement list.
        livePeopleMoreList = new ArrayList<>();
        myPeopleMoreListAdapter = new PeopleMoreListViewAdapter(getContext(), livePeopleMoreList);
        // Tapping a viewer closes the viewer-list overlay before opening that user's info card.
        // The user level is copied into both level and source.
        myPeopleMoreListAdapter.setObserver((v, model) -> {
            LiveRoomMessage msg = new LiveRoomMessage();
            msg.setUser_id(model.getUserId());
            msg.setNickname(model.getNickname());
            msg.setLevel(model.getUserLevel());
            msg.setHead_url(model.getUserIcon());
            msg.setSource(model.getUserLevel());
            zx_list.setVisibility(View.GONE);
            showUserInfo(msg, model.getUserId(), model.getPhone());
        });
        zx_list_view.setAdapter(myPeopleMoreListAdapter);
    }



    private void getPeopleMore() {
        GetLivePeopleMoreListPostApi postEntity = new GetLivePeopleMoreListPostApi(getPeopleMoreListListener,this);
        // Requests up to 2000 viewers per page at the current peoplepage, against the app-api base
        // path instead of apis.
        GetLivePeopleMoreListPostApi.Params params = new GetLivePeopleMoreListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(info.getData().getLive_key())
                .page(""+peoplepage)
                .size("2000")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    private void getPeople() {
        getLivePeopleListPostApi postEntity = new getLivePeopleListPostApi(getPeopleListListener,this);
        getLivePeopleListPostApi.Params params = new getLivePeopleListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(info.getData().getLive_key())
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }




    //请求检查直播是否打开
    private void checkLiveIsOpen() {
        // The polling request carries no token, only the live_key.
        CheckLiveClassifyPostApi postEntity = new CheckLiveClassifyPostApi(checkLiveClassifyListener, this);
        CheckLiveClassifyPostApi.Params params = new CheckLiveClassifyPostApi.Params.Builder()
                .command("livepolling")
                .live_key(info.getData().getLive_key())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    @BindView(R.id.user_coin_cnt_val)
    TextView userCoinCntVal;


    public void getShopList() {
        try {
            GetShopListPostApi postEntity = new GetShopListPostApi(shopListListener, this);
            // vuserId is parsed from zhiboUserId. A null or non-numeric id throws inside the try
            // and is reported with the same network-error toast.
            GetShopListPostApi.Params params = new GetShopListPostApi.Params.Builder()
                    .page(0)
                    .size(10)
                    .token(SaveCache.getToken())
                    .vuserId(Integer.valueOf(zhiboUserId))
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {

            ToastUtils.showLongToast(this,"网络异常，请稍后重试");
        }

    }

    public void explainItem(String productId, Integer flg) {
        try {
            GetExplainItemPostApi postEntity = new GetExplainItemPostApi(getExplainItemListener, this);
            GetExplainItemPostApi.Params params = null;
            // With flg 0 the productId is sent; any other value sends only the chatroom and token.
            // A null flg fails on unboxing and ends in the catch.
            if (flg == 0) {
                params = new GetExplainItemPostApi.Params.Builder()
                        .hxChatroomId(getRoomHXID())
                        .productId(productId)
                        .token(SaveCache.getToken())
                        .build();
            } else {
                params = new GetExplainItemPostApi.Params.Builder()
                        .hxChatroomId(getRoomHXID())
                        .token(SaveCache.getToken())
                        .build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {
            ToastUtils.showShortToast(getContext(), "网络异常，请稍后重试");

        }
    }


    //商品详情
    public void getGoodsDetail(String ProductId) {
        try {
            GetGoodsPostApi postEntity = new GetGoodsPostApi(getGoodsListener, this);
            // Parsing zhiboUserId here can throw. That is caught and shown as a network-error
            // toast.
            GetGoodsPostApi.Params params = new GetGoodsPostApi.Params.Builder()
                    .token(SaveCache.getToken())
                    .vuserId(Integer.valueOf(zhiboUserId))
                    .productId(ProductId)
                    .chatroomId(info.getData().getHx_chatroom_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {

            ToastUtils.showShortToast(getContext(),"网络异常");

        }


    }

}
