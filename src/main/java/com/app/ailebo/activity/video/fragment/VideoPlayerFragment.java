/*
 * Binds one video model from its arguments to a player view and an overlay. Playback follows the
 * pager's visibility hint, the fragment's resume and pause, and the user's taps. A main-thread
 * Runnable, rescheduled every TICK until the view is recorded, adds up play time and sends
 * see_video once WATCH_TIME is reached. Server state fetched by getInfo is kept in info and read
 * by the like toggle, the double tap, the ad link and the subscribe button. Replies that update
 * bound views first test a view field for null, because unbinding in onDestroyView clears those
 * fields.
 */
package com.app.ailebo.activity.video.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5Activity;
import com.app.ailebo.activity.video.adapter.PingLunAdapter;
import com.app.ailebo.activity.video.pinglun.SendPingLunPop;
import com.app.ailebo.activity.video.view.Like;
import com.app.ailebo.activity.video.view.MyLin;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.ShareUtil;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.bumptech.glide.Glide;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CancelSubscribePreLivePostApi;
import com.dortania.netdata.postapi.CancelZanVideoPostApi;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.GetPingLunPostApi;
import com.dortania.netdata.postapi.SeeVideoPostApi;
import com.dortania.netdata.postapi.SubscribePreLivePostApi;
import com.dortania.netdata.postapi.VideoRoomInfoPostApi;
import com.dortania.netdata.postapi.ZanVideoPostApi;
import com.dortania.netdata.responsedata.GetPingLunResponse;
import com.dortania.netdata.responsedata.SeeVideoResponse;
import com.dortania.netdata.responsedata.VideoRoomInfoData;
import com.dortania.netdata.responsedata.model.PingLunModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.xx.roundprogressbar.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * One short video of the player: it plays while its page is shown (a tap pauses, a double tap
 * likes), with its author, title and counts; like, follow, comments, share, its ad link and the
 * reserved live it belongs to. Watched for WATCH_TIME, the view is recorded (see_video); with the
 * watch task shown, the ring fills meanwhile and the points gained show.
 */
public class VideoPlayerFragment extends BaseFragment {

    /**
     * Times are in milliseconds, as postDelayed takes them: 10000 / 200 means 50 ticks of actual
     * playback before the view is recorded.
     */
    private static final long WATCH_TIME = 10000;
    private static final long TICK = 200;

    @BindView(R.id.PLVideoTextureView)
    PLVideoTextureView PLVideoTextureView;
    @BindView(R.id.video_cover_img)
    ImageView videoCoverImg;
    @BindView(R.id.video_info_user_head)
    SimpleDraweeView videoInfoUserHead;
    @BindView(R.id.video_info_user_guanzhu)
    TextView videoInfoUserGuanzhu;
    @BindView(R.id.video_info_zan)
    ImageView videoInfoZan;
    @BindView(R.id.video_info_zan_count)
    TextView videoInfoZanCount;
    @BindView(R.id.video_info_pinglun)
    ImageView videoInfoPinglun;
    @BindView(R.id.video_info_pinglun_count)
    TextView videoInfoPinglunCount;
    @BindView(R.id.video_info_fenxiang)
    ImageView videoInfoFenxiang;
    @BindView(R.id.video_info_fenxiang_tv)
    TextView video_info_fenxiang_tv;
    @BindView(R.id.video_info_user_name)
    TextView videoInfoUserName;
    @BindView(R.id.video_info_video_title)
    TextView videoInfoVideoTitle;
    @BindView(R.id.video_info_play_icon)
    ImageView videoInfoPlayIcon;
    @BindView(R.id.mask)
    RelativeLayout mask;
    @BindView(R.id.video_info_enum)
    MyLin videoInfoEnum;
    @BindView(R.id.video_operate)
    MyLin video_operate;
    @BindView(R.id.video_like)
    Like videoLike;
    @BindView(R.id.rpb)
    RoundProgressBar rpb;
    @BindView(R.id.rpb_rl)
    RelativeLayout rpb_rl;
    @BindView(R.id.jindu_lin)
    RelativeLayout jinduLin;
    @BindView(R.id.jindu_tv)
    TextView jinduTv;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    @BindView(R.id.video_info_video_ads_detail)
    Button video_info_video_ads_detail;
    @BindView(R.id.ll_pre_live_time)
    View llPreLiveTime;
    @BindView(R.id.tv_pre_time)
    TextView tvPreTime;
    @BindView(R.id.tv_subscribe_prelive)
    TextView tvSubscribePrelive;
    @BindView(R.id.tv_pre_live_title)
    TextView tvPreLiveTitle;

