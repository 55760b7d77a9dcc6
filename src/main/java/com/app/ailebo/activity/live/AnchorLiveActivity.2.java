package com.app.ailebo.activity.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PeopleListAdapter;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.activity.live.view.CloseLiveDialog_new;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.view.UserInfoPop;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.util.FileUtil;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.LivePollingResponse;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Anchor-side live room: it pushes the stream, watches network quality, shows the audience list
 * and count, and handles red packets, mute actions and server-side end or ban of the live.
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback,
        Barrage_callback, View.OnClickListener{

    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;

    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    @BindView(R.id.audio_img)
    ImageView audioImg;
    @BindView(R.id.btn_send_packet)
    Button btn_send_packet;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;
    @BindView(R.id.cl_send_packet_list)
    ConstraintLayout cl_send_packet_list;

    private TextView KBns_Internet_room_speed;
    private  PeopleListAdapter myPeopleListAdapter;
    private List<LivePeopleListModel> livePeopleList;

    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;

    private List<LivePeopleListModel> livePeopleMoreList;

    private SendPacketListAdapter sendPacketListAdapter;
    private List<SendPacketListModel> sendPacketListModelList;
    private SendPacketListModel selectedModel;

    private UserInfoPop userPop;

    /**
     * "1" is the default type; it becomes "2" when polling reports an audio live, and "1" again
     * otherwise.
     */
    private String mLiveType = "1";
    private String mLiveImageUrl = "";

    /**
     * 获取直播间实时网络速度
     **/
    @BindView(R.id.Internet_room_speed)
    TextView InternetRoomSpeed;
    @BindView(R.id.Internet_speed_icon)
    ImageView InternetSpeedIcon;

    /**
     * Latest total audio and video bitrate in kbps, using integer division by 1024.
     */
    private int mKbps;
    /**
     * mSecond counts stream status callbacks in the current window, and mFrequency counts the
     * low-bitrate ones among them. Both are cleared every 11th callback.
     */
    private int mSecond = 0;
    private int mFrequency = 0;
    /**
     * 网络监听切换
     **/
    private boolean Startlivebroadcast = true;
    /**
     * Stays false while the low-bitrate dialog is pending, so the dialog is not raised again on
     * every later callback.
     */
    private boolean mStartlive = true;


    private Handler mHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String sec = msg.obj.toString();
                    LogUtilsnew.e("延迟", msg.obj.toString());
                    if (!msg.obj.toString().equals("null")) {
                        // The last two characters are dropped before parsing, so the text must end
                        // in a two-character suffix after the number. Above 100 is poor; 50
                        // through 100 is fair, since exactly 50 matches the ">= 50" test first;
                        // below 50 is good.
                        if (Double.parseDouble(sec.substring(0, sec.length() - 2)) > 100) {
                            InternetRoomSpeed.setText("网络状态差");
                            Startlivebroadcast = false;
                            InternetSpeedIcon.setBackgroundResource(R.drawable.round_red);

                        } else if (Double.parseDouble(sec.substring(0, sec.length() - 2)) >= 50) {
                            InternetRoomSpeed.setText("网络状态一般");
                            Startlivebroadcast = true;
                            InternetSpeedIcon.setBackgroundResource(R.drawable.round_yellow);
                        } else if (Double.parseDouble(sec.substring(0,sec.length()-2))<=50) {
                            InternetRoomSpeed.setText("网络状态良好");
                            Startlivebroadcast = true;
                            InternetSpeedIcon.setBackgroundResource(R.drawable.round_grenn);
                        }

                    } else {
                        // The text "null" means there is no reading, and it counts as no network.
                        Startlivebroadcast = false;
                        InternetRoomSpeed.setText("当前无网络");
                        InternetSpeedIcon.setBackgroundResource(R.drawable.round_red);

                    }
                    break;
            }

            super.handleMessage(msg);
        }

    };


    private StreamStatusCallback mStreamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: a totalAVBitrate of 150000 gives 150000 / 1024 = 146 kbps, which is
                    // below 200 and counts as a low sample.
                    mKbps = streamStatus.totalAVBitrate / 1024;

                    KBns_Internet_room_speed.setText("/" + streamStatus.totalAVBitrate / 1024 + " kbps");

                    mSecond++;
                    // The reset runs before the current sample is checked, so a low sample on the
                    // 11th callback starts the new window with mFrequency at 1.
                    if (mSecond >= 11) {
                        mSecond = 0;
                        mFrequency = 0;
                    }

                    LogUtilsnew.e("网络", "" + streamStatus.totalAVBitrate);

                    if (streamStatus.totalAVBitrate / 1024 < 200) {
                        mFrequency++;
                        LogUtilsnew.e("网络", mSecond + "-----" + mFrequency);

                        // More than 8 low samples, which means at least 9 within an 11-callback
                        // window, raise the dialog once.
                        if (mFrequency > 8 && mStartlive) {
                            mStartlive = false;
                            CloseLiveDialog_new dialog = new CloseLiveDialog_new.Builder().setCallBack(new CloseLiveDialog_new.OnClickCallBack() {
                                @Override
                                public void onLeftClick() {
                                    // Continuing clears both counters and re-arms the dialog, so a
                                    // full new window of low samples is needed to raise it again.
                                    mSecond = 0;
                                    mFrequency = 0;
                                    mStartlive = true;
                                }

                                @Override
                                public void onRightClick() {
                                    // Ending from the dialog goes through explainItem, stopPreLive
                                    // and closeLive, in that order.
                                    explainItem("0", 1);
                                    stopPreLive();
                                    closeLive();

                                }
                            }).build(getContext());
                            dialog.show();
                        }
                    }


                }
            });
        }
    };

    HttpOnNextListener sendPacketCountListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {

            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        // The red packet entry is shown only when at least one packet exists, and
                        // the button shows the packet count.
                        cl_send_packet.setVisibility(View.VISIBLE);
                        btn_send_packet.setText(String.valueOf(resultEntity.getRow().size()));
                    } else {
                        cl_send_packet.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.d("sendPacketListListener", e.getMessage());
        }
    };

    HttpOnNextListener sendPacketListListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {

            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        sendPacketListModelList = resultEntity.getRow();
                        // The first entry is preselected only when nothing is selected yet, so a
                        // reload keeps the existing selectedModel. An empty or null row leaves the
                        // panel untouched.
                        if (selectedModel == null) {
                            selectedModel = sendPacketListModelList.get(0);
                            selectedModel.setSelected(true);
                        }
                        sendPacketListAdapter.setDataList(sendPacketListModelList);
                        cl_send_packet_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.d("sendPacketListListener", e.getMessage());
        }
    };

    HttpOnNextListener liveTypeListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // The live type is re-checked on any response, so the audio cover follows whatever the
            // server now reports.
            hideLoading();
            checkLiveIsOpen();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    HttpOnNextListener checkLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<LivePollingResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePollingResponse> baseResultEntity) {
            if (baseResultEntity.getCode() == 1) {
                if (baseResultEntity.getResult().getCode().equals("1") && baseResultEntity.getRow() != null) {
                    // Type "2" is audio live: the cover image is shown over the preview.
                    if(baseResultEntity.getRow().getType().equals("2")){
                        mLiveType = "2";
                        mLiveImageUrl = baseResultEntity.getRow().getImage_url();
                        // Returning early stops polling from reloading the cover while it is
                        // already shown. It skips nothing else, because the end or ban branch
                        // below needs a result code other than "1".
                        if(audioImg.getVisibility() == View.VISIBLE) return;
                        audioImg.setVisibility(View.VISIBLE);
                        // The cover falls back to the bundled image when the URL is empty or has
                        // no file name.
                        if(!TextUtils.isEmpty(baseResultEntity.getRow().getImage_url()) && !FileUtil.getFileName(baseResultEntity.getRow().getImage_url()).equals("")){
                            Glide.with(getContext()).load(baseResultEntity.getRow().getImage_url()).into(audioImg);
                        }else{
                            audioImg.setImageDrawable(getResources().getDrawable(R.drawable.audio_live_bg));
                        }
                    }else{
                        // Any type other than "2" is treated as video live.
                        mLiveType = "1";
                        if(audioImg.getVisibility() == View.GONE) return;
                        audioImg.setVisibility(View.GONE);
                    }
                }

                // Result code "2" means the live has ended and the room closes. Code "3" means the
                // live is banned: it goes to HomeActivity and finishes this screen. Both run 200
                // ms after the toast.
                if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseResultEntity.getResult().getCode().equals("2")) {
                                ToastUtil.showToast(getContext(), "直播结束");
                                cameraPreviewSurfaceView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLive();
                                    }
                                }, 200);
                            } else {
                                ToastUtil.showToast(getContext(), "直播被禁止");
                                cameraPreviewSurfaceView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 200);
                            }

                        }
                    });

                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    private int visibleLastIndex = 0;
    int peoplepage = 1;

    HttpOnNextListener getPeopleMoreListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {

            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1") && resultEntity.getRow().getData() != null) {
                // Page 1 replaces the list and later pages append to it.
                if (peoplepage == 1) {
                    livePeopleMoreList.clear();
                    livePeopleMoreList.addAll(resultEntity.getRow().getData());
                } else {
                    livePeopleMoreList.addAll(resultEntity.getRow().getData());
                }
                myPeopleMoreListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.d("", "获取直播间人数失败");
        }
    };

    HttpOnNextListener getPeopleListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            LogUtilsnew.d("", "获取直播间人数:");
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {

                List<LivePeopleListModel> llivePeopleList = resultEntity.getRow().getData();
                // The same list instance is reused because the adapter is built on it, so clear
                // and addAll followed by notifyDataSetChanged shows the new data.
                if (livePeopleList == null) {
                    livePeopleList = new ArrayList<>();
                } else {
                    livePeopleList.clear();
                }
                livePeopleList.addAll(llivePeopleList);


                // The adapter and the horizontal layout manager are created only on the first
                // response.
                if (myPeopleListAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    myPeopleListAdapter = new PeopleListAdapter(livePeopleList);
                    myPeopleListAdapter.setObserver((view, model) -> {

                        LiveRoomMessage msg = new LiveRoomMessage();
                        msg.setUser_id(model.getUser_id());
                        msg.setNickname(model.getNickname());
                        // Level is fixed at "2" for users opened from the audience strip.
                        msg.setLevel("2");
                        msg.setHead_url(model.getIcon());


                        showUserInfo(msg, model.getHx_uuid(), model.getPhone());
                    });
                    liveMainGuanzhongList.setLayoutManager(linearLayoutManager);

                    liveMainGuanzhongList.setAdapter(myPeopleListAdapter);
                } else {
                    myPeopleListAdapter.notifyDataSetChanged();
                }

                // pcount arrives as a string and is parsed to an int here.
                int count = Integer.valueOf(resultEntity.getRow().getPcount());
                if (count < 1000) {
                    liveMainGuanzhongCount.setText("" + count);
                } else if (count >= 1000 && count < 10000) {
                    BigDecimal b1 = new BigDecimal(count);
                    BigDecimal b2 = new BigDecimal(1000);
                    liveMainGuanzhongCount.setText(b1.divide(b2).setScale(1, BigDecimal.ROUND_HALF_UP) + "k");
                } else if (count >= 10000) {
                    BigDecimal b1 = new BigDecimal(count);
                    BigDecimal b2 = new BigDecimal(10000);
                    liveMainGuanzhongCount.setText(b1.divide(b2).setScale(1, BigDecimal.ROUND_HALF_UP) + "w");
                }


            } else {
                LogUtilsnew.d("", "获取直播间人数失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.d("", "获取直播间人数失败");
        }
    };

    HttpOnNextListener kickRoomListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {

            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.d("", "获取直播间人数失败");
        }
    };

    HttpOnNextListener getSilenceCheckPostListener = new HttpOnNextListener<BaseResultEntity> () {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 ) {
                if (resultEntity.getResult().getCode().equals("1") ) {
                    // The row is turned into text and parsed as a boolean, so only "true", in any
                    // case, marks the user as muted. A null row gives "null", which parses as
                    // false.
                    userPop.setJinYanStatus( Boolean.parseBoolean(resultEntity.getRow()+""));
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    HttpOnNextListener getSilenceRoomListener = new HttpOnNextListener<BaseResultEntity> () {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    ToastUtil.showToast(getContext(), "禁言成功");
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "禁言失败");
        }
    };


}
