package com.app.ailebo.activity.live;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PresentAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.pojo.GiftTemplateResponse;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.pojo.RedPacketTemplateResponse;
import com.app.ailebo.service.reward.GiftService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.CallUtil;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.SendPacketListPostApi;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Viewer screen of a live room. On top of the base player activity it builds the gift grid and the
 * red packet panel: countdown, send options and template cards.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {

    public static List<ListMsgResponse> dataList;

    private CircleTextProgressbar redpacketProgress;


    private int multipleFlag;




    private int redpacketTemplateMinute;
    private List<RedPacketCanTakeResponse> redpacketCantakeList;

    private RedPacketService redPacketService;
    private LiveRoomInfoData info;
    private GiftService giftService;
    @BindView(R.id.present_view)
    RecyclerView presentView;

    @BindView(R.id.ll_gift_container)
    LinearLayout mGiftContainer;

    @BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;


    @BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;
    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;
    @BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;
    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;

    @BindView(R.id.redpacket_item01_coin_cnt)
    TextView redpacketItem01CoinCnt;

    @BindView(R.id.redpacket_item01_people_cnt_label)
    TextView redpacketItem01PeopleCntLabel;
    @BindView(R.id.redpacket_item01_people_cnt_val)
    TextView redpacketItem01PeopleCntVal;
    @BindView(R.id.redpacket_item02_coin_cnt)
    TextView redpacketItem02CoinCnt;
    @BindView(R.id.redpacket_item02_people_cnt_label)
    TextView redpacketItem02PeopleCntLabel;
    @BindView(R.id.redpacket_item02_people_cnt_val)
    TextView redpacketItem02PeopleCntVal;
    @BindView(R.id.redpacket_item03_coin_cnt)
    TextView redpacketItem03CoinCnt;
    @BindView(R.id.redpacket_item03_people_cnt_label)
    TextView redpacketItem03PeopleCntLabel;
    @BindView(R.id.redpacket_item03_people_cnt_val)
    TextView redpacketItem03PeopleCntVal;

    @BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;
    @BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;
    @BindView(R.id.redpacket_progress_icon)
    ImageView redpacket_progress_icon;

    private PresentAdapter presentAdapter ;
    private Integer i=0;

    /**
     * Sets up the gift animation container, then loads the gift templates and lays them out in a
     * two-row horizontal grid.
     */
    private void initPresent() {

        LPAnimationManager.init(this);
        mGiftContainer = findViewById(R.id.ll_gift_container);
        // Alpha 0 hides the container background but keeps it. mutate() keeps this change off
        // other views that share the same drawable.
        mGiftContainer.getBackground().mutate().setAlpha(0);
        mGiftContainer.setVisibility(View.VISIBLE);
        LPAnimationManager.addGiftContainer(mGiftContainer);


        //获取礼物模板
        Call<BaseResultEntity<List<GiftTemplateResponse>>> call = giftService.giftTemplate(SaveCache.getToken());
        call.enqueue(new retrofit2.Callback<BaseResultEntity<List<GiftTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<GiftTemplateResponse>>> call, Response<BaseResultEntity<List<GiftTemplateResponse>>> response) {
                // Only a successful HTTP reply with code 1 builds the grid and sets the adapter
                // here.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // This is a local list. It hides the static field of the same name, which this
                    // callback never touches.
                    List<GiftTemplateResponse> dataList = response.body().getRow();
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);  //初始化gridview布局
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    presentView.setLayoutManager(layoutManager);  //加载给grid布局
                    List<GiftTemplateResponse> dataListTotal = new ArrayList<>();
                    //每8个一组重新排列，使横向两行的网格按行显示
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        // A template counts as a red packet when "红包" appears anywhere in its
                        // name. So at most one default red packet entry is appended.
                        boolean hasRedpacket = false;
                        for(GiftTemplateResponse giftTemplateResponse : dataList){
                            if(giftTemplateResponse.getName().indexOf("红包") > -1){
                                hasRedpacket = true;
                                break;
                            }
                        }
                        //没有则增加一个红包
                        if(!hasRedpacket){
                            GiftTemplateResponse giftTemplateResponse = new GiftTemplateResponse();
                            giftTemplateResponse.setName("红包");
                            giftTemplateResponse.setImg("http://cdn.example/hongbao200.png");
                            dataList.add(giftTemplateResponse);
                        }

                        // Holds one group of eight grid positions. A new array starts at each
                        // multiple of eight, and the previous one is then flushed into
                        // dataListTotal.
                        GiftTemplateResponse[] bg = null;
                        // Starts at -1 so the first pass through case 0 makes it 0.
                        int turn=-1; //第几个轮回（每8个组成一个轮回），从0开始
                        for(int i=0;i< dataList.size();i++){
                            // A horizontal GridLayoutManager with span 2 fills the top cell, then
                            // the bottom cell, then moves to the next column. Group items
                            // 0,4,1,5,2,6,3,7 go into slots 0..7, so the top row reads 0,1,2,3 and
                            // the bottom row reads 4,5,6,7. For example, in the second group (turn
                            // 1), slot 1 takes list index 12 and slot 2 takes index 9.
                            switch (i%8){
                                case 0:
                                    turn++;
                                    // There is nothing to flush before the first group.
                                    if(i != 0) {
                                        dataListTotal.addAll(Arrays.asList(bg));
                                    }
                                    bg=new GiftTemplateResponse[8];
                                    // No bound check is needed here: in case 0, turn*8 equals i,
                                    // which is inside the list.
                                    bg[0]=dataList.get(turn*8+0);
                                    break;
                                case 1:
                                    // A source index past the end of the list leaves the slot
                                    // null. Those nulls are dropped later.
                                    if(turn*8+4<=dataList.size()-1)
                                        bg[1]=dataList.get(turn*8+4);
                                    break;
                                case 2:
                                    if(turn*8+1<=dataList.size()-1)
                                        bg[2]=dataList.get(turn*8+1);
                                    break;
                                case 3:
                                    if(turn*8+5<=dataList.size()-1)
                                        bg[3]=dataList.get(turn*8+5);
                                    break;
                                case 4:
                                    if(turn*8+2<=dataList.size()-1)
                                        bg[4]=dataList.get(turn*8+2);
                                    break;
                                case 5:
                                    if(turn*8+6<=dataList.size()-1)
                                        bg[5]=dataList.get(turn*8+6);
                                    break;
                                case 6:
                                    if(turn*8+3<=dataList.size()-1)
                                        bg[6]=dataList.get(turn*8+3);
                                    break;
                                case 7:
                                    if(turn*8+7<=dataList.size()-1)
                                        bg[7]=dataList.get(turn*8+7);
                                    break;
                            }
                        } //for循环结束

                        // 将集合中的空数据过虑掉
                        List<GiftTemplateResponse> collect = new ArrayList<>();
                        // The loop only flushes a group when the next one starts, so the last
                        // group is flushed here. Empty slots are filtered out so the adapter gets
                        // no null items.
                        for(GiftTemplateResponse val : Arrays.asList(bg)){
                            if(val != null){
                                collect.add(val);
                            }
                        }

                        dataListTotal.addAll(collect);
                    }


                    //加载礼物适配器
                    presentAdapter = new PresentAdapter(dataListTotal, getContext());
                    presentView.setAdapter(presentAdapter);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<GiftTemplateResponse>>> call, Throwable t) {

            }

        });

    }




    /**
     * Precondition: info and its data must be set, because the chat room id is read without a null
     * check. Loads the claimable red packets, resets the send options to "now" with multiple 0,
     * sets up the countdown ring and fills the three template cards.
     */
    private void initRedPacket() {
        String hx_chatroom_id = info.getData().getHx_chatroom_id();
        //获取红包列表    可领取红包
        Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call = redPacketService.canTakeList(SaveCache.getToken(), hx_chatroom_id);
        call.enqueue(new retrofit2.Callback<BaseResultEntity<List<RedPacketCanTakeResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Response<BaseResultEntity<List<RedPacketCanTakeResponse>>> response) {
                if (CallUtil.ok(response)) {
                    redpacketCantakeList = response.body().getRow();
                    if(redpacketCantakeList != null){
                        Log.d("bgsee", "onResponse: 初始化红包数量："+redpacketCantakeList.size());
                    }
                    // A null or empty list leaves the current red packet state unchanged.
                    if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
                        refreshCanTakeRedacketList();
                        Log.d("bgsee", "onResponse: one刷新一次红包："+redpacketCantakeList.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Throwable t) {
            }
        });
        // Both pairs of radio images are reset together, so the two views stay in step with
        // redpacketTemplateMinute = 0.
        redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;
        refreshSendRedPStatue();
        // An alpha of 150 out of 255 makes the waiting overlay partly see-through. mutate() keeps
        // this alpha off other users of the drawable.
        redpacketWaitLayout.getBackground().mutate().setAlpha(150);
        //设置倒计时控件
        redpacketProgress = findViewById(R.id.redpacket_progress);
        redpacketProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        redpacketProgress.setProgressColor(Color.parseColor("#FFED99"));
        redpacketProgress.setOutLineColor(Color.parseColor("#BC0000"));
        redpacketProgress.setAlpha(1.0f);
        redpacketProgress.bringToFront();
        //  领取 按钮
        redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);


        // 倒计时结束时可领取，否则显示剩余时间（共5分钟）
        redpacketProgress.setCountdownProgressListener(1, (what, progress, progressMillis) -> {
            // Full progress means the countdown has ended and the packet can be taken.
            if (progress == 100.0f) {
                redpacketProgressToTakeReady();
            } else {
                // The countdown runs for 300000 ms (5 minutes), and the remaining time is shown.
                // Example: progressMillis 65000 leaves 235000 ms, shown as "03:55".
                long timeMillis = 300000-progressMillis;
                redpacketProgress.setText(getFenMiao2(timeMillis));
                redpacketProgress.setVisibility(View.VISIBLE);
                redpacket_progress_icon.setVisibility(View.GONE);
            }
        });




        // 获取红包模板数据并填充到界面
        Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call2 = redPacketService.template(SaveCache.getToken());
        call2.enqueue(new retrofit2.Callback<BaseResultEntity<List<RedPacketTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Response<BaseResultEntity<List<RedPacketTemplateResponse>>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // 将返回的结果赋值
                    List<RedPacketTemplateResponse> templateResponseList = response.body().getRow();
                    // The three cards need at least three templates. With fewer, the cards keep
                    // their previous text. Entries past the third are ignored.
                    if (CollectionUtils.isNotEmpty(templateResponseList)&&templateResponseList.size()>=3) {
                        //第一个
                        redpacketItem01PeopleCntVal.setText("×"+templateResponseList.get(0).getConsumeCnt());
                        redpacketItem01PeopleCntLabel.setText(templateResponseList.get(0).getConsumeCnt()+"人可领");
                        redpacketItem01CoinCnt.setText(templateResponseList.get(0).getCoinCnt()+"");

                        //第二个
                        redpacketItem02PeopleCntVal.setText("×"+templateResponseList.get(1).getConsumeCnt());
                        redpacketItem02PeopleCntLabel.setText(templateResponseList.get(1).getConsumeCnt()+"人可领");
                        redpacketItem02CoinCnt.setText(templateResponseList.get(1).getCoinCnt()+"");

                        //第三个
                        redpacketItem03PeopleCntVal.setText("×"+templateResponseList.get(2).getConsumeCnt());
                        redpacketItem03PeopleCntLabel.setText(templateResponseList.get(2).getConsumeCnt()+"人可领");
                        redpacketItem03CoinCnt.setText(templateResponseList.get(2).getCoinCnt()+"");

                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Throwable t) {

            }
        });

    }

    /**
     * Resets the multiple choice to 0 and sets its two radio images to match.
     */
    private void refreshSendRedPStatue() {
        iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        multipleFlag = 0;
    }


    /**
     * Sends the same request as loadSendPacketList; only the result listener differs. The base URL
     * is set on each request.
     */
    private void loadSendPacketCount() {

        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketCountListener, SeeLiveActivity.this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .chatroomId(getRoomHXID())
                .build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://api.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    private void loadSendPacketList() {

        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketListListener, SeeLiveActivity.this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .chatroomId(getRoomHXID())
                .build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://api.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }
    /**
     * Formats milliseconds as "mm:ss", rounding down to whole seconds. Minutes do not wrap at 60:
     * 3725000 ms gives "62:05".
     */
    private String getFenMiao(long timeMillis) {
        int minutes = (int) ((timeMillis / 1000) / 60);
        Log.d("initRedpacket", "ifminutes>5"+minutes);
        int seconds = (int) ((timeMillis - 1000 * 60 * minutes) / 1000);
        //"00:00"类型
        String ms = String.format("%02d:%02d", minutes, seconds);
        Log.d("initRedpacket", "getFenMiao: "+ms);

        return ms;
    }
    /**
     * Same formatting as getFenMiao, with different log text.
     */
    private String getFenMiao2(long timeMillis) {
        int minutes = (int) ((timeMillis / 1000) / 60);
        Log.d("initRedpacket", "分钟："+minutes);
        int seconds = (int) ((timeMillis - 1000 * 60 * minutes) / 1000);
        //"00:00"类型
        String ms = String.format("%02d:%02d", minutes, seconds);
        Log.d("initRedpacket", "getFenMiao:222222: "+ms);
        return ms;
    }
}
