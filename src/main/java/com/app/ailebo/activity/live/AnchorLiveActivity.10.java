package com.app.ailebo.activity.live;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.activity.live.view.CloseLiveDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.FileManager;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.util.LuBanUtil;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.util.LogUtilsnew;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.jph.takephoto.model.TResult;
import com.orhanobut.logger.Logger;
import com.qiniu.bytedanceplugin.ByteDancePlugin;
import com.qiniu.bytedanceplugin.effectsdk.BytedEffectConstants;
import com.qiniu.bytedanceplugin.utils.ProcessType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.luban.OnCompressListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CloseLiveClassifyPostApi;
import com.dortania.netdata.postapi.OpemLiveClassifyPostApi;
import com.dortania.netdata.postapi.StartPrelivePostApi;
import com.dortania.netdata.postapi.StopPrelivePostApi;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback,
        AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback,View.OnClickListener {

    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;
    @BindView(R.id.live_fanzhuan)  //翻转
            LinearLayout liveFanzhuan;
    @BindView(R.id.live_yuyin_bg) //语音背景
            LinearLayout liveYuyinBg;
    @BindView(R.id.live_meiyan) //美颜
            LinearLayout liveMeiyan;
    @BindView(R.id.live_main_prepare) //预览界面
            RelativeLayout liveMainPrepare;
    @BindView(R.id.live_main_rela)    //主直播界面
            RelativeLayout liveMainRela;
    @BindView(R.id.Re_xiabianlan) //下边栏
            RelativeLayout ReXiabianlan;
    @BindView(R.id.live_room_state) //直播间状态
            TextView liveRoomState;

    private TextView live_main_guanzhong_count;    //观众数
    private ByteDancePlugin mByteDancePlugin;

    private volatile CopyOnWriteArrayList<ProcessType> mProcessTypes;

    private String TAG = "StreamingByCameraActivity";
    private boolean isPause;
    private String picLiveBgFilePath;
    private boolean mIsPictureStreaming = false;
    private MediaStreamingManager mMediaStreamingManager;
    private Handler mSubThreadHandler;


    private boolean isStartLive;//判断，是否开始直播，没开始就点击返回要退出
    boolean isHasResume;
    boolean isChoosePhoto;

    private Handler mPollHandler;
    private Polling mPolling;

    private String preliveId;
    private String mDuration;
    private String mLiveSignAmount = "0";//直播关注用户直播编号
    private String mQdliveType = "";//抢单直播间专用
    private String mTimes;
    private String liveRoomId;
    private EMChatRoom chatroom;//环信直播间的房间
    private String liveKey;

    private boolean mSpacing = true;
    private boolean mStartlive = true;

    private Handler mHandler;

    private String update_cert;

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.e(TAG, "streamingState = " + streamingState + "extra = " + extra);
        switch (streamingState) {
            case READY:
                Log.e(TAG, "READY");
                // Streaming starts on a new thread rather than in this callback. In picture
                // (voice) mode READY starts nothing here; onResume starts picture streaming
                // itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null) {
                            if (!mIsPictureStreaming) {
                                mMediaStreamingManager.startStreaming();
                            }
                        }
                    }
                }).start();
                break;
            case CONNECTING:
                Log.e(TAG, "连接中");
                break;
            case STREAMING:
                Log.e(TAG, "推流中");
                break;
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                break;
            case IOERROR:
                Log.e(TAG, "网络连接失败");
                // Each failure report posts another try 2 s later, so retries repeat for as long
                // as the SDK keeps reporting IOERROR or DISCONNECTED.
                startStreamingInternal(2000);
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "摄像头打开失败");
                break;
            case DISCONNECTED:
                Log.e(TAG, "已经断开连接");
                startStreamingInternal(2000);
                break;
            case TORCH_INFO:
                Log.e(TAG, "开启闪光灯");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.i(TAG, "onRestartStreamingHandled");
        startStreamingInternal(2000);
        // Returning true reports the restart as handled by startStreamingInternal.
        return true;
    }

    private class Polling implements Runnable {//轮询观看人数、点赞与直播状态

        @Override
        public void run() {
            // While paused, the network calls are skipped but the 5 s cycle keeps running.
            if (!isPause) {
                getPeople();//获取观看人数
                getPraise();//点赞
                //核对直播是否开启
                checkLiveIsOpen();
            }
            // The task reschedules itself even while paused, so polling picks up again after a
            // resume without being restarted. It ends only when onDestroy removes the handler's
            // callbacks.
            if (mPollHandler != null)
                mPollHandler.postDelayed(this, 5 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        Logger.d("直播间onResume");
        if (mMediaStreamingManager == null) {
            return;
        }

        if (mIsPictureStreaming) {
            // isHasResume is false only on the first resume. That resume just starts the manager;
            // later resumes restart streaming.
            if (isHasResume) {
                mMediaStreamingManager.startStreaming();
                // After a resume, picture streaming is turned back on if it is off. It uses the
                // chosen background file, or the bundled drawable when none was chosen.
                if (!mMediaStreamingManager.isPictureStreaming()) {
                    if (picLiveBgFilePath != null) {
                        mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                    } else {
                        mMediaStreamingManager.setPictureStreamingResourceId(R.drawable.audio_live_bg);
                    }
                    mMediaStreamingManager.togglePictureStreaming();
                }
            } else {
                isHasResume = true;
                mMediaStreamingManager.resume();
            }

        } else {
            if (isHasResume) {
                mMediaStreamingManager.resume();
                startStreamingInternal(0);
            } else {
                isHasResume = true;
                mMediaStreamingManager.resume();
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // mSpacing is passed to showMessageView once the chat room join completes. Pausing before
        // then shows the message view with false.
        mSpacing = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isPause is true here only after onStop or onRestart, so this resume-and-restart runs
        // when coming back from the background, not on the first start.
        if (isPause) {
            mMediaStreamingManager.resume();
            startStreamingInternal(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the pause so the following onStart resumes the manager and restarts streaming.
        isPause = true;
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        LogUtilsnew.e(TAG, "StreamStatus = " + streamStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sub-thread looper is quit and both fields are nulled, so any later
        // startStreamingInternal call is a no-op. pause() runs before destroy().
        if (mSubThreadHandler != null) {
            mSubThreadHandler.getLooper().quit();
            mSubThreadHandler = null;
        }
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            mMediaStreamingManager.destroy();
            mMediaStreamingManager = null;
            cameraPreviewSurfaceView = null;
        }
        //销毁礼物动画
        LPAnimationManager.release();
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof) {
        // size 为音频帧的有效长度
        // tsInNanoTime 为时间戳
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        LogUtilsnew.i(TAG, "onRecordAudioFailedHandled");
        // Returning false leaves recovery from audio capture failure to the streaming SDK.
        return false;
    }

    /**
     * Does nothing once onDestroy has nulled either the manager or mSubThreadHandler. A delay of 0
     * retries as soon as the sub-thread picks the task up; 2000 waits 2 s.
     */
    private void startStreamingInternal(long delayMillis) {
        if (mMediaStreamingManager != null && mSubThreadHandler != null) {
            LogUtilsnew.i("子线程", "" + mMediaStreamingManager.startStreaming());
            // The anonymous task's field initializer calls startStreaming() once on the calling
            // thread when the task is created, and run() calls it again on the sub-thread after
            // delayMillis.
            mSubThreadHandler.postDelayed(new Runnable() {
                // 创建任务时即启动一次推流
                final boolean res = mMediaStreamingManager.startStreaming();

                @Override
                public void run() {
                    mMediaStreamingManager.startStreaming();
                }

            }, delayMillis);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        // No preview size is chosen here.
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        // No preview frame rate is chosen here.
        return -1;
    }

    @Override
    public void takeSuccess(TResult result) {
        new LuBanUtil().Compress(getContext(), result.getImage().getOriginalPath(), FileManager.getImageCompressPath(), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The background can only change in picture (voice) mode. In video mode the image
                // is dropped and a toast is shown.
                isChoosePhoto = false;
                if (mIsPictureStreaming) {
                    // The already compressed file is compressed a second time before it becomes
                    // the picture-stream source and is uploaded with update_cert.
                    new LuBanUtil().Compress(getContext(), file.getAbsolutePath(), FileManager.getImageCompressPath(), new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            picLiveBgFilePath = file.getAbsolutePath();
                            mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                            uploadYuYinBgImg(update_cert, picLiveBgFilePath);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    ToastUtil.showToast(getContext(), "视频直播中，无法修改直播间背景");
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The "image format not valid" toast shows only when the source type is OTHER.
        // isChoosePhoto is cleared for every failure.
        if (result.getImage().getFromType().name().equals("OTHER")) {
            ToastUtil.showToast(getContext(), "图片格式不合法");
        }
        isChoosePhoto = false;
    }

    @Override
    public void takeCancel() {
        isChoosePhoto = false;
    }

    /**
     * 切换语音直播间（图片推流）
     */
    private void togglePictureStreaming() {

        // The flag flips first, so the branch below describes the new mode.
        mIsPictureStreaming = !mIsPictureStreaming;
        if (mIsPictureStreaming) {
            // Voice mode shows the background control and hides beauty and camera flip, since the
            // camera image is no longer sent.
            liveYuyinBg.setVisibility(View.VISIBLE);
            liveMeiyan.setVisibility(View.GONE);
            liveFanzhuan.setVisibility(View.GONE);
            // Falls back to the bundled drawable when no background has been chosen; both empty
            // and null count as none.
            if (TextUtils.isEmpty(picLiveBgFilePath)) {
                mMediaStreamingManager.setPictureStreamingResourceId(R.drawable.audio_live_bg);
                mMediaStreamingManager.togglePictureStreaming();
            } else {
                mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                mMediaStreamingManager.togglePictureStreaming();
            }

        } else {
            liveYuyinBg.setVisibility(View.GONE);
            liveMeiyan.setVisibility(View.VISIBLE);
            liveFanzhuan.setVisibility(View.VISIBLE);
            // Resource id 0 is set before toggling back to camera streaming.
            mMediaStreamingManager.setPictureStreamingResourceId(0);
            mMediaStreamingManager.togglePictureStreaming();
        }
    }

    /**
     * Created lazily on the main looper. Used to move work from chat SDK callbacks onto the UI
     * thread.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    private void startLive() {
        mStartlive = true;
        LogUtilsnew.e("开始直播liveKey", liveKey);
        LogUtilsnew.e("开始直播mDuration", mDuration + "");
        LogUtilsnew.e("开始直播mLiveSignAmount", mLiveSignAmount + "");
        LogUtilsnew.e("开始直播mQdliveType", mQdliveType + "");
        LogUtilsnew.e("开始直播次数", mTimes + "");
        showLoading("直播准备");
        OpemLiveClassifyPostApi HttpPostEntity = new OpemLiveClassifyPostApi(openLiveClassifyListener, this);
        OpemLiveClassifyPostApi.Params.Builder params = new OpemLiveClassifyPostApi.Params.Builder();
        // mLiveSignAmount defaults to "0" and mQdliveType to "". The result arrives in
        // openLiveClassifyListener.
        params.command("livestart").token(SaveCache.getToken()).live_key(liveKey).duration(mDuration).liveSignAmount(mLiveSignAmount).liveType(mQdliveType).times(mTimes);
        HttpPostEntity.setBuild(params.build());
        HttpPostEntity.setShowProgress(false);
        HttpPostEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(HttpPostEntity);
    }

    private void closeLive() {
        showLoading("直播关闭中");
        CloseLiveClassifyPostApi HttpPostEntity = new CloseLiveClassifyPostApi(closeLiveClassifyListener, this);
        CloseLiveClassifyPostApi.Params.Builder params = new CloseLiveClassifyPostApi.Params.Builder();
        // Only the token and live key are sent. The result arrives in closeLiveClassifyListener.
        params.command("livestop").token(SaveCache.getToken()).live_key(liveKey);
        HttpPostEntity.setBuild(params.build());
        HttpPostEntity.setShowProgress(false);
        HttpPostEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(HttpPostEntity);
    }

    private void startPrelive() {
        // Skipped when preliveId is null or empty. The server response is ignored.
        if (!TextUtils.isEmpty(preliveId)) {
            StartPrelivePostApi videoLivePostApi = new StartPrelivePostApi(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                }
            }, this);
            StartPrelivePostApi.Params.Builder params = new StartPrelivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(preliveId);
            videoLivePostApi.setBuild(params.build());
            videoLivePostApi.setShowProgress(false);
            videoLivePostApi.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(videoLivePostApi);
        }
    }

    private void stopPreLive() {
        // Skipped when preliveId is null or empty. The server response is ignored.
        if (!TextUtils.isEmpty(preliveId)) {
            StopPrelivePostApi videoLivePostApi = new StopPrelivePostApi(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                }
            }, this);
            StopPrelivePostApi.Params.Builder params = new StopPrelivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(preliveId);
            videoLivePostApi.setBuild(params.build());
            videoLivePostApi.setShowProgress(false);
            videoLivePostApi.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(videoLivePostApi);
        }
    }

    /**
     * 开始直播初始化
     */
    private void startLiveInit() {
        // Polling runs on its own thread: first after 1 s, then every 5 s.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mPollHandler = new Handler(handlerThread.getLooper());
        mPolling = new Polling();
        mPollHandler.postDelayed(mPolling, 1000);
        // From here on, Back asks for confirmation instead of closing the screen.
        isStartLive = true;
        liveMainPrepare.setVisibility(View.GONE);
        liveMainRela.setVisibility(View.VISIBLE);
        ReXiabianlan.setVisibility(View.VISIBLE);
        live_main_guanzhong_count.setVisibility(View.VISIBLE);
        liveRoomState.setText("直播中");
        showPraise();
        EMClient.getInstance().chatroomManager().joinChatRoom(liveRoomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom emChatRoom) {
                chatroom = emChatRoom;
                // showMessageView touches views, so it is posted to the main looper instead of
                // running on the chat callback thread.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showMessageView(mSpacing);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(getContext(), "获取弹幕失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before going live, Back just finishes. While live, the room is closed only through
            // the dialog's left button.
            if (isStartLive) {
                CloseLiveDialog closeZhuboZhiBoDialog = new CloseLiveDialog.Builder().setCallBack(new CloseLiveDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        // The pre-live stop and the livestop request are both sent. Closing then
                        // waits for closeLiveClassifyListener.
                        explainItem("0", 1);
                        stopPreLive();
                        closeLive();
                    }

                    @Override
                    public void onRightClick() {

                    }
                }).build(getContext());
                closeZhuboZhiBoDialog.show();
            } else {
                finish();
            }
            // Consuming Back here keeps onBackPressed from running.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void initByteDanceEffect() {
        //本地特效资源的存放路径
        String effectPath = getExternalFilesDir("assets") + File.separator + "resource";
        mByteDancePlugin = new ByteDancePlugin(this, ByteDancePlugin.PluginType.record, effectPath);
        mByteDancePlugin.setComposerMode(BytedEffectConstants.ComposerMode.SHARE);
        // Starts empty, so no effect types are listed until some are added.
        mProcessTypes = new CopyOnWriteArrayList<>();

    }

    private void showPanel() {
        // The fragment currently shown is hidden in its own transaction. A new fragment from
        // generateFragment() is then added on top every time.
        if (showingFragment() != null) {
            getSupportFragmentManager().beginTransaction().hide(showingFragment()).commit();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
        Fragment fragment = generateFragment();
        ft.add(R.id.fl_avstreaming_panel_container, fragment).commit();

    }

}
