package com.app.ailebo.activity.live;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.CheckinpopupboxPop;
import com.app.ailebo.activity.live.view.SigninDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.UserInfoPop;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.util.LogUtilsnew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.dortania.common.util.AppNetworkMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.GetGrantkickRoomPostApi;
import com.dortania.netdata.postapi.GetPointcoinPostApi;
import com.dortania.netdata.postapi.GetPointexChangeCoinPostApi;
import com.dortania.netdata.postapi.GetSilenceCheckPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomCancelPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomPostApi;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import com.dortania.netdata.responsedata.model.UserInfo;
import java.util.HashMap;
import java.util.List;

public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {

    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;
    @BindView(R.id.live_main_user_img)
    SimpleDraweeView liveMainUserImg;
    @BindView(R.id.live_main_user_name)
    TextView liveMainUserName;
    @BindView(R.id.live_main_user_guanzhu)
    TextView liveMainUserGuanzhu;
    @BindView(R.id.live_main_user_guanzhus)
    TextView liveMainuserguanzhus;
    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    @BindView(R.id.state_holder)
    TextView stateHolder;
    @BindView(R.id.tv_coin_input)
    TextView tv_coin_input;
    @BindView(R.id.coin_template_view)
    RecyclerView coinTemplateView;
    @BindView(R.id.coin_total_val)
    TextView coinTotalVal;
    @BindView(R.id.coin_layout_close)
    ImageView coin_layout_close;
    @BindView(R.id.coin_subtitle_img)
    ImageView coin_subtitle_img;
    @BindView(R.id.coin_subtitle_text)
    TextView coin_subtitle_text;
    @BindView(R.id.coin_title_text)
    TextView coin_title_text;
    @BindView(R.id.coin_input_tip)
    TextView coin_input_tip;
    @BindView(R.id.iv_coin_input_close)
    ImageView iv_coin_input_close;
    @BindView(R.id.ll_coin_input)
    LinearLayout ll_coin_input;
    private boolean mWhethertoexit;
    private LiveRoomInfoData info;
    private String video_url;
    private List<LivePeopleListModel> livePeopleList;
    private List<LivePeopleListModel> livePeopleMoreList;
    private List<SendPacketListModel> sendPacketListModelList;
    private EMChatRoom chatroom;
    private UserInfoPop userPop;
    /**
     * Starts true and onPause sets it false; onResume leaves it unchanged.
     */
    private boolean mSpacing = true;
    private Handler mHandler;
    private Handler mPollHandler;
    MyCountDownTimer myCountDownTimer;
    private CountDownTimer frequencyTimer;
    private CountDownTimer ContinuousTimer;
    private HandlerThread handlerThread;
    private CheckinpopupboxPop mCheckinpopupboxPop;
    /**
     * Points to exchange, sent as exchangePoint by getGetPointexChangeCoin.
     */
    private int dintegralval = 0;
    /**
     * Current point total, shown in the exchange panel subtitle.
     */
    private int integralval = 0;





    /**
     * Does nothing while info is null. A fans_flag of "0" shows the follow button; any other value
     * shows the followed label.
     */
    private void initHostIfo() {
        if (info != null) {
            liveMainUserImg.setImageURI(Uri.parse(info.getData().getIcon()));
            liveMainUserName.setText(info.getData().getNickname());
            if (info.getFans_flag().equals("0")) {
                liveMainUserGuanzhu.setVisibility(View.VISIBLE);
                liveMainuserguanzhus.setVisibility(View.GONE);
            } else {
                liveMainUserGuanzhu.setVisibility(View.GONE);
                liveMainuserguanzhus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No null check here, so this and getLivekey may only be called once info is loaded.
     */
    @Override
    protected String getRoomHXID() {
        return info.getData().getHx_chatroom_id();
    }


    @Override
    protected String getLivekey() {
        return info.getData().getLive_key();
    }

    /**
     * Always returns null; callers must accept that.
     */
    @Override
    protected String getFanFlag() {
        return null;
    }

    @Override
    protected RoomMessagesView getMessageView() {
        return messageView;
    }

    /**
     * Builds a profile popup from the chat message and then requests the user's mute state. A null
     * assistantFlag counts as false.
     */
    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {
        UserInfo info = new UserInfo();
        info.setTt_icon(userInfo.getHead_url());
        info.setTt_level(userInfo.getLevel());
        info.setTt_nickName(userInfo.getNickname());
        info.setTt_userId(userInfo.getUser_id());
        info.setTt_phone(phone);
        userPop = new UserInfoPop(getContext(), info, hxid, assistantFlag == null ? false : assistantFlag.booleanValue());
        userPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The online list is made visible again only for messages whose source is "1".
                if (userInfo.getSource() != null && userInfo.getSource().equals("1")) {
                    zx_list.setVisibility(View.VISIBLE);
                }
            }
        });
        userPop.setCallBack(new UserInfoPop.CallBack() {
            @Override
            public void tichu(String userid) {
                kickRoom(userid);
            }

            @Override
            public void guanzhu(String userid) {

            }

            @Override
            public void zhuye(String userid) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id",userid);
                startActivity(intent);
            }

            @Override
            public void jinyan(boolean isJinYan, String hxid, String phone, String userid) {// 禁言状态
                bannedPost(isJinYan, userid);
            }
        });
        userPop.showAtLocation(PLVideoTextureView, Gravity.BOTTOM, 0, 0);
        // Asks the server for the mute state after the popup is shown; the answer arrives through
        // getSilenceCheckPostListener.
        bannedDetail(userInfo.getUser_id());
        //获取禁言的详情
    }

    private void bannedDetail(String userid) {// 禁言状态

        GetSilenceCheckPostApi postEntity = new GetSilenceCheckPostApi(getSilenceCheckPostListener, this);
        GetSilenceCheckPostApi.Params params = new GetSilenceCheckPostApi.Params.Builder()
                .command("fanslist")
                .silenceUserId(userid)
                .liveKey(info.getData().getLive_key())
                .token(SaveCache.getToken())

                .build()
                ;

        postEntity.setBuild(params);
        // These requests run without a progress dialog; results come back only through the
        // listener passed to the constructor.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * The flag is the user's current mute state: true sends the cancel request and false sends the
     * mute request. A null Boolean would throw when unboxed.
     */
    private void bannedPost(Boolean isbannedPost, String userid) {

        if (!isbannedPost) {
            GetSilenceRoomPostApi postEntity = new GetSilenceRoomPostApi(getSilenceRoomListener, this);
            GetSilenceRoomPostApi.Params params = new GetSilenceRoomPostApi.Params.Builder()
                    .command("fanslist") //接口命令
                    .silenceUserId(userid) //被禁言人id
                    .liveKey(info.getData().getLive_key()) //直播密钥
                    .token(SaveCache.getToken()) //用户鉴权码
                    .build()
                    ;

            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } else {
            GetSilenceRoomCancelPostApi postEntity = new GetSilenceRoomCancelPostApi(getSilenceRoomCancelListener, this);
            GetSilenceRoomCancelPostApi.Params params = new GetSilenceRoomCancelPostApi.Params.Builder()
                    .command("fanslist") //接口命令
                    .silenceUserId(userid) //被禁言人id
                    .liveKey(info.getData().getLive_key()) //直播密钥
                    .token(SaveCache.getToken()) //用户鉴权码
                    .build()
                    ;

            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }

    private void kickRoom(String userid) {
        GetGrantkickRoomPostApi postEntity = new GetGrantkickRoomPostApi(kickRoomListListener, this);
        GetGrantkickRoomPostApi.Params params = new GetGrantkickRoomPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(info.getData().getLive_key())
                .kickUserId(userid)
                .token(SaveCache.getToken())
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Lazily creates a main-thread handler. onDestroy nulls the field, so a later call builds a
     * fresh one.
     */
    private Handler getHandler() {
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    /**
     * Assistant permissions are set up whether the join succeeds or fails. On success that runs
     * through the main-thread handler, so a failed join costs only the barrage.
     */
    private void initMessage() {
        EMClient.getInstance().chatroomManager().joinChatRoom(info.getData().getHx_chatroom_id(), new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                //加入聊天室成功
                chatroom = value;
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        initAssistantPermission();
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                //加入聊天室失败
                ToastUtil.showToast(getContext(), "获取弹幕失败");
                initAssistantPermission();
            }
        });
    }

    /**
     * Sizes the placeholder to the system status bar height. If the platform dimen is absent, the
     * height stays -1, the value of MATCH_PARENT.
     */
    private void initStateHolder() {
        int actionBarHeight = -1;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            actionBarHeight = getResources().getDimensionPixelSize(resId);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateHolder.getLayoutParams();
        lp.height = actionBarHeight;
        stateHolder.setLayoutParams(lp);
    }

    /**
     * Landscape player setup. The options must be set before setVideoPath and start() to apply to
     * this open. Timeout 10 * 1000 = 10000 ms, cache 500 ms, max cache 4000 ms, software decoding.
     */
    private void initVideoView() {
        Log.e("调用了", "横屏");
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        // 设置连接重试次数
        options.setInteger("open-retry-times", 5);
        // 设置Log级别
        options.setInteger("log-level", 2);
        // 超时时间，以毫秒为单位 10 s
        options.setInteger("timeout", 10 * 1000);
        // 设置缓存区大小，单位是 ms
        options.setInteger("cache-buffer-duration", 500);
        // 设置最大缓冲区大小，单位是 ms
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        // 设置直播模式
        options.setInteger("live-streaming", 1);

        PLVideoTextureView.setDisplayAspectRatio(2); // 自动裁剪 黑边
        PLVideoTextureView.setAVOptions(options); // 设置播放参数
        PLVideoTextureView.setVideoPath(video_url); // 设置视频路径
        Log.e("url", video_url);
        PLVideoTextureView.setOnPreparedListener(this); // 成功回调

        PLVideoTextureView.setOnErrorListener(this); //处理错误事件 在播放时候native出现Exception 并且回调 OnError()
        PLVideoTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        PLVideoTextureView.start(); // 配置完成后，使用此方法立即开始播放
    }

    /**
     * Portrait variant: a smaller 200 ms cache with speed adjustment off, accurate seek, a Referer
     * header and verbose logging. It registers no video-size listener.
     */
    private void initVideoView_Verticalscreen() {
        AVOptions options = new AVOptions();
        // 连接超时时间
        options.setInteger("timeout", 10 * 1000);
        // hardcode 方式修改视频的 Referer
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", "http://video.eebbk.net");
        options.setHashMap("http-head-refer", headers);
        // 设置精确 seek
        options.setInteger("accurate-seek", 1);
        //屏蔽硬件解码器
        options.setInteger("mediacodec", 0);
        //直播模式
        options.setInteger("live-streaming", 1);
        // 设置 log 输出级别
        options.setInteger("log-level", 0);
        // 设置缓存区大小，单位是 ms
        options.setInteger("cache-buffer-duration", 200);
        options.setInteger("cache-buffer-duration-speed-adjust", 0);
        options.setInteger("cache-filename_encode", 0);
        PLVideoTextureView.setAVOptions(options);
        PLVideoTextureView.setDisplayAspectRatio(2); // 自动裁剪 黑边
        PLVideoTextureView.setVideoPath(video_url); // 设置视频路径
        Log.e("url", video_url);
        PLVideoTextureView.setOnPreparedListener(this); // 成功回调
        PLVideoTextureView.setOnErrorListener(this); //处理错误事件 在播放时候native出现Exception 并且回调 OnError()
        PLVideoTextureView.start(); // 配置完成后，使用此方法立即开始播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSpacing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Skipped when no phone is cached. The phone is the login name. After login, groups and
     * conversations are loaded into the SDK's local cache; failures are only logged.
     */
    protected void hxlogin() {
        if (!TextUtils.isEmpty(SaveCache.getPhone())) {
            EMClient.getInstance().login(SaveCache.getPhone(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                @Override
                public void onSuccess() {

                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Logger.e("登录聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Logger.e("登录聊天服务器失败！");
                }
            });
        }
    }

    /**
     * Shutdown order: the popup and timers first, then the worker thread, lists and handlers, and
     * the player last. The poll handler's pending callbacks are removed before its looper quits,
     * so no queued runnable runs on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCheckinpopupboxPop != null) mCheckinpopupboxPop.dismiss();
        if (frequencyTimer != null) {
            frequencyTimer.cancel();
        }
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        if (null != ContinuousTimer) {
            ContinuousTimer.cancel();
        }
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (livePeopleList != null) { // 在线用户
            livePeopleList.clear();
        }
        if (livePeopleMoreList != null) {
            livePeopleMoreList.clear();
        }
        if (sendPacketListModelList != null) {
            sendPacketListModelList.clear();
        }
        video_url = "";
        // The field is nulled after quitting, so a second pass through here skips this block.
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
            mPollHandler.getLooper().quit();
            mPollHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        LPAnimationManager.release();
        // The path is cleared before playback stops.
        PLVideoTextureView.setVideoPath(null);
        PLVideoTextureView.stopPlayback();
    }

    @Override
    public void onPrepared(int preparedValue) { // 准备

    }

    /**
     * Back is always consumed here and opens an exit confirmation. The room is left only when the
     * user confirms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCheckinpopupboxPop = new CheckinpopupboxPop(getContext(), mWhethertoexit);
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
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Code -3 (IO) is handled only when the network is down: it shows a toast and finishes. With
     * the network up it returns false, leaving the error to the player. Every other code returns
     * true and nothing else is done.
     */
    @Override
    public boolean onError(int code, Object o) {
        boolean handled = false;
        LogUtilsnew.e("", "直播错误code：" + code);
        switch (code) {
            case -3: // IO 错误
                if (!AppNetworkMgr.isNetworkConnected(getContext())) {
                    Logger.e("当前网络未连接");
                    ToastUtil.showToast(getContext(), "当前网络未连接！");
                    finish();
                    handled = true;
                }
                break;
            default:
                handled = true;
                break;
        }
        return handled;
    }

    private static long lastClickTime;

    /**
     * Static, so one timestamp is shared by every instance. Returns true when the previous call
     * was under 1000 ms ago, and every call resets the timestamp, rejected ones too. Calls at 0,
     * 800 and 1500 ms return false, true, true, because 1500 - 800 = 700.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < 1000;
        lastClickTime = time;
        return flag;
    }

    /****************************************** 计分 ****************************************************/

    private void getPointcoin() {
        // Fetches the point balance; the result arrives in getPointcoinListListener.
        GetPointcoinPostApi postEntity = new GetPointcoinPostApi(getPointcoinListListener, this);
        GetPointcoinPostApi.Params params = new GetPointcoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Sends dintegralval as a decimal string, e.g. 120 becomes "120". Set dintegralval before
     * calling.
     */
    private void getGetPointexChangeCoin() {
        GetPointexChangeCoinPostApi postEntity = new GetPointexChangeCoinPostApi(getGetPointexChangeCoinListener, this);
        GetPointexChangeCoinPostApi.Params params = new GetPointexChangeCoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .exchangePoint(dintegralval + "")
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }


    /**
     * Switches one panel between point exchange (true) and recharge (false). Each branch sets
     * every view's visibility, so the two modes never show together. A null Boolean would throw
     * when unboxed.
     */
    private void setCoinInputViewShow(Boolean isShow) {// 积分兑换
        if (isShow) {
            coin_title_text.setText("积分兑换乐豆");
            coin_subtitle_text.setText("当前积分：" + integralval);
            ll_coin_input.setVisibility(View.VISIBLE);
            iv_coin_input_close.setVisibility(View.VISIBLE);
            coin_input_tip.setVisibility(View.VISIBLE);
            coin_layout_close.setVisibility(View.GONE);
            coin_subtitle_img.setVisibility(View.GONE);
            tv_coin_input.setVisibility(View.GONE);
            coinTotalVal.setVisibility(View.GONE);
            coinTemplateView.setVisibility(View.GONE);
        } else {
            coin_title_text.setText("充值");
            coin_subtitle_text.setText("余额：");
            coin_layout_close.setVisibility(View.VISIBLE);
            coin_subtitle_img.setVisibility(View.VISIBLE);
            tv_coin_input.setVisibility(View.VISIBLE);
            coinTotalVal.setVisibility(View.VISIBLE);
            coinTemplateView.setVisibility(View.VISIBLE);
            ll_coin_input.setVisibility(View.GONE);
            iv_coin_input_close.setVisibility(View.GONE);
            coin_input_tip.setVisibility(View.GONE);
        }
    }

    private SigninDialog signinDialog;
    /**
     * Does nothing until signinDialog exists. With clickable false the callback is cleared.
     * Confirm performs a click on the sign-in image layout, so its own click handler does the
     * work.
     */
    private void showSignBigDialog(int type, boolean clickable) {
        if (signinDialog != null) {
            signinDialog.setType(type);
            signinDialog.setCallBack(clickable?new SigninDialog.onCallBack() {
                @Override
                public void cancel() {
                }

                @Override
                public void etermine() {
                    findViewById(R.id.cl_signin_img_layout).performClick();
                }
            } : null);
            signinDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

}
