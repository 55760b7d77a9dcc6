package com.app.ailebo.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.SigninDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.component.gift.AnimMessage;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.GiftHxResponse;
import com.app.ailebo.pojo.KickRoomHxResponse;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.service.app.FanService;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.GetCmdMessageResponseData;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 观众进入直播间
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {


    @BindView(R.id.Im_signin_qiandao)
    ImageView ImSigninQiandao;//签到动图

    @BindView(R.id.cl_signin_img_layout)
    ConstraintLayout clSigninImgLayout;//签到阴影点击层

    private List<LivePeopleListModel> livePeopleList;

    /**
     * Reset to 0 when a red packet is withdrawn.
     */
    private float ktotal = 0;

    /**
     * Per-sender gift counts consumed by chatroom_gift to skip small barrages, keyed
     * "userName|giftName".
     */
    private Map<String,Integer> selfPresentMap = new HashMap<>();

    private SigninDialog signinDialog;

    /**
     * Set to 1 when a live_msg_template command arrives.
     */
    private int Addswitch =0;

    /**
     * Set true once a live_sign_info command is received.
     */
    private boolean mWhethertoexit;

    private FanService fanService;

    /**
     * Set true when the countdown finishes or a live_sign_info command arrives.
     */
    private boolean mAllowsignin = false;//允许签到

    /**
     * Set true when an explain command fills the product panel.
     */
    private boolean mQujiangjie =false;


    /**
     * Runs every 5 seconds while mPollHandler is non-null. It refreshes live status, audience and
     * likes, and if the chat client has never logged in it logs in again and rejoins the room's
     * chat room.
     */
    private class Polling implements Runnable {

        @Override
        public void run() {
            checkLiveIsOpen();
            getPeople();
            getPraise();
            if (mPollHandler != null){
                mPollHandler.postDelayed(this, 5000L);//这里一定要调用循环定时器，不然只定时一次
            }
            Log.e("环信----------------",EMClient.getInstance().isLoggedInBefore()+"---"+EMClient.getInstance().isConnected());
            if (!EMClient.getInstance().isLoggedInBefore()){
                hxlogin();
                // The join is requested right after hxlogin() returns, without waiting for login
                // to complete. A failure only shows a toast, and the next poll tries again while
                // still not logged in.
                EMClient.getInstance().chatroomManager().joinChatRoom(info.getData().getHx_chatroom_id(), new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom emChatRoom) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showToast(getContext(),"获取弹幕失败");
                    }
                });
            }
        }
    }

    /**
     * Sign-in countdown. Each tick writes the remaining time to the label and, if open, to the
     * sign-in dialog. On finish it enables sign-in and opens the big dialog with the type given at
     * construction.
     */
    public class MyCountDownTimer extends CountDownTimer {

        private int type = 0;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onTick(long l) {
            tvSigninLeftTimer.setText(getFenMiao(l));
            if (signinDialog !=null){
                signinDialog.setTiming(getFenMiao(l));
            }
        }

        @Override
        public void onFinish() {
            tvSigninLeftTimer.setVisibility(View.GONE);

            ImSigninQiandao.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(R.mipmap.jijiqiandao_gif).asGif().into(ImSigninQiandao);
            // Together with the GIF shown above, this is what lets the viewer sign in once the
            // countdown ends.
            mAllowsignin = true;

            showSignBigDialog(type,true);
        }
    }

    /**
     * 在线的人
     */
    class MyPeopleListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return livePeopleList == null ? 0 : livePeopleList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_people, null);
            }
            SimpleDraweeView img = convertView.findViewById(R.id.live_main_guanzhong);
            img.setImageURI(Uri.parse(livePeopleList.get(position).getIcon()));
            TextView present = convertView.findViewById(R.id.ic_personal_present_cnt);
            Long totalCoinCnt=livePeopleList.get(position).getTotalCoinCnt();
            Integer rank=livePeopleList.get(position).getRank();
            if(totalCoinCnt!=null){
                present.setText(totalCoinCnt+"");
                if(rank!=null&&rank==1){
                    present.setBackgroundResource(R.drawable.present_r1);
                }else if(rank!=null&&rank==2){
                    present.setBackgroundResource(R.drawable.present_r2);
                }else if(rank!=null&&rank==3){
                    present.setBackgroundResource(R.drawable.present_r3);
                }
            }
            return convertView;

        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        try {
            Log.e("bgsee","收到CmdmessageReceived6566");
            final Gson gson   =new Gson();

            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody)message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                Log.d("bgsee","onCmdMessageReceived"+String.format("透传消息：action:%s,message:%s", action,message.toString()));
                EMLog.d("SeeLiveActivity",String.format("透传消息：action:%s,message:%s", action,message.toString()));
                Log.d("SeeLiveActivity",String.format("透传消息：action:%s,message:%s", action,message.toString()));
                // Stays false only for events not matched below. Those are parsed again as
                // GetCmdMessageResponseData to handle the explain events.
                boolean rewardflag = false;
                final Map map=gson.fromJson(action, Map.class);

                // A missing "event" becomes the string "null" and matches no case.
                final String event = String.valueOf(map.get("event"));
                Log.d("bgsee","eventeventeventevent:"+event);
                Log.e("============",map.toString());
                switch (event) {

                    case "live_msg_template" :{
                        Log.e("场链接","111");
                        Addswitch=1;
                        ListMsgTemplate();
                        rewardflag = true;
                    }break;

                    case "redpacket_plus": {
                        //发红包
                        RedPacketCanTakeResponse data = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                        // Covers both null and empty, so the list always exists before the add.
                        if (org.apache.commons.collections.CollectionUtils.isEmpty(redpacketCantakeList)) {
                            redpacketCantakeList = new ArrayList<>();
                        }
                        Log.d("bgsee", "HX_CMD_TYPE_REDPACKET_PLUS: data：" + data);
                        redpacketCantakeList.add(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCanTakeRedacketList();
                                Log.d("bgsee", "HX_CMD_TYPE_REDPACKET_PLUS: four透传消息重新刷新红包：" + redpacketCantakeList.size());
                            }
                        });
                        rewardflag = true;
                    }break;
                    case "redpacket_minus": {
                        RedPacketCanTakeResponse minusData = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                        Log.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: minusData："+ minusData);
                        // The red-packet total restarts from zero whenever a packet is withdrawn.
                        ktotal = 0;
                        if (org.apache.commons.collections.CollectionUtils.isEmpty(redpacketCantakeList)) {
                            redpacketCantakeList = new ArrayList<>();
                        } else {
                            //不为空剔除这个数据
                            Log.d("bgsee","不为空剔除这个数据: minusData："+minusData.getRedpacketId());
                            // Builds a new list without every entry whose id matches, then swaps
                            // the field. The posted UI runnable reads whichever list the field
                            // holds when it runs.
                            List<RedPacketCanTakeResponse> redpacketCantakeList3 = new ArrayList<>();

                            for (RedPacketCanTakeResponse redPacketCanTakeResponse : redpacketCantakeList) {

                                if (redPacketCanTakeResponse.getRedpacketId().equals(minusData.getRedpacketId())) {
                                    Log.d("bgsee","有一个空的红包: "+minusData.getRedpacketId());

                                } else {
                                    Log.d("bgsee","没有空的红包么？？？: "+minusData.getRedpacketId());
                                    redpacketCantakeList3.add(redPacketCanTakeResponse);
                                }
                            }

                            redpacketCantakeList = redpacketCantakeList3;

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: 前five透传消息重新刷新红包："+ redpacketCantakeList.size());
                                refreshCanTakeRedacketList();
                            }
                        });

                        rewardflag = true;
                    }break;
                    case "control_grant_assistant":{//授权助理
                        final Map grantMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);

                        Log.e("json", "" + map.get("data").toString());

                        runOnUiThread(() -> {
                            // assistantId must arrive as a JSON string. Gson reads a bare number
                            // into a Map as a Double, which never equals the String user id.
                            if (grantMap != null && grantMap.get("assistantId").equals(String.valueOf(SaveCache.getUserId()))) {
                                assistantFlag = true;
                                messageView.assistantFlag = assistantFlag;
                                // Re-renders the quick-reply state after assistantFlag changes;
                                // the release case below mirrors this with false.
                                messageView.onQuick_Reply();
                            }
                        });

                        rewardflag = true;
                    }
                    break;
                    case "control_release_assistant":{//解除授权助理
                        final Map releaseMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);
                        Log.e("json", "" + map.get("data").toString());
                        runOnUiThread(() -> {
                            if (releaseMap != null && releaseMap.get("assistantId").equals(String.valueOf(SaveCache.getUserId()))) {
                                assistantFlag = false;
                                messageView.assistantFlag = assistantFlag;
                                messageView.onQuick_Reply();
                            }
                        });

                        rewardflag = true;
                    }
                    break;
                    case "chatroom_fan": {//关注主播
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final Map grandtMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);
                                // fanFlag is set only for the user who followed. The image in the
                                // next step plays for every viewer.
                                if (grandtMap != null && grandtMap.get("fanUserId").equals(String.valueOf(SaveCache.getUserId()))) {
                                    fanFlag = "1";
                                    messageView.fanFlag = fanFlag;
                                }
                                if (grandtMap.get("imgUrl") != null) {
                                    showBigGifAnim(grandtMap.get("imgUrl").toString());
                                }
                            }
                        });

                        rewardflag = true;
                    }

                    break;



                    case "chatroom_kick": {
                        KickRoomHxResponse kickRoomHxResponse = gson.fromJson(gson.toJson(map.get("data")), KickRoomHxResponse.class);
                        // The toast and leave run only when kickUserId matches info's user id;
                        // every other viewer ignores the message.
                        if (kickRoomHxResponse != null && kickRoomHxResponse.getKickUserId().equals("" + info.getUser_id())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showOkToast(getContext(),"您被踢出直播间！");
                                    leaveRoom();
                                }
                            });
                        }
                        rewardflag = true;
                    }
                    break;


                    case "chatroom_gift": {//送礼物

                        GiftHxResponse giftHxResponse = gson.fromJson(gson.toJson(map.get("data")), GiftHxResponse.class);
                        // Key is "userName|giftName". A positive count means that many incoming
                        // messages for this key skip the small barrage. For example, a stored 2
                        // skips the next two and leaves 0, and the third shows normally.
                        Integer cnt =selfPresentMap.get(giftHxResponse.getUserName()+"|"+giftHxResponse.getGiftName());
                        // The big animation always plays, whatever the count.
                        runOnUiThread(() -> {
                            //主会场大动画
                            showBigGifAnim(giftHxResponse.getAnimitionimg());
                        });

                        // A null or zero count queues the small gift barrage.
                        if(cnt==null || cnt<1){
                            //礼物小弹幕
                            LPAnimationManager.addAnimalMessage(new AnimMessage(giftHxResponse.getUserName(), giftHxResponse.getUserIcon(), 1, giftHxResponse.getGiftName(), giftHxResponse.getGiftImage()));
                        }else {
                            cnt--;
                            selfPresentMap.put(giftHxResponse.getUserName()+"|"+giftHxResponse.getGiftName(),cnt);
                        }
                        rewardflag = true;
                    }
                    break;

                    case "live_sign_info": {

                        Log.e("收到cmd", "准备更新签到");

                        //收到签到之后允许更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Sign-in is enabled right away here, with dialog type 4, instead
                                // of waiting for the countdown.
                                mWhethertoexit = true;
                                ImSigninQiandao.setVisibility(View.VISIBLE);//签到动图
                                clSigninImgLayout.setVisibility(View.VISIBLE); //签到动图点击层
                                Glide.with(SeeLiveActivity.this).load(R.mipmap.jijiqiandao_gif).asGif().into(ImSigninQiandao);
                                mAllowsignin = true;
                                showSignBigDialog(4, true);

                            }
                        });

                    }

                    rewardflag = true;
                    break;


                }

                if (!rewardflag) {
                    final GetCmdMessageResponseData datas = gson.fromJson(action, GetCmdMessageResponseData.class);

                    // explain_end hides the product panel. explain fills it from the message data
                    // and shows it.
                    if (datas.getEvent().equals("explain_end")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                explain.setVisibility(View.GONE);
                            }
                        });

                    }else if(datas.getEvent().equals("explain")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mQujiangjie = true;//去讲解
                                Glide.with(getContext()).load(datas.getData().getImg()).into(explain_goods_img);

                                explain_goods_price.setText("￥"+datas.getData().getPrice());
                                // The hidden text views hold productId, unitId and onceState for
                                // later use by the panel.
                                hidden_goods.setText(datas.getData().getProductId());
                                hidden_unid.setText(datas.getData().getUnitId());
                                hidden_onceState.setText(datas.getData().getOnceState());

                                explain.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                }
            }
        } catch (NullPointerException e) {
            // A null pointer is only printed. Any other exception also shows a network-error
            // toast.
            e.printStackTrace();
        }catch (Exception o){
            o.printStackTrace();
            ToastUtils.showShortToast(getContext(),"网络异常");
        }
    }


    @BindView(R.id.tv_signin_leftTimer)
    TextView tvSigninLeftTimer;

    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    private Handler mPollHandler;
    private List<RedPacketCanTakeResponse> redpacketCantakeList;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.explain_goods_img)
    ImageView explain_goods_img;
    @BindView(R.id.explain_goods_price)
    TextView explain_goods_price;
    @BindView(R.id.hidden_goods)
    TextView hidden_goods;
    @BindView(R.id.hidden_unid)
    TextView hidden_unid;
    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;
    private LiveRoomInfoData info;


    @Override
    public void doSomeSing(String liveKey, String liveMsgTemplateId,String token) {
       // sendLiveTemplateMsg
        Call<BaseResultEntity<String>> fanJoinCall = fanService.sendLiveTemplateMsg(SaveCache.getToken(), info.getData().getLive_key(), liveMsgTemplateId);
        fanJoinCall.enqueue(new retrofit2.Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

            }
        });

    }

    @Override
    public void doClickonsubtitles(String user_id, String Nickname,String User_icon,String type,String Level) {
        // type must be non-null. Users of type "wx" only get a toast. Everyone else opens the user
        // card from a LiveRoomMessage built from the clicked fields.
        if (!type.equals("wx")) {
            LiveRoomMessage msg=new LiveRoomMessage();
            msg.setUser_id(user_id);
            msg.setNickname(Nickname);
            msg.setLevel(Level);
            msg.setHead_url(User_icon);
            showUserInfo(msg,user_id,"");
        } else {
            Toast.makeText(this, "微信用户不可点击", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doRemoveMsgTemplate(String liveMsgTemplateId) {
        rEmoveMsgTemplate(liveMsgTemplateId);
    }

    @Override
    public void Hideshowbarrage() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only requestCode 1 with resultCode 6 is handled, and then data must be non-null.
        // "explain_end" hides the panel, and any other event fills it from the extras, the same
        // way the explain command does.
        if (requestCode == 1 && resultCode == 6) {
            Log.e("onActivityResult", data.toString());
            if (data.getStringExtra("event").equals("explain_end")) {
                explain.setVisibility(View.GONE);
            } else {
                Glide.with(getContext()).load(data.getStringExtra("img")).into(explain_goods_img);
                explain_goods_price.setText("￥"+data.getStringExtra("price"));
                hidden_goods.setText(data.getStringExtra("productid"));
                hidden_unid.setText(data.getStringExtra("unitIds"));
                hidden_onceState.setText(data.getStringExtra("onceState"));
                explain.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

}