    private Unbinder unbinder;
    private VideoRoomsModel model;
    private boolean isShowRenwu;
    private VideoRoomInfoData info;
    /**
     * Set by a single tap on a playing video. While it is true play() does nothing, so resuming
     * the screen or swiping back keeps the video paused until the next tap.
     */
    private boolean pausedByUser;
    /**
     * Play time in ms, counted in TICK steps. It is never reset, so time builds up across pauses
     * and revisits for as long as this instance lives.
     */
    private long watched;
    /**
     * Becomes true when see_video is sent; play() then stops scheduling the tick, so each instance
     * reports the view at most once.
     */
    private boolean viewRecorded;
    /**
     * Runs watchTick on the main thread, where it reads the player and writes the ring.
     * onDestroyView drops all of its pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PopupWindow pingLunPop;
    private PingLunAdapter pingLunAdapter;
    private TextView pingLunCount;
    /**
     * Comment groups as received, handed to PingLunAdapter by reference. Clearing or adding here,
     * followed by notifyDataSetChanged, is what the panel shows.
     */
    private final List<List<PingLunModel>> pingLunList = new ArrayList<>();
    /**
     * The last page loaded successfully. The total below is compared against the number of groups
     * held, and the loading flag blocks scroll-triggered paging while a request is out.
     */
    private int pingLunPage = 1;
    private int pingLunTotal;
    private boolean pingLunLoading;

