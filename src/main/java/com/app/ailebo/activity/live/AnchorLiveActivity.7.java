package com.app.ailebo.activity.live;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.BFPopWindow;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.activity.live.view.SigninrulesPop;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.view.UserInfoPop;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.GetGrantkickRoomPostApi;
import com.dortania.netdata.postapi.GetLivePeopleMoreListPostApi;
import com.dortania.netdata.postapi.GetSilenceCheckPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomCancelPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomPostApi;
import com.dortania.netdata.postapi.getLivePeopleListPostApi;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

//直播间 and 观众页面（房管）
public class AnchorLiveActivity extends BaseLiveActivity implements
        StreamingStateChangedListener,
        StreamStatusCallback,
        AudioSourceCallback,
        StreamingSessionListener,
        LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {

    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;

    @BindView(R.id.message_view)
    RoomMessagesView messageView;

    @BindView(R.id.state_holder)
    TextView stateHolder;

    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;
    //直播间 and 观众页面聊天屏蔽 礼物屏蔽 踢出房间
    @BindView(R.id.zx_list_view)
    ListView zx_list_view;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    private List<LivePeopleListModel> livePeopleMoreList;
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;

    private UserInfoPop userPop;
    private MediaStreamingManager mMediaStreamingManager;
    private CameraStreamingSetting camerasetting;
    private String liveKey;
    private String liveRoomId;
    private ZanSwitcher mZanSwitcher;
    Disposable bigGifDisposable;

    public CameraStreamingSetting.FaceBeautySetting fbSetting;

    private Dialog chooseDialog;
    private SigninrulesPop mSigninrulesPop;
    private String mLiveSignAmount = "0";
    private boolean mSigninrules;
    private String mDuration;
    private String mQdliveType = "";
    private String mTimes;
    private int visibleLastIndex = 0;   //最后的可视项索引
    int peoplepage = 1;    //当前页
    private int visibleItemCount;       // 当前窗口可见项总数

    private int signMaxPoint;
    private int signMinPoint;


    //定时飘心，每500毫秒一次
    private class ZanSwitcher implements Runnable {
        @Override
        public void run() {
            if (!isFinishing()) {
                periscopeLayout.addHeart();
            }
            // The repost runs even while finishing; only the heart is skipped. The chain stops
            // only when this runnable is taken off the handler, so 500 ms is the beat of the
            // hearts once started.
            getHandler().postDelayed(this, 500);
        }
    }

    private void initPepleMore() {
        livePeopleMoreList = new ArrayList<>();
        myPeopleMoreListAdapter = new PeopleMoreListViewAdapter(getContext(), livePeopleMoreList);

        // The list item is turned into a LiveRoomMessage so the viewer list can share showUserInfo
        // with chat messages.
        myPeopleMoreListAdapter.setObserver((view,model) -> {
            LiveRoomMessage msg=new LiveRoomMessage();
            msg.setUser_id(model.getUserId());
            msg.setNickname(model.getNickname());
            msg.setLevel(model.getUserLevel());
            msg.setHead_url(model.getUserIcon());
            msg.setSource("1");
            // The list is hidden while the user popup is open. showUserInfo restores it on dismiss
            // because source is "1".
            zx_list.setVisibility(View.GONE);
            showUserInfo(msg, model.getHx_uuid(), model.getPhone());
        });

        zx_list_view.setAdapter(myPeopleMoreListAdapter);

        zx_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = myPeopleMoreListAdapter.getCount() - 1;    //数据集最后一项的索引
                int lastIndex = itemsLastIndex + 1;
                // lastIndex is getCount(), one past the last adapter item, while visibleLastIndex
                // counts every row the list shows. The two match only when an extra row below the
                // data is visible, such as a footer. For example, 20 items plus a footer, first
                // visible 15 and 6 visible, gives 15 + 6 - 1 = 20 = lastIndex.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                    //如果是自动加载,可以在这里放置异步加载数据的代码
                    LogUtilsnew.i("LOADMORE", "loading...");


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The page is raised before the request is sent, so a failed request
                            // still moves the next load on to the following page.
                            peoplepage = peoplepage + 1;
                            getPeopleMore();
                            // The request is asynchronous, so this refresh runs before the new
                            // page arrives. New rows show up only when the response listener
                            // updates livePeopleMoreList.
                            myPeopleMoreListAdapter.notifyDataSetChanged();

                            // This keeps the same rows on screen. With visibleLastIndex 20 and 6
                            // visible rows, the selection goes to 15, the row that was at the top.
                            zx_list_view.setSelection(visibleLastIndex - visibleItemCount + 1);//加载完后设置显示索引位置，不然又跳到第一项了。


                        }
                    }, 2000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AnchorLiveActivity.this.visibleItemCount = visibleItemCount;  //记录总数和当前屏显示项
                // Both values are saved for the idle check and the later setSelection, which have
                // no scroll arguments of their own.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }


    //人员
    private void getPeopleMore() {
        GetLivePeopleMoreListPostApi postEntity = new GetLivePeopleMoreListPostApi(getPeopleMoreListListener, this);
        // Pages start at 1 (peoplepage) and hold 20 entries each.
        GetLivePeopleMoreListPostApi.Params params = new GetLivePeopleMoreListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(liveKey)
                .page(peoplepage + "")
                .size("20")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    private void getPeople() {
        getLivePeopleListPostApi postEntity = new getLivePeopleListPostApi(getPeopleListListener, this);
        getLivePeopleListPostApi.Params params = new getLivePeopleListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(liveKey)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        // This request uses the "apis/" path and sends no page or size, unlike getPeopleMore,
        // which uses "app-api/".
        postEntity.setBaseUrl("https://live-api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    @Override
    protected String getRoomHXID() {
        // The room id used for chat is liveRoomId, kept apart from liveKey, which identifies the
        // stream in the HTTP requests.
        return liveRoomId;
    }

    @Override
    protected String getLivekey() {
        return liveKey;
    }

    @Override
    protected String getFanFlag() {
        // This screen always reports "0" as its fan flag.
        return "0";
    }

    @Override
    protected RoomMessagesView getMessageView() {
        return messageView;
    }

    //查看某个人的信息
    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {

        UserInfo info = new UserInfo();
        info.setTt_icon(userInfo.getHead_url());
        info.setTt_level(userInfo.getLevel());
        info.setTt_nickName(userInfo.getNickname());
        info.setTt_userId(userInfo.getUser_id());
        info.setTt_phone(phone);

        userPop = new UserInfoPop(getContext(), info, hxid, true);
        userPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Source "1" marks entries opened from the viewer list (set in initPepleMore).
                // Only those bring the hidden list back when the popup closes.
                if (userInfo.getSource() != null && userInfo.getSource().equals("1")) {
                    zx_list.setVisibility(View.VISIBLE);
                }
            }

        });
        userPop.setCallBack(new UserInfoPop.CallBack() {
            @Override
            public void guanzhu(String userid) {
            }

            @Override
            public void zhuye(String userid) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id", userid);
                startActivity(intent);
            }

            @Override
            public void jinyan(boolean isJinYan, String hxid, String phone, String userid) {
                bannedPost(isJinYan, userid);

            }

            @Override
            public void tichu(String userid) {
                kickRoom(userid);
            }

        });
        userPop.showAtLocation(Re_View, Gravity.BOTTOM, 0, 0);
        // The silence state is fetched after the popup is shown. Its result comes back through
        // getSilenceCheckPostListener, not to this method.
        bannedDetail(userInfo.getUser_id());
    }

    //踢人
    private void kickRoom(String userid) {
        GetGrantkickRoomPostApi postEntity = new GetGrantkickRoomPostApi(kickRoomListListener, this);
        GetGrantkickRoomPostApi.Params params = new GetGrantkickRoomPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(liveKey)
                .kickUserId(userid)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    //禁言查看
    private void bannedDetail(String userid) {
        GetSilenceCheckPostApi postEntity = new GetSilenceCheckPostApi(getSilenceCheckPostListener, this);
        GetSilenceCheckPostApi.Params params = new GetSilenceCheckPostApi.Params.Builder()
                .command("fanslist")
                .silenceUserId(userid)
                .liveKey(liveKey)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    //禁言 / 解除禁言
    private void bannedPost(Boolean isbannedPost, String userid) {
        // The flag is the user's current state: false sends a silence request, true sends the
        // request that lifts it.
        if (!isbannedPost) {
            GetSilenceRoomPostApi postEntity = new GetSilenceRoomPostApi(getSilenceRoomListener, this);
            GetSilenceRoomPostApi.Params params = new GetSilenceRoomPostApi.Params.Builder()
                    .command("fanslist")
                    .silenceUserId(userid)
                    .liveKey(liveKey)
                    .token(SaveCache.getToken())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } else {
            GetSilenceRoomCancelPostApi postEntity = new GetSilenceRoomCancelPostApi(getSilenceRoomCancelListener, this);
            GetSilenceRoomCancelPostApi.Params params = new GetSilenceRoomCancelPostApi.Params.Builder()
                    .command("fanslist")
                    .silenceUserId(userid)
                    .liveKey(liveKey)
                    .token(SaveCache.getToken())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }


    }

    //点赞间隔
    protected void showPraise() {
        if (mZanSwitcher == null) {
            mZanSwitcher = new ZanSwitcher();
        }
        // The first heart comes 5000 ms after the call, then every 500 ms. The runnable is reused,
        // but each call posts it again and starts another chain beside any running one.
        getHandler().postDelayed(mZanSwitcher, 5000);

    }


    private void initStateHolder() {
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // If the dimen is not found, the height stays -1, which equals MATCH_PARENT, so the holder
        // fills its parent instead of matching the status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateHolder.getLayoutParams();
        lp.height = statusBarHeight;
        stateHolder.setLayoutParams(lp);
    }

    //展示礼物
    private void showBigGifAnim(String animitionimg) {
        if (animitionimg != null) {
            LogUtilsnew.e("Anim", animitionimg);
        }
        // A null or empty url does nothing, so an animation already showing keeps running.
        if (!TextUtils.isEmpty(animitionimg)) {

            // A timer left from an earlier gift would hide the new gift early, so it is cancelled
            // before the new load starts.
            if (bigGifDisposable != null && !bigGifDisposable.isDisposed()) {
                bigGifDisposable.dispose();
            }

            ivGiftBig.setImageDrawable(null);
            ivGiftBig.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(animitionimg)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            // On a load error nothing hides ivGiftBig. It stays visible with no
                            // image until the next gift.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bigGifDisposable = Observable.just(resource)
                                    .flatMap(gifDrawable -> {
                                        GifDecoder decoder = gifDrawable.getDecoder();
                                        // The play time is the sum of all frame delays. For
                                        // example, 30 frames at 40 ms each keep the image shown
                                        // for 1200 ms.
                                        int frameCount = gifDrawable.getFrameCount();
                                        long duration = 0;
                                        for (int i = 0; i < frameCount; i++) {
                                            duration += decoder.getDelay(i);
                                        }

                                        // repeat(1) subscribes once, so a single item arrives
                                        // after the delay, and it hides the gift on the main
                                        // thread.
                                        return Observable.just(gifDrawable)
                                                .delay(duration, TimeUnit.MILLISECONDS)
                                                .repeat(1);
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(it -> {
                                        it.stop();
                                        ivGiftBig.setVisibility(View.GONE);
                                    });
                            // Returning false lets Glide set the drawable on ivGiftBig itself, and
                            // it starts playing there.
                            return false;
                        }
                    }).into(ivGiftBig);
        }


    }


    private RelativeLayout Re_View;


    private void showMeiYanPop() {

        BFPopWindow bfPopWindow = new BFPopWindow(this);
        bfPopWindow.setOnCallBack(new BFPopWindow.onSettingCallBack() {
            @Override
            public void beautyLevel(int progress) {//磨皮
                LogUtilsnew.d("meikan", "beautyLevel: 磨皮" + progress);
                SaveCache.setProgress(progress);
                if (SaveCache.getProgress() != 0 && SaveCache.getProgress() != 50) {
                    progress = SaveCache.getProgress();
                    LogUtilsnew.d("meikan", "beautyLevel: 获取之前的磨皮" + progress);
                }

                fbSetting = camerasetting.getFaceBeautySetting();
                // The slider value is divided by 100, so 30 becomes a beauty level of 0.3f.
                fbSetting.beautyLevel = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                LogUtilsnew.d("meikan", "beautyLevel: 保存磨皮" + progress);
                SaveCache.setProgress(progress);
            }

            @Override
            public void whiten(int progress) {//美白
                LogUtilsnew.d("meikan", "whiten:美白 " + progress);
                SaveCache.setWhitenprogress(progress);
                if (SaveCache.getWhitenprogress() != 0 && SaveCache.getWhitenprogress() != 50) {
                    progress = SaveCache.getWhitenprogress();
                }
                SaveCache.setWhitenprogress(progress);
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                // Same scale as the beauty level: 75 becomes 0.75f.
                fbSetting.whiten = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                SaveCache.setWhitenprogress(progress);
            }

            @Override
            public void redden(int progress) {//红润
                LogUtilsnew.d("meikan", "redden: 红润" + progress);
                SaveCache.setReddeniprogress(progress);
                if (SaveCache.getReddeniprogress() != 0 && SaveCache.getReddeniprogress() != 50) {
                    progress = SaveCache.getReddeniprogress();
                }
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                // Same scale again: 50 becomes 0.5f.
                fbSetting.redden = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                SaveCache.setReddeniprogress(progress);
            }

            @Override
            public void reset() {
                LogUtilsnew.d("meikan", "redden: 重置");
                // Reset puts all three values back to 0.5f on the stream, but it does not write
                // SaveCache. The stored slider values keep their last settings.
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                fbSetting.redden = 0.5f;
                fbSetting.whiten = 0.5f;
                fbSetting.beautyLevel = 0.5f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
            }
        });
        bfPopWindow.showAtLocation(cameraPreviewSurfaceView, Gravity.BOTTOM, 0, 0);

    }

    //签到类型选择弹窗
    private void LivestreamtypeDialog(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist)
                .setSelection(0)
                .setTitle("取消")
                .setChoose_list_title("请选择签到类型")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {

                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The chosen type string is passed on together with the upper and lower
                        // point limits, signMaxPoint and signMinPoint.
                        mSigninrulesPop = new SigninrulesPop(getContext(), mlist.get(position), signMaxPoint, signMinPoint);
                        mSigninrulesPop.setCallBack(new SigninrulesPop.onCallBack() {
                            @Override
                            public void share(String duration, String liveSignAmount, String times, String liveType) {

                                ToastUtil.showToast(AnchorLiveActivity.this, "设置成功！");
                                // mSigninrules marks that rules were set. The other fields keep
                                // their defaults ("0" amount, empty type) until this callback
                                // runs.
                                mSigninrules = true;
                                Log.e("积分", "" + liveSignAmount);
                                mLiveSignAmount = liveSignAmount;
                                mDuration = duration;
                                mQdliveType = liveType;
                                mTimes = times;
                            }
                        });
                        mSigninrulesPop.showAtLocation(cameraPreviewSurfaceView.getRootView(), Gravity.BOTTOM, 0, 0);

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        chooseDialog.show();
    }

}
