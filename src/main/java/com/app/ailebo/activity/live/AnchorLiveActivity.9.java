package com.app.ailebo.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.ui.LiveMorePop;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.activity.live.view.CloseLiveDialog;
import com.app.ailebo.activity.live.view.LiveSharePop;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.FileManager;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.util.ShareUtil;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.util.LogUtilsnew;
import com.jph.takephoto.model.CropOptions;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.LiveBaseInfoApi;
import com.dortania.netdata.responsedata.model.LiveBaseInfoModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主播直播界面
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {
    private LiveSharePop mLiveSharePop;


    /**
     * Passed unchanged to LiveMorePop when the more menu opens.
     */
    private String mQdliveType = "";

    private String liveKey;

    private StreamingProfile mProfile;
    private MediaStreamingManager mMediaStreamingManager;
    private int mKbps;
    private CameraStreamingSetting camerasetting;
    private boolean isStartLive;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;
    boolean isChoosePhoto;
    @BindView(R.id.live_fanzhuan)
    LinearLayout liveFanzhuan;

    /**
     * Must stay a single instance; removeCallbacks only cancels a Runnable it can match against
     * this object.
     */
    private Switcher mSwitcher = new Switcher();

    /**
     * Starts false, so a session begins as camera video.
     */
    private boolean mIsPictureStreaming = false;
    private boolean isOpenAudio = true;

    @BindView(R.id.h5_laxin_webview)
    WebView h5_laxin_webview;

    @BindView(R.id.audio_img)
    ImageView audioImg;

    @BindView(R.id.hidden_productId)
    TextView hidden_productId;

    @BindView(R.id.hidden_unit)
    TextView hidden_unit;

    @BindView(R.id.goods_list)
    RelativeLayout goodsList;

    @BindView(R.id.zl_list)
    RelativeLayout zl_list;

    /**
     * Starts as "1". The live_yuyin button and the shipin callback switch it between "1" and "2".
     */
    private String mLiveType = "1";

    private FanService fanService;
    private String mLiveImageUrl = "";
    private String liveUrl;

    /**
     * The switch below matches on R.id constants. A view reaches its case only if its id is listed
     * here and equals that constant.
     */
    @OnClick({2131296945, 2131296959, 2131296987, 2131296986, 2131296940, 2131296941, 2131296946, 2131296980,
            2131296958, 2131296658, 2131296659, 2131296555, 2131297455})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_main_close_room://关闭直播间
                // A confirmation dialog is shown only once streaming has started. Before that,
                // closing just finishes the activity.
                if (isStartLive) {
                    CloseLiveDialog dialog = new CloseLiveDialog.Builder()
                            .setCallBack(new CloseLiveDialog.OnClickCallBack() {
                                @Override
                                public void onLeftClick() {
                                    explainItem("0", 1);
                                    stopPreLive();
                                    closeLive();
                                }

                                @Override
                                public void onRightClick() {

                                }
                            }).build(getContext());
                    dialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.explain_goods_img://讲解
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("url", "https://shoph5.app.example/?token=" + SaveCache.getToken() + "&unitId=" + hidden_unit.getText());
                // hidden_productId must hold a decimal integer. Empty or other text makes parseInt
                // throw NumberFormatException.
                intent.putExtra("productId", Integer.parseInt(hidden_productId.getText().toString()));
                intent.putExtra("type", "0");
                intent.putExtra("hasOrdered", "false");
                startActivity(intent);
                break;
            case R.id.shop_package://购物包
                getShopList();
                goodsList.bringToFront();
                goodsList.setVisibility(View.VISIBLE);
                break;
            case R.id.close_goods_list:
                goodsList.setVisibility(View.GONE);
                break;
            case R.id.live_fanzhuan://翻转
                // The flag flips on every tap, even when the pending run is then cancelled. An
                // even number of quick taps therefore leaves it where it started.
                mCameraConfig.mFrontFacing = !mCameraConfig.mFrontFacing;

                // mSwitcher is one shared instance, so removeCallbacks cancels a run that is still
                // waiting. Taps less than 100 ms apart collapse into one Switcher run.
                liveFanzhuan.removeCallbacks(mSwitcher);
                liveFanzhuan.postDelayed(mSwitcher, 100);

                break;
            case R.id.live_yuyin_bg://语音背景图
                // Marks that a gallery pick is pending while the picker is open.
                isChoosePhoto = true;
                // The crop is fixed at 9:16, matching the portrait encoding orientation set in
                // init.
                CropOptions cropOptions = new CropOptions.Builder().setAspectX(9).setAspectY(16).setWithOwnCrop(true).create();
                getTakePhoto().onPickFromGalleryWithCrop(FileManager.getImageUri(getContext()), cropOptions);
                break;
            case R.id.live_yuyin:
                // mLiveType only ever holds "1" or "2". Switching to "2" shows the audio
                // background image, and both branches clear mLiveImageUrl before
                // togglePictureStreaming.
                if (mLiveType.equals("1")) {
                    mLiveType = "2";
                    mLiveImageUrl = "";
                    audioImg.setVisibility(View.VISIBLE);
                    audioImg.setImageDrawable(getResources().getDrawable(R.drawable.audio_live_bg));
                } else {
                    audioImg.setVisibility(View.GONE);
                    mLiveType = "1";
                    mLiveImageUrl = "";
                }
                togglePictureStreaming();
                break;
            case R.id.live_main_add_more: {//更多
                LiveMorePop mLiveMorePop = new LiveMorePop(getContext(), mQdliveType);
                mLiveMorePop.setCallBack(new LiveMorePop.onCallBack() {
                    @Override
                    public void fanzhuan() {
                        // While picture streaming, camera flip is refused with a message instead.
                        if (!mIsPictureStreaming) {
                            mCameraConfig.mFrontFacing = !mCameraConfig.mFrontFacing;
                            liveFanzhuan.removeCallbacks(mSwitcher);
                            liveFanzhuan.postDelayed(mSwitcher, 100);
                        } else {
                            ToastUtil.showToast(getContext(), "语音直播，无法使用该功能");
                        }
                    }

                    @Override
                    public void mac(boolean isOpen) {
                        isOpenAudio = isOpen;
                        if (mMediaStreamingManager != null) {
                            // mute takes the opposite of isOpenAudio. The null check covers the
                            // time before init has created the manager.
                            mMediaStreamingManager.mute(!isOpenAudio);
                        }
                    }

                    @Override
                    public void shipin(boolean isOpen) {
                        // Unlike the live_yuyin button, this path leaves audioImg alone. It calls
                        // liveType before togglePictureStreaming.
                        if (isOpen) {
                            mLiveType = "1";
                        } else {
                            mLiveType = "2";
                        }
                        liveType(mLiveType, mLiveImageUrl);
                        togglePictureStreaming();
                    }

                    @Override
                    public void meiyan() {
                        if (!mIsPictureStreaming) {
                            showMeiYanPop();
                        } else {
                            ToastUtil.showToast(getContext(), "语音直播，无法使用该功能");
                        }
                    }

                    @Override
                    public void zllist() {
                        h5_laxin_webview.reload();
                        zl_list.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void qiandao() {
                        mToSign();
                    }

                    @Override
                    public void share() {
                        // A new share pop is created each time; the field keeps only the latest
                        // one.
                        mLiveSharePop = new LiveSharePop(getContext(), "2");
                        mLiveSharePop.setCallBack(new LiveSharePop.onCallBack() {
                            @Override
                            public void share(String type) {
                                // liveKey is appended to the cached share URL as it is, with
                                // shareType fixed at 1.
                                String shareUrl = SaveCache.getmShareUrl() + "&liveKey=" + liveKey + "&shareType=1";

                                LiveBaseInfoApi liveBaseInfoApi = new LiveBaseInfoApi(new HttpOnNextListener<BaseResultEntity<LiveBaseInfoModel>>() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void onNext(BaseResultEntity<LiveBaseInfoModel> liveBaseInfoModelIBoolResultEntity) {

                                        // Both the outer code 1 and the inner result code "1" are
                                        // required. Otherwise nothing is shared and the user sees
                                        // no message.
                                        if (liveBaseInfoModelIBoolResultEntity.getCode() == 1 && liveBaseInfoModelIBoolResultEntity.getResult().getCode().equals("1")) {
                                            String cover_url = liveBaseInfoModelIBoolResultEntity.getRow().getLiveImg();
                                            String title_name = liveBaseInfoModelIBoolResultEntity.getRow().getTitle();
                                            // Opening the cover URL is network I/O, which Android
                                            // forbids on the main thread. The decoding and every
                                            // share call below run on this worker thread.
                                            new Thread(() -> {
                                                // 32768 bytes is 32 × 1024. The compressed cover
                                                // must fit under this, or the app icon is shared
                                                // instead.
                                                final int IMAGE_SIZE = 32768; // 32kb
                                                Bitmap bp;
                                                try {
                                                    bp = BitmapFactory.decodeStream(new URL(cover_url).openStream());

                                                    // Scaling runs before compression, so the byte
                                                    // budget applies to the scaled bitmap.
                                                    bp = centerSquareScaleBitmap(bp, 100);

                                                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                                                    bp.compress(Bitmap.CompressFormat.JPEG, 100, output);

                                                    int options = 100;
                                                    // JPEG qualities tried are 100 before the loop, then
                                                    // 100, 90, …, 20. After the pass at 20, options
                                                    // becomes 10 and the loop stops, so 20 is the lowest
                                                    // quality ever used and 10 is never tried.
                                                    while (output.toByteArray().length > IMAGE_SIZE && options != 10) {
                                                        output.reset(); // 清空output
                                                        bp.compress(Bitmap.CompressFormat.JPEG, options, output);
                                                        options -= 10;
                                                    }

                                                    // The scaled bitmap is no longer needed once its
                                                    // bytes are captured. bp is rebuilt from those bytes
                                                    // below.
                                                    bp.recycle();

                                                    byte[] result = output.toByteArray();

                                                    output.close();

                                                    bp = BitmapFactory.decodeByteArray(result, 0, result.length);

                                                    if (result.length > IMAGE_SIZE) {//图片大于32k, 不能用于分享
                                                        bp = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                    }
                                                } catch (IOException e) {
                                                    bp = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                    Log.e("分享图片处理失败", e.getMessage());
                                                }

                                                // Only "1", "2" and "3" share anything; any other
                                                // type does nothing. shareQQ gets the head image
                                                // URL, not the bitmap built above.
                                                switch (type) {
                                                    case "1":
                                                        new ShareUtil().shareLinkToWx(shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, bp);
                                                        break;
                                                    case "2":
                                                        new ShareUtil().shareLinkToPYQ(shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, bp);
                                                        break;
                                                    case "3":
                                                        new ShareUtil().shareQQ(getContext(), shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, SaveCache.getHead_url());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }).start();


                                        }
                                    }
                                }, AnchorLiveActivity.this);
                                LiveBaseInfoApi.Params params = new LiveBaseInfoApi.Params.Builder()
                                        .token(SaveCache.getToken())
                                        .liveId(liveKey)
                                        .build();
                                liveBaseInfoApi.setBuild(params);
                                liveBaseInfoApi.setShowProgress(false);
                                // This request overrides the API's base URL with its own host.
                                liveBaseInfoApi.setBaseUrl("https://zb.app.example/vn4.6/app-api/");
                                HttpManager.getInstance().doHttpDeal(liveBaseInfoApi);

                            }

                            @Override
                            public void delete() {

                            }

                            @Override
                            public void jubao() {

                            }

                            @Override
                            public void xiazai() {

                            }

                            @Override
                            public void soucang() {

                            }
                        });
                        mLiveSharePop.showAtLocation(cameraPreviewSurfaceView.getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                });
                mLiveMorePop.setOpenMac(isOpenAudio);
                // The video switch is shown as on exactly when picture streaming is off.
                mLiveMorePop.setOpenShiPin(mIsPictureStreaming ? false : true);
                mLiveMorePop.showAtLocation(cameraPreviewSurfaceView, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.live_main_edit://点击弹出编辑框发言
                // Posting defers showing the input view until after this click has been handled.
                cameraPreviewSurfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        showInputView((RoomMessagesView) findViewById(R.id.message_view));
                    }
                });
                break;
            case R.id.live_meiyan://美颜
                showMeiYanPop();
                break;
            case R.id.live_start_btn://开始直播
                // mKbps starts at 0, so starting is refused until it has been raised above 200.
                if (mKbps > 200) {
                    startLive();
                } else {
                    ToastUtil.showToast(getContext(), "检测到您的网络环境糟糕，请切换网络再进行直播");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a sign request for the current liveKey and reports the outcome with a toast. A failed
     * network call shows nothing.
     */
    private void mToSign() {
        LogUtilsnew.e("直播间签到信息", liveKey);
        Call<BaseResultEntity<String>> fanInfoCall = fanService.toSign(SaveCache.getToken(), liveKey);
        fanInfoCall.enqueue(new Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                // Success needs both an HTTP success status and body code 1; anything else shows
                // the failure toast.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    Toast.makeText(getContext(), "发布成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "发布失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

            }
        });
    }

    // 公共 DNS、DNSPod 与系统 DNS 依次解析
    public static DnsManager getMyDnsManager(Context context) {
        // Resolvers are tried in array order: the fixed address first, then DnspodFree, then the
        // system resolver.
        IResolver ipResolver = null;
        IResolver dnspodResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver(context);
        try {
            // getByName on an IP literal only checks its format and does no lookup.
            ipResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{ipResolver, dnspodResolver, systemResolver});
    }

    //推流前 参数初始化
    private void init(String publishURLFromServer, int ScreenWidth, int ScreenHeight) {

        // The surface size comes from the display metrics. ScreenWidth and ScreenHeight are used
        // only as the preferred encoding size.
        mSurfaceWidth = this.getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = this.getResources().getDisplayMetrics().heightPixels;
        // A new profile is built on every init call. The manager created below is prepared with
        // this profile.
        mProfile = new StreamingProfile();
        try {
            mProfile.setPublishUrl(publishURLFromServer);//设置推流地址
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        boolean isQuicEnable = false;
        mProfile.setQuicEnable(isQuicEnable);
        // 不启用 SRT
        mProfile.setSrtEnabled(false);
        mProfile.setEncodingSizeLevel(1);//设置编码等级
        mProfile.setVideoQuality(20);
        mProfile.setPictureStreamingResourceId(R.drawable.audio_live_bg);

        mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        mProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);//编码方式,质量优先
        // 开启自适应帧率调节
        mProfile.setFpsControllerEnable(true);
        // YUV 线性缩放
        mProfile.setYuvFilterMode(StreamingProfile.YuvFilterMode.Linear);
        // 设置首选编码尺寸,编码出来的宽和高
        mProfile.setPreferredVideoEncodingSize(ScreenWidth, ScreenHeight);
        // 码率调节模式: 自动
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        // The range is 800 × 1024 = 819,200 to 1500 × 1024 = 1,536,000. The automatic bitrate mode
        // above adjusts within it.
        mProfile.setVideoAdaptiveBitrateRange(800 * 1024, 1500 * 1024);

        mProfile.setAudioQuality(11);//音频质量

        mProfile.setDnsManager(getMyDnsManager(AnchorLiveActivity.this))
                .
                setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .
                        setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));



        camerasetting = new CameraStreamingSetting();
        // The camera is chosen from mFrontFacing as it stands when init runs.
        camerasetting.setCameraId(mCameraConfig.mFrontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(mCameraConfig.mSizeLevel)
                .setCameraPrvSizeRatio(mCameraConfig.mSizeRatio)
                .setFocusMode(mCameraConfig.mFocusMode)
                .setResetTouchFocusDelayInMs(3000)//屏幕点触对焦重置时间
                .setFrontCameraMirror(mCameraConfig.mEncodingMirror)
                .setRecordingHint(false)//设置相机打开模式,该模式设置在初始化底层操作的时候会用到，如果是视频推流的话，使用false，预览的话使用true
                .setBuiltInFaceBeautyEnabled(mCameraConfig.mIsCustomFaceBeauty)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f));//光滑-》美白-》红润
        // 创建推流管理类
        mMediaStreamingManager =
                new MediaStreamingManager(this, cameraPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // prepare receives the camera setting and profile built above, so both must be fully
        // configured before this call.
        mMediaStreamingManager.prepare(camerasetting, null, null, mProfile);//准备推流


        // 推流回调监听
        mMediaStreamingManager.setStreamingStateListener(this);
        // 设置推流生命周期监听
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
        mMediaStreamingManager.setStreamStatusCallback(mStreamStatusCallback);

    }
}
