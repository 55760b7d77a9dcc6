package com.app.ailebo.activity.live;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.view.ChooseListPop;
import com.app.ailebo.base.view.UserInfoPop;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.GrantResourcesResponse;
import com.dortania.netdata.responsedata.JuBaoListResponse;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.PointcoinResponse;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Viewer-side live-room screen. It plays the stream in PLVideoTextureView and updates its views
 * from server replies for follows, reports, mutes, red packets and point exchange. Most listeners
 * act only when both the outer code is 1 and the inner result code is "1".
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback
        , View.OnClickListener {

    @BindView(R.id.ccc2) ConstraintLayout ccc2Layout;
    @BindView(R.id.PLVideoTextureView) PLVideoView PLVideoTextureView;
    @BindView(R.id.Im_fan_linear) ImageView Imfanlinears;//是否加入粉丝团
    @BindView(R.id.live_main_user_guanzhu) TextView liveMainUserGuanzhu;//是否关注
    @BindView(R.id.live_main_user_guanzhus) TextView liveMainuserguanzhus;

    @BindView(R.id.btn_send_packet)  Button btn_send_packet;
    @BindView(R.id.cl_send_packet) ConstraintLayout cl_send_packet;
    @BindView(R.id.cl_send_packet_list) ConstraintLayout cl_send_packet_list;
    @BindView(R.id.btn_ok)Button btn_ok;

    private String Fans_flag;//是否关注

    private SendPacketListAdapter sendPacketListAdapter;

    private List<SendPacketListModel> sendPacketListModelList;
    private SendPacketListModel selectedModel;

    private UserInfoPop userPop;//用户详情
    private Integer i = 0;

    private int mSurfaceHeight;
    private int mSurfaceWidth;

    private boolean firstShare = false;
    private Map<String, Integer> selfPresentMap = new HashMap<>();
    private boolean sendPresentFlag = true;
    private int sussou =1;
    private int Addswitch = 0;
    private int mVideoRotation = 0;
    private boolean mAllowsignin = false;

    private boolean mClickon = false;
    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosX = 0;
    private float mCurPosY = 0;

    private int hs = 1;
    private boolean mClearscreen = false;

    private boolean mQiandao = false;

    private boolean mRedbao = false;
    private boolean mWofaredbao = false;
    private boolean mQujiangjie = false;
    private boolean Guigeshangpin = false;
    private int mDisplayAspectRatio = 1;

    private boolean mRedenvelope_two = true;
    private boolean mRedenvelope = true;
    private boolean mSpacing =true;

    private boolean mAssistantFlag = false;

    @BindView(R.id.edit_content) EditText editContent;

    HttpOnNextListener getAssistantPermissionListener = new HttpOnNextListener<BaseResultEntity<GrantResourcesResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GrantResourcesResponse> resultEntity) {
            // Every result, including a failed request and a non-"1" result code, still falls
            // through to ListMsgTemplate(), so the message templates always load after the
            // permission check. Permission fields change only on full success.
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    mAssistantFlag = true;
                    assistantFlag = resultEntity.getRow().getAssistantFlag();
                    // The server sends the fan flag as the text "true"/"false". It is stored as
                    // "1"/"0", and any other value, such as "TRUE", counts as "0".
                    fanFlag = resultEntity.getRow().getFanFlag().equals("true") ? "1" : "0";
                    showRealUserFlag = resultEntity.getRow().getShowRealUserFlag();
                    if("1".equals(fanFlag)) {
                        Imfanlinears.setBackgroundResource(R.drawable.fensi_jairu_new);
                    } else {
                        Imfanlinears.setBackgroundResource(R.drawable.fensi_weijia_new);
                    }
                }
            }
            ListMsgTemplate();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ListMsgTemplate();
        }
    };

    HttpOnNextListener sendPacketCountListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        mWofaredbao = true;
                        cl_send_packet.setVisibility(View.VISIBLE);
                        // The button text is the number of packets returned, e.g. 3 rows show "3".
                        // mWofaredbao mirrors whether the panel is visible.
                        btn_send_packet.setText(String.valueOf(resultEntity.getRow().size()));
                    }else {
                        mWofaredbao = false;
                        cl_send_packet.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Log.d("sendPacketListListener", e.getMessage());
        }
    };

    HttpOnNextListener sendPacketListListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    // A null or empty list leaves the panel and the previous data as they were,
                    // with no toast.
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        if(sendPacketListModelList == null) {
                            sendPacketListModelList = new ArrayList<>();
                        }
                        // The server list replaces the whole list, so the empty list created just
                        // above is dropped at once. Only the null check matters.
                        sendPacketListModelList = resultEntity.getRow();
                        // An existing selection is kept across reloads, so only the first load
                        // marks item 0 as selected. The kept model may not be an element of the
                        // new list.
                        if(selectedModel == null) {
                            selectedModel = sendPacketListModelList.get(0);
                            selectedModel.setSelected(true);
                        }
                        sendPacketListAdapter.setDataList(sendPacketListModelList);
                        cl_send_packet_list.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Log.d("sendPacketListListener", e.getMessage());
        }
    };

    HttpOnNextListener getSilenceCheckPostListener = new HttpOnNextListener<BaseResultEntity>(){
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // The loading indicator is cleared before any check, so it never stays up on a
            // rejected result.
            hideLoading();
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    // The row is turned into text before parsing, so a null row gives "null" and
                    // reads as not muted. Only "true", in any letter case, reads as muted.
                    userPop.setJinYanStatus(Boolean.parseBoolean("" + resultEntity.getRow()));
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    HttpOnNextListener getSilenceRoomListener = new HttpOnNextListener<BaseResultEntity>(){
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    ToastUtil.showToast(SeeLiveActivity.this.getContext(), "禁言成功");
                }else {
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(SeeLiveActivity.this.getContext(), "禁言失败");
        }
    };

    HttpOnNextListener getSilenceRoomCancelListener = new HttpOnNextListener<BaseResultEntity>(){
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if(resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    ToastUtil.showToast(SeeLiveActivity.this.getContext(), "取消禁言成功");
                }else {
                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(SeeLiveActivity.this.getContext(), "取消禁言失败");
        }
    };

    HttpOnNextListener kickRoomListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {

                    ToastUtil.showToast(getContext(),resultEntity.getResult().getMessage());

                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Logger.d("获取直播间人数失败");
        }
    };

    /**
     * Player info events are only logged and do not change any state.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object extraData) {
            Log.i("SeeLiveActivity","OnInfo, what = " + what + ", extra = " + extra);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

            // Screen size is read on every call, before the zero check, so the fields stay current
            // even when the event is ignored.
            mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
            mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;

            if (width == 0 || height == 0) {
                return;
            }
            float widthRatio = (float) width / mSurfaceWidth;
            float heightRatio = (float) height / mSurfaceHeight;
            // The larger ratio fits the video inside the screen with its aspect kept. For example,
            // 1280x720 on a 1080x1920 screen gives ratios 1.185 and 0.375, so the scaled size is
            // 1080x608 (607.5 rounded up).
            float ratio = Math.max(widthRatio, heightRatio);
            width = (int) Math.ceil(width / ratio);
            height = (int) Math.ceil(height / ratio);

            // the view always fills the screen; the scaled size is only logged
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mSurfaceWidth, mSurfaceHeight);
            Log.i("SeeLiveActivity","onVideoSizeChanged: width = " + width + ", height = " + height);

            PLVideoTextureView.setLayoutParams(layout);

        }
    };

    HttpOnNextListener getPointcoinListListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    pointcoinEntity = resultEntity.getRow();
                    if (pointcoinEntity != null) {

                        integralval = pointcoinEntity.getIntegralVal();
                        // This is integer division, so leftover points are dropped. For example,
                        // 250 points at a ratio of 100 gives 2 乐豆.
                        int d = pointcoinEntity.getIntegralVal() / pointcoinEntity.getPointExchangeCoinRatio();
                        coin = d;
                        editContent.setHint("最多可兑换" + d + "乐豆");
                        // The exchange button is enabled only after the point balance has loaded,
                        // because coin and the hint depend on it.
                        btn_ok.setEnabled(true);
                    }
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

        }
    };

    HttpOnNextListener getGetPointexChangeCoinListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {

        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> mEntity) {

            // A top-level code other than 1 shows no toast at all. Only a failed inner result code
            // shows "兑换失败".
            if(mEntity.getCode() == 1){
                if(mEntity.getResult().getCode().equals("1")){

                    // After a successful exchange, the point balance and the coin total are
                    // fetched again, the input is cleared and then hidden, so the next opening
                    // starts empty.
                    getPointcoin();
                    editContent.setText("");
                    refreshTotalCoin();
                    setCoinInputViewShow(false);
                    ToastUtil.showToast(SeeLiveActivity.this, "兑换成功");
                }else{
                    ToastUtil.showToast(SeeLiveActivity.this, "兑换失败");
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(SeeLiveActivity.this, "兑换失败");
        }
    };

    HttpOnNextListener zanListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code,e);

        }
    };
//****************************** 举报 **************************
    HttpOnNextListener jubaoListListener = new HttpOnNextListener<BaseResultEntity<JuBaoListResponse>>() {
        @Override
        public void onNext(final BaseResultEntity<JuBaoListResponse> baseResultEntity){
            hideLoading();
            if(baseResultEntity.getCode() == 1){
                if(baseResultEntity.getResult().getCode().equals("1")){
                    // With null data no popup and no toast appear, but the loading indicator has
                    // already been hidden.
                    if(baseResultEntity.getRow().getData()!=null){
                        List<String> list = new ArrayList<>();
                        // The names are added in server order, so a popup position indexes the
                        // same entry in getData() when choosePosition maps it back to a tipoff
                        // type.
                        for (int i = 0; i < baseResultEntity.getRow().getData().size(); i++) {
                                list.add(baseResultEntity.getRow().getData().get(i).getTipoff_name());
                            }
                        ChooseListPop pop = new ChooseListPop(getContext(), list);
                        pop.setTitle("请选择举报内容");
                        pop.setCallBack(new ChooseListPop.CallBack() {
                            @Override
                            public void choosePosition(int position) {
                                // The report targets the room data held in info, read when an item
                                // is chosen, not when the list arrived.
                                jubao(info.getData().getId(),baseResultEntity.getRow().getData().get(position).getTipoff_type());
                            }
                        });
                        pop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.BOTTOM,0,0);
                    }

                }else{
                    ToastUtil.showToast(getContext(),baseResultEntity.getResult().getMessage());
                }
            }else{
                ToastUtil.showToast(getContext(),baseResultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code,e);
            hideLoading();

            ToastUtil.showToast(getContext(),e.getMessage());


        }
    };

    HttpOnNextListener jubaoListener = new HttpOnNextListener<BaseResultEntity<JuBaoListResponse>>() {
           @Override
            public void onNext(final BaseResultEntity<JuBaoListResponse> baseResultEntity){
            hideLoading();
            // Any reply that is not a full success, at either level, is reported as a failed
            // report.
            if(baseResultEntity.getCode() == 1 && baseResultEntity.getResult().getCode().equals("1")){
                ToastUtil.showToast(getContext(),"举报成功!");
            }else{
                ToastUtil.showToast(getContext(),"举报失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();

            ToastUtil.showToast(getContext(), e.getMessage());

        }
    };

    private int coin = 0;
    private PointcoinResponse pointcoinEntity;
    private LiveRoomInfoData info;
    private int dintegralval = 0;
    private int integralval = 0;

    HttpOnNextListener followListeners = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            hideLoading();
            // This listener handles unfollowing. Fans_flag "0" goes with showing the follow button
            // and hiding the followed one, the reverse of followListener below.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                ToastUtil.showToast(getContext(), "取消关注成功");
                liveMainUserGuanzhu.setVisibility(View.VISIBLE);
                liveMainuserguanzhus.setVisibility(View.GONE);
                Fans_flag = "0";
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };


    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            hideLoading();
            // This listener handles following. Fans_flag "1" goes with hiding the follow button
            // and showing the followed one.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                ToastUtil.showToast(getContext(), "关注成功");
                liveMainUserGuanzhu.setVisibility(View.GONE);
                liveMainuserguanzhus.setVisibility(View.VISIBLE);
                Fans_flag = "1";
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };
//****************************** 离开房间 start**************************

    HttpOnNextListener leaveRoomListener = new HttpOnNextListener<BaseResultEntity>(){
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {

            // The stream is paused before finish(), so playback stops before the screen closes.
            PLVideoTextureView.pause();
            hideLoading();
            ccc2Layout.setVisibility(View.GONE);
            finish();

        }

        @Override
        public void onError(int code, Throwable e) {
            // The screen closes even if the leave request fails, so the user is never kept in the
            // room.
            super.onError(code, e);

            hideLoading();
            Logger.d("离开直播间失败");
            finish();
        }
    };

    private int visibleLastIndex = 0;   //最后的可视项索引

    int peoplepage = 1;//告诉服务器我需要第几页数据

//****************************** 离开房间 end **************************

}
