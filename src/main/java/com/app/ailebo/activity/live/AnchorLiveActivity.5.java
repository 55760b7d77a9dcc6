package com.app.ailebo.activity.live;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.pojo.RedPacketTemplateResponse;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.CallUtil;
import com.app.ailebo.util.LogUtilsnew;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.SendPacketListPostApi;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback,
        AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback,
        View.OnClickListener {

    private String liveRoomId;

    @BindView(R.id.red_packet_leftTimer)
    TextView redPacketLeftTimerView;

    @BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;
    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;
    @BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;
    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;
    private ImageView Heng_redpacket_template_now_type2_heng,Heng_redpacket_template_minute_type2_heng;
    private ImageView Heng_iv_multiple_0_heng,Heng_iv_multiple_1_heng;

    @BindView(R.id.redpacket_item01_people_cnt_val)
    TextView redpacketItem01PeopleCntVal;
    @BindView(R.id.redpacket_item01_people_cnt_label)
    TextView redpacketItem01PeopleCntLabel;
    @BindView(R.id.redpacket_item01_coin_cnt)
    TextView redpacketItem01CoinCnt;
    @BindView(R.id.redpacket_item02_people_cnt_val)
    TextView redpacketItem02PeopleCntVal;
    @BindView(R.id.redpacket_item02_people_cnt_label)
    TextView redpacketItem02PeopleCntLabel;
    @BindView(R.id.redpacket_item02_coin_cnt)
    TextView redpacketItem02CoinCnt;
    @BindView(R.id.redpacket_item03_people_cnt_val)
    TextView redpacketItem03PeopleCntVal;
    @BindView(R.id.redpacket_item03_people_cnt_label)
    TextView redpacketItem03PeopleCntLabel;
    @BindView(R.id.redpacket_item03_coin_cnt)
    TextView redpacketItem03CoinCnt;
    @BindView(R.id.red_packet_cnt_btn)
    Button redPacketCntBtn;
    @BindView(R.id.redpacket_progress_icon)
    ImageView redpacket_progress_icon;
    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;
    @BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;

    @BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;
    @BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;

    private List<RedPacketCanTakeResponse> redpacketCantakeList;
    private int redpacketTemplateMinute;

    private RedPacketService redPacketService;
    private CountDownTimer redPacketLeftTimer;
    private CircleTextProgressbar redpacketProgress;

    private int multipleFlag;

    /**
     * Loads the claimable packets and the send templates, and resets every send option to its
     * default. The two network calls finish asynchronously, after the local view setup below.
     */
    private void initRedPacket(){
        String hx_chatroom_id = liveRoomId;
        Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call =  redPacketService.canTakeList(
                SaveCache.getToken(),hx_chatroom_id);
        call.enqueue(new Callback<BaseResultEntity<List<RedPacketCanTakeResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Response<BaseResultEntity<List<RedPacketCanTakeResponse>>> response) {
                if (CallUtil.ok(response)) {
                    redpacketCantakeList = response.body().getRow();
                    // An empty or failed response leaves the current red packet views as they are.
                    // Failures are ignored.
                    if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
                        refreshCanTakeRedacketList();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Throwable t) {

            }
        });

        // The default selection is "now" rather than the minute-delayed type, matching
        // redpacketTemplateMinute = 0.
        redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;

        redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;

        Heng_redpacket_template_now_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        Heng_redpacket_template_minute_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);

        Heng_iv_multiple_0_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        Heng_iv_multiple_1_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);

        refreshSendRedPStatue();

        // mutate() gives this view its own drawable state. Without it the alpha (150 of 255) could
        // carry over to other views that share the same background resource.
        redpacketWaitLayout.getBackground().mutate().setAlpha(150);

        redpacketProgress =  (CircleTextProgressbar) findViewById(R.id.redpacket_progress);
        redpacketProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        redpacketProgress.setProgressColor(Color.parseColor("#FFED99"));
        redpacketProgress.setOutLineColor(Color.parseColor("#BC0000"));
        redpacketProgress.setAlpha(1);
        redpacketProgress.bringToFront();
        redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
        redpacketProgress.setCountdownProgressListener(1, (what, progress, progressMillis) -> {
            // At 100 the countdown is complete and the packet becomes takeable, so no time text is
            // set.
            if (progress == 100) {
                redpacketProgressToTakeReady();
            } else {
                // The progress ring counts over 300000 ms (5 minutes), so this is the time left.
                // Example: progressMillis 60000 gives 240000, shown as "04:00".
                long escapeMillis =  300000 - progressMillis;
                redpacketProgress.setText(getFenMiao2(escapeMillis));
                redpacketProgress.setVisibility(View.VISIBLE);
                redpacket_progress_icon.setVisibility(View.GONE);
            }
        });

        //红包模板
        Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call_template =  redPacketService.template(
                SaveCache.getToken());
        call_template.enqueue(new Callback<BaseResultEntity<List<RedPacketTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Response<BaseResultEntity<List<RedPacketTemplateResponse>>> response) {
                // This response is checked through isSuccessful() and code 1, not CallUtil.ok.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    List<RedPacketTemplateResponse> templateResponseList = response.body().getRow();
                    // The three template rows are filled from the first three entries. With fewer
                    // than three, the labels keep their previous text.
                    if (CollectionUtils.isNotEmpty(templateResponseList)&&templateResponseList.size()>=3) {
                        redpacketItem01PeopleCntVal.setText("×" + templateResponseList.get(0).getConsumeCnt());
                        redpacketItem01PeopleCntLabel.setText(templateResponseList.get(0).getConsumeCnt() + "人可领");
                        redpacketItem01CoinCnt.setText(templateResponseList.get(0).getCoinCnt() + "");

                        redpacketItem02PeopleCntVal.setText("×" +templateResponseList.get(1).getConsumeCnt() );
                        redpacketItem02PeopleCntLabel.setText(templateResponseList.get(1).getConsumeCnt() + "人可领");
                        redpacketItem02CoinCnt.setText(templateResponseList.get(1).getCoinCnt() + "");

                        redpacketItem03PeopleCntVal.setText("×" +templateResponseList.get(2).getConsumeCnt());
                        redpacketItem03PeopleCntLabel.setText(templateResponseList.get(2).getConsumeCnt() + "人可领");
                        redpacketItem03CoinCnt.setText(templateResponseList.get(2).getCoinCnt() + "");                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Throwable t) {

            }
        });
    }

    /**
     * 发送红包设置
     */
    private void refreshSendRedPStatue(){

        iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        multipleFlag = 0;
    }

    /**
     * Same request as loadSendPacketList. Only the listener that receives the result differs.
     */
    private void loadSendPacketCount() {
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketCountListener,this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder().token(
                SaveCache.getToken()).chatroomId(getRoomHXID()).build();
        sendPacketListPostApi.setBuild(useparams);
        // The request runs without a progress dialog.
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://live.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    private void loadSendPacketList() {
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketListListener,this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder().token(
                SaveCache.getToken()).chatroomId(getRoomHXID()).build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://live.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    /**
     * Formats milliseconds as "mm:ss". Example: 145000 gives "02:25". Minutes do not wrap at 60,
     * so 3,900,000 gives "65:00".
     */
    private String  getFenMiao(long ms) {
        int fen = (int) (ms/1000/60);
        int miao = (int) ((ms - fen*1000*60)/1000);
        return String.format("%02d:%02d", fen,miao);//分钟秒
    }

    /**
     * Same "mm:ss" format as getFenMiao, with the parts also written to the log.
     */
    private String  getFenMiao2(long ms) {
        int fen = (int) (ms/1000/60);
        LogUtilsnew.d("initRedpacket","分钟："+fen);
        int miao = (int) ((ms - fen*1000*60)/1000);
        LogUtilsnew.d("initRedpacket", "getFenMiao:222222: "+String.format("%02d:%02d", fen,miao));
        return String.format("%02d:%02d", fen,miao);//分钟秒
    }

    /**
     * Rebuilds the claimable red packet list and the countdown to the earliest one. Non-empty
     * input marks every item with status "0", sorts by begin time and may start a timer. Empty or
     * null input shows a count of 0, clears the timer text, cancels any running timer and hides
     * the red packet entry.
     */
    private void refreshCanTakeRedacketList(){//截取之后传递相差的时间
        if(CollectionUtils.isNotEmpty(redpacketCantakeList)){
            List<RedPacketCanTakeResponse> redpacketCantakeList2  = new ArrayList<>();
            LogUtilsnew.d("initRedpacket","for循环前："+redpacketCantakeList.size());
            for(RedPacketCanTakeResponse redPacketCanTakeResponse :redpacketCantakeList){//获取系统当前时间
                String stime="";
                int stime2;
                int stime3;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                stime = sdf.format(date);
                // substring(17) is the seconds field and substring(14,16) the minutes field of the
                // formatted time.
                stime2=Integer.parseInt(stime.substring(17));
                stime3=Integer.parseInt(stime.substring(14,16));

                String hetime = redPacketCanTakeResponse.getBeginTime();
                int hetime2 = Integer.parseInt(hetime.substring(17));
                int hetime3 = Integer.parseInt(hetime.substring(14,16));
                // Here k only goes to the log; the countdown uses the value computed after
                // sorting.
                int k = (hetime2 + hetime3*60) - (stime2+stime3*60);

                LogUtilsnew.d("initRedpacket","for循环中："+redpacketCantakeList.size()+"系统当前time:"+stime+"---发红包hetime+"+hetime+"---kkk:"+k);

                redPacketCanTakeResponse.setRedpacketStatus("0");
                redpacketCantakeList2.add(redPacketCanTakeResponse);
            }

            // The sorted list is this new list, not the list object taken from the response.
            redpacketCantakeList=redpacketCantakeList2;
            LogUtilsnew.d("initRedpacket","for循环后："+redpacketCantakeList.size());
            // Sorts ascending by begin time. A begin time that fails to parse is treated as 0, so
            // it sorts first. The comparator never returns 0, so equal times keep no stable order.
            Collections.sort(redpacketCantakeList, new Comparator<RedPacketCanTakeResponse>() {
                @Override
                public int compare(RedPacketCanTakeResponse o1, RedPacketCanTakeResponse o2) {
                    SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Long timeK = 0L;
                    Long timeU = 0L;
                    try {
                        timeK = Long.valueOf(simpleDateFormat.parse(o1.getBeginTime()).getTime());
                        timeU = Long.valueOf(simpleDateFormat.parse(o2.getBeginTime()).getTime());
                    }catch (Exception e) {
                        LogUtilsnew.e("redpacketCantakeList", "转化日期失败");
                    }
                    return timeK.longValue() >= timeU.longValue() ? 1 : -1;
                }
            });

            redPacketCntBtn.setText(redpacketCantakeList.size()+"");

            redPacketLeftTimerView.setVisibility(View.GONE);

            int k = 0;
            if (redpacketCantakeList == null) {
            }

            //根据差值设置倒计时
            RedPacketCanTakeResponse redPacketCanTakeResponse =  redpacketCantakeList.get(0);
            String stime="";
            int stime2;
            int stime3;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            stime = sdf.format(date);
            stime2=Integer.parseInt(stime.substring(17));
            stime3=Integer.parseInt(stime.substring(14,16));
            String hetime = redPacketCanTakeResponse.getBeginTime();
            int hetime2 = Integer.parseInt(hetime.substring(17));
            int hetime3 = Integer.parseInt(hetime.substring(14,16));

            // Only the minute and second fields of the two "yyyy-MM-dd HH:mm:ss" strings enter the
            // difference. Hours and dates are ignored. Example: begin "…10:12:30", now "…10:10:05"
            // gives (30 + 12*60) - (5 + 10*60) = 750 - 605 = 145 seconds.
            k = (hetime2 + hetime3*60) - (stime2+stime3*60);

            LogUtilsnew.d("dangqianshijian","我1111是截取之后的字符: 分钟："+stime3+"-秒："+stime2);
            LogUtilsnew.d("dangqianshijian","我2222是截取之后的字符: 分钟："+hetime3+"-秒："+hetime2);
            LogUtilsnew.d("dangqianshijian","做差: "+k );
            LogUtilsnew.d("dangqianshijian", "refreshCanTakeRedacketList: "+sdf.format(date ));
            LogUtilsnew.d("dangqianshijian","redPacketCanTakeResponse: "+ redPacketCanTakeResponse.getBeginTime()+"");

            if (redpacketCantakeList.size()>1) {
                LogUtilsnew.d("dangqianshijian","redPacketCanTakeResponse:第二个 "+ redpacketCantakeList.get(1).getBeginTime()+"");
            }

            int finalK = k;
            // A countdown only starts when the earliest packet lies 1 to 5000 seconds ahead.
            // Otherwise the timer view stays hidden, as set just above. finalK * 1000 stays within
            // int range, since 5000 * 1000 = 5,000,000.
            if (k > 0 && k <=5000) {
                redPacketLeftTimerView.setVisibility(View.VISIBLE);

                // The timer is created and cancelled on the main looper, so it is sequenced with
                // the cancel posted in the empty-list branch.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run(){
                        // Cancel the previous timer first, or two timers would each call the
                        // refresh again when they finish.
                        if (redPacketLeftTimer != null) {
                            redPacketLeftTimer.cancel();
                        }
                        redPacketLeftTimer = new CountDownTimer(finalK * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                redPacketLeftTimerView.setText(getFenMiao(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {//倒计时结束，重新刷新红包列表
                                LogUtilsnew.d("initRedpacket","onResponse: two重新刷新红包："+redpacketCantakeList.size());
                                refreshCanTakeRedacketList();
                            }
                        };
                        redPacketLeftTimer.start();
                    }
                });

            }
            redPacketImgLayout.setVisibility(View.VISIBLE);
        }else{//当前无红包，不显示时间
            redPacketCntBtn.setText("0");
            redPacketLeftTimerView.setText("");
            // keep the running timer so it can still be cancelled after the field is cleared
            final CountDownTimer oldTimer = redPacketLeftTimer;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                }
            });
            redPacketLeftTimer = null;
            redPacketImgLayout.setVisibility(View.INVISIBLE);
        }
    }

}