    /**
     * Model and flag travel in the arguments Bundle, so a fragment the pager re-creates from saved
     * state still finds them in onCreateView.
     */
    public static VideoPlayerFragment newInstance(VideoRoomsModel model, boolean isShowRenwu) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("video", model);
        args.putBoolean("is_show_renwu", isShowRenwu);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read after binding, because initView needs both the model and the views.
        model = (VideoRoomsModel) getArguments().getSerializable("video");
        isShowRenwu = getArguments().getBoolean("is_show_renwu");
        initView();
        return view;
    }

    private void initView() {
        Glide.with(this).load(model.getCover_url()).into(videoCoverImg);
        videoInfoUserHead.setImageURI(Uri.parse(model.getUser_icon() == null ? "" : model.getUser_icon()));
        videoInfoUserName.setText("@" + model.getUser_nickname());
        videoInfoVideoTitle.setText(model.getTitle_name());
        videoInfoZanCount.setText(model.getPraise_num());
        // The follow button is hidden on the viewer's own videos; getInfo can also hide it later
        // for an author already followed.
        videoInfoUserGuanzhu.setVisibility(model.getUser_id().equals(SaveCache.getUserId()) ? View.GONE : View.VISIBLE);
        // Boolean.TRUE.equals treats a null flag as false.
        video_info_video_ads_detail.setVisibility(Boolean.TRUE.equals(model.getAdsFlag()) ? View.VISIBLE : View.GONE);
        llPreLiveTime.setVisibility("1".equals(model.getPrev_status()) ? View.VISIBLE : View.GONE);
        rpb_rl.setVisibility(isShowRenwu ? View.VISIBLE : View.GONE);
        // The maximum of 100 matches the percentage watchTick computes.
        rpb.setMax(100);

        PLVideoTextureView.setVideoPath(model.getVideo_url());
        PLVideoTextureView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra, Object extraData) {
                // Cover and mask stay until the first frame renders. The null check covers a
                // callback that arrives after the views are unbound.
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START && videoCoverImg != null) {
                    videoCoverImg.setVisibility(View.GONE);
                    mask.setVisibility(View.GONE);
                }
            }
        });
        PLVideoTextureView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode, Object extraData) {
                ToastUtil.showToast(getContext(), "视频加载失败");
                return true;
            }
        });
        videoLike.setOnLikeListener(new Like.OnLikeListener() {
            @Override
            public void onSingleTap() {
                // The flag is set before pausing, so a later play() from onResume or the
                // visibility hint leaves the video paused. The next tap clears it first; otherwise
                // play() would return at once.
                if (PLVideoTextureView.isPlaying()) {
                    pausedByUser = true;
                    pause();
                    videoInfoPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    pausedByUser = false;
                    play();
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap only ever likes, and only once info is loaded and shows no like;
                // unliking goes through the button.
                if (info != null && !"1".equals(info.getPraise_flag())) {
                    zan();
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // Fetches the server state and starts playback together; refresh below fetches only the
        // state.
        getInfo();
        play();
    }

    @Override
    public void refresh() {
        getInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // FragmentStatePagerAdapter reports a page leaving or becoming primary through this hint,
        // possibly before onCreateView. The null check skips calls made before the views are
        // bound. Playing also needs isResumed, so a page made primary while paused waits for
        // onResume.
        if (PLVideoTextureView != null && !isVisibleToUser) {
            pause();
        } else if (PLVideoTextureView != null && isResumed()) {
            play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the pager marks visible starts, so neighbouring pages the pager keeps
        // alive stay silent.
        if (getUserVisibleHint()) {
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here also removes the tick, so time spent in the background is not counted.
        pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are dropped before playback stops and the views are unbound, so no tick
        // runs against cleared fields. The comments popup is dismissed so it does not outlive the
        // view.
        handler.removeCallbacksAndMessages(null);
        PLVideoTextureView.stopPlayback();
        if (pingLunPop != null) {
            pingLunPop.dismiss();
        }
        unbinder.unbind();
    }

    private void play() {
        if (pausedByUser) {
            return;
        }
        videoInfoPlayIcon.setVisibility(View.GONE);
        PLVideoTextureView.start();
        // Removing first keeps a single tick chain even though play() is called from onLazyLoad,
        // the hint, onResume and taps.
        handler.removeCallbacks(watchTick);
        if (!viewRecorded) {
            handler.postDelayed(watchTick, TICK);
        }
    }

    private void pause() {
        PLVideoTextureView.pause();
        handler.removeCallbacks(watchTick);
    }

    /** Counts the time the video plays; once it has been watched long enough, the view is recorded. */
    private final Runnable watchTick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after the views are unbound.
            if (PLVideoTextureView == null) {
                return;
            }
            // Time counts only while the player reports playing, so buffering or a pause between
            // ticks adds nothing. Example: after 15 playing ticks, watched is 3000 and the ring
            // shows 3000 * 100 / 10000 = 30; Math.min caps it at 100.
            if (PLVideoTextureView.isPlaying()) {
                watched += TICK;
                rpb.setProgress((int) (Math.min(watched, WATCH_TIME) * 100 / WATCH_TIME));
            }
            // Reaching the limit ends the chain and sends seeVideo once; no further tick is
            // posted.
            if (watched >= WATCH_TIME) {
                viewRecorded = true;
                seeVideo();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    @OnClick({R.id.video_info_user_head, R.id.video_info_user_guanzhu, R.id.video_info_zan, R.id.video_info_pinglun,
            R.id.video_info_fenxiang, R.id.video_info_user_name, R.id.video_info_video_ads_detail, R.id.tv_subscribe_prelive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_info_user_head:
            case R.id.video_info_user_name:
                showUserInfo(model.getUser_id());
                break;
            case R.id.video_info_user_guanzhu:
                follow();
                break;
            case R.id.video_info_zan:
                // The button toggles on the last known like flag; before info arrives, a tap
                // always sends a like.
                if (info != null && "1".equals(info.getPraise_flag())) {
                    cancelZan();
                } else {
                    zan();
                }
                break;
            case R.id.video_info_pinglun:
                showPingLun();
                break;
            case R.id.video_info_fenxiang:
                share();
                break;
            case R.id.video_info_video_ads_detail:
                // The ad page opens only when info holds a non-empty link.
                if (info != null && info.getHref() != null && !info.getHref().equals("")) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("url", info.getHref());
                    startActivity(intent);
                }
                break;
            case R.id.tv_subscribe_prelive:
                subscribePreLive();
                break;
            default:
                break;
        }
    }

    private void showUserInfo(String userId) {
        Intent intent = new Intent(getContext(), HomePageActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    /**
     * Shared setup for every request here: no progress dialog, the given base address, then
     * hand-off to HttpManager.
     */
    private void send(BaseApi api, String baseUrl) {
        api.setShowProgress(false);
        api.setBaseUrl(baseUrl);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /** The video's counts and the viewer's like, follow and subscription. */
    private void getInfo() {
        VideoRoomInfoPostApi postEntity = new VideoRoomInfoPostApi(new HttpOnNextListener<BaseResultEntity<VideoRoomInfoData>>() {
            @Override
            public void onNext(BaseResultEntity<VideoRoomInfoData> resultEntity) {
                // A failed or late reply leaves info null or unchanged, so the actions that read
                // it stay inactive or fall back.
                if (videoInfoZan == null || resultEntity.getCode() != 1 || !resultEntity.getResult().getCode().equals("1")) {
                    return;
                }
                info = resultEntity.getRow();
                showPraise(info.getPraise_num(), info.getPraise_flag());
                videoInfoPinglunCount.setText(info.getComment_num());
                // This only ever hides the button; any other flag leaves the visibility set in
                // initView.
                if ("1".equals(info.getFans_flag())) {
                    videoInfoUserGuanzhu.setVisibility(View.GONE);
                }
                tvPreLiveTitle.setText(info.getPrelive_title());
                // The start-time label gets its prefix only when a time is present; otherwise it
                // is blank.
                tvPreTime.setText(info.getStartTime() == null ? "" : "开播时间: " + info.getStartTime());
                tvSubscribePrelive.setText(info.isSubscribeFlag() ? "已订阅" : "立即订阅");
            }
        }, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new VideoRoomInfoPostApi.Params.Builder()
                .command("videoinfo")
                .token(SaveCache.getToken())
                .video_id(model.getVideo_id())
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }

    /**
     * Besides the count and icon, this mirrors the values into info, so the button's next tap
     * picks correctly between like and cancel.
     */
    private void showPraise(String praiseNum, String praiseFlag) {
        videoInfoZanCount.setText(praiseNum);
        videoInfoZan.setImageResource("1".equals(praiseFlag) ? R.drawable.ic_video_zan_on : R.drawable.ic_video_zan);
        if (info != null) {
            info.setPraise_num(praiseNum);
            info.setPraise_flag(praiseFlag);
        }
    }

    /** Likes and unlikes answer the video's new count and the viewer's like. */
    private final HttpOnNextListener<BaseResultEntity> zanListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            if (videoInfoZan == null) {
                return;
            }
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                // The raw BaseResultEntity leaves the row's type unknown. Writing it to JSON and
                // parsing it back turns it into VideoRoomInfoData, so its count and flag can be
                // read.
                VideoRoomInfoData row = gson.fromJson(gson.toJson(resultEntity.getRow()), VideoRoomInfoData.class);
                showPraise(row.getPraise_num(), row.getPraise_flag());
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }
    };

    private void zan() {
        // Like and cancel both send type "1" with the video id and share zanListener for the
        // reply.
        ZanVideoPostApi postEntity = new ZanVideoPostApi(zanListener, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new ZanVideoPostApi.Params.Builder()
                .command("praise")
                .token(SaveCache.getToken())
                .object_id(model.getVideo_id())
                .type("1")
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }

    private void cancelZan() {
        CancelZanVideoPostApi postEntity = new CancelZanVideoPostApi(zanListener, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new CancelZanVideoPostApi.Params.Builder()
                .command("cancel_praise")
                .token(SaveCache.getToken())
                .object_id(model.getVideo_id())
                .type("1")
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }

    private void follow() {
        FollowPostApi postEntity = new FollowPostApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity resultEntity) {
                // On success the follow button is hidden; on failure the server's message is
                // shown.
                if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                    if (videoInfoUserGuanzhu != null) {
                        videoInfoUserGuanzhu.setVisibility(View.GONE);
                    }
                    ToastUtil.showToast(getContext(), "关注成功");
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            }
        }, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new FollowPostApi.Params.Builder()
                .command("follow")
                .type(1)
                .follow_user_id(model.getUser_id())
                .token(SaveCache.getToken())
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }

    /** Records the view once the video has been watched; the task shows the videos watched and the points gained. */
    private void seeVideo() {
        SeeVideoPostApi postEntity = new SeeVideoPostApi(new HttpOnNextListener<BaseResultEntity<SeeVideoResponse>>() {
            @Override
            public void onNext(BaseResultEntity<SeeVideoResponse> resultEntity) {
                if (jinduTv == null || resultEntity.getCode() != 1 || !resultEntity.getResult().getCode().equals("1")) {
                    return;
                }
                jinduTv.setText("已看" + resultEntity.getRow().getCount() + "个视频");
                // An integral of "0" leaves the points text empty; any other value shows with a
                // plus sign.
                jifenTv.setText("0".equals(resultEntity.getRow().getIntegral()) ? "" : "+" + resultEntity.getRow().getIntegral() + "积分");
            }
        }, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new SeeVideoPostApi.Params.Builder()
                .command("see_video")
                .token(SaveCache.getToken())
                .video_id(model.getVideo_id())
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }

    /** Subscribes to (or unsubscribes from) the reserved live the video belongs to. */
    private void subscribePreLive() {
        HttpOnNextListener<BaseResultEntity> listener = new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity res) {
                // A success flips the local flag rather than fetching again, and the label follows
                // it.
                if (res.getCode() == 1 && res.getResult().getCode().equals("1")) {
                    info.setSubscribeFlag(!info.isSubscribeFlag());
                    if (tvSubscribePrelive != null) {
                        tvSubscribePrelive.setText(info.isSubscribeFlag() ? "已订阅" : "立即订阅");
                    }
                } else {
                    ToastUtil.showToast(getContext(), res.getResult().getMessage());
                }
            }
        };
        // The current subscription state comes from info, so nothing happens before getInfo has
        // answered.
        if (info == null) {
            return;
        }
        // These two calls use their own base address, unlike the other requests here.
        if (info.isSubscribeFlag()) {
            CancelSubscribePreLivePostApi postEntity = new CancelSubscribePreLivePostApi(listener, (RxAppCompatActivity) getActivity());
            CancelSubscribePreLivePostApi.Params.Builder params = new CancelSubscribePreLivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(model.getPrelive_id());
            postEntity.setBuild(params.build());
            send(postEntity, "https://api.liveapp.example/vn4.6/app-api/");
        } else {
            SubscribePreLivePostApi postEntity = new SubscribePreLivePostApi(listener, (RxAppCompatActivity) getActivity());
            SubscribePreLivePostApi.Params.Builder params = new SubscribePreLivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(model.getPrelive_id());
            postEntity.setBuild(params.build());
            send(postEntity, "https://api.liveapp.example/vn4.6/app-api/");
        }
    }

    private void share() {
        // Sharing needs the WeChat app; without it only a toast shows.
        if (!MyApp.api.isWXAppInstalled()) {
            ToastUtil.showToast(getContext(), "您还没有安装微信");
            return;
        }
        // The link is the stored share URL with this video's id appended, titled with the video
        // name and author.
        new ShareUtil().shareLinkToWx(SaveCache.getmShareUrl() + "&videoId=" + model.getVideo_id(),
                model.getTitle_name(), "@" + model.getUser_nickname(),
                BitmapFactory.decodeResource(getResources(), R.drawable.icon));
    }

    /** The comments panel: the comments with their replies, paged as the list is scrolled down. */
    private void showPingLun() {
        // Popup and adapter are built on the first open only; later opens reuse them.
        if (pingLunPop == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_video_pinglun, null);
            pingLunCount = view.findViewById(R.id.pinglun_pop_count);
            ListView listView = view.findViewById(R.id.pinglun_pop_list);
            pingLunAdapter = new PingLunAdapter(getContext());
            pingLunAdapter.setData(pingLunList);
            pingLunAdapter.setCallBack(new PingLunAdapter.CallBack() {
                @Override
                public void showUserInfo(String userid) {
                    VideoPlayerFragment.this.showUserInfo(userid);
                }

                @Override
                public void huifu(String fatherId, String nickname) {
                    showSendPop(fatherId, nickname);
                }

                @Override
                public void jubao() {
                }
            });
            listView.setAdapter(pingLunAdapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: with a total of 25 and 20 groups held, showing the last row
                    // requests page pingLunPage + 1. The loading flag keeps repeated onScroll
                    // calls from sending duplicates.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && pingLunList.size() < pingLunTotal && !pingLunLoading) {
                        getPingLun(pingLunPage + 1);
                    }
                }
            });
            view.findViewById(R.id.pinglun_pop_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pingLunPop.dismiss();
                }
            });
            view.findViewById(R.id.pinglun_pop_input).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendPop("", "");
                }
            });
            // The popup takes the full width and two thirds of the screen height, and is
            // focusable.
            pingLunPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3, true);
        }
        pingLunPop.showAtLocation(videoLike, Gravity.BOTTOM, 0, 0);
        // Each opening reloads page 1, which replaces the groups held.
        getPingLun(1);
    }

    private void showSendPop(String fatherId, String nickname) {
        // Empty father id and nickname, as sent from the input bar, mean a top-level comment; the
        // reply callback passes the comment's id instead.
        SendPingLunPop sendPop = new SendPingLunPop(getContext());
        sendPop.setData(model.getVideo_id(), fatherId, nickname);
        sendPop.setCallBack(new SendPingLunPop.CallBack() {
            @Override
            public void sendSuccess() {
                // After a comment is sent, page 1 and the video info are reloaded, so the list and
                // the comment count update.
                getPingLun(1);
                getInfo();
            }
        });
        sendPop.showAtLocation(videoLike, Gravity.BOTTOM, 0, 0);
    }

    private void getPingLun(final int page) {
        // Set before the request; it is cleared on both reply and error.
        pingLunLoading = true;
        GetPingLunPostApi postEntity = new GetPingLunPostApi(new HttpOnNextListener<BaseResultEntity<GetPingLunResponse>>() {
            @Override
            public void onNext(BaseResultEntity<GetPingLunResponse> resultEntity) {
                pingLunLoading = false;
                if (pingLunAdapter == null || resultEntity.getCode() != 1 || !resultEntity.getResult().getCode().equals("1")) {
                    return;
                }
                // Page and total change only on success, so a failed page is requested again on
                // the next scroll.
                pingLunPage = page;
                pingLunTotal = resultEntity.getRow().getTotal();
                pingLunCount.setText(pingLunTotal + "条评论");
                // Page 1 replaces the groups held; any later page appends to them.
                if (page == 1) {
                    pingLunList.clear();
                }
                for (List<PingLunModel> group : resultEntity.getRow().getData()) {
                    // a comment with two replies or more shows one of them until "show more"
                    group.get(0).setLimit(group.size() > 2);
                    pingLunList.add(group);
                }
                pingLunAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                pingLunLoading = false;
            }
        }, (RxAppCompatActivity) getActivity());
        postEntity.setBuild(new GetPingLunPostApi.Params.Builder()
                .command("commentlist")
                .token(SaveCache.getToken())
                .video_id(model.getVideo_id())
                .page(page + "")
                .build());
        send(postEntity, "https://live.example/vn4.6/apis/");
    }
}
