package com.app.ailebo.activity.live;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.AdapterLayoutHelper;
import com.app.ailebo.activity.live.adapter.CoinTemplateAdapter;
import com.app.ailebo.activity.live.adapter.CoinTemplateDecoration;
import com.app.ailebo.activity.live.bean.liveSignInfoBean;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.view.SigninDialog;
import com.app.ailebo.activity.live.view.SigninonceDialog;
import com.app.ailebo.activity.live.view.TimesigninDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.pojo.CoinTemplateResponse;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.pojo.LiveSignResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.reward.RewardService;
import com.app.ailebo.util.CallUtil;
import com.bumptech.glide.Glide;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for watching a live stream, with the room's sign-in flow and a coin recharge picker on
 * top of the player.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {

    /**
     * True while a sign-in entry for this room is shown and still pending. False once it is done,
     * hidden or not offered.
     */
    private boolean mWhethertoexit;

    private SigninDialog signinDialog;

    private RewardService rewardService;

    private FanService fanService;

    private TimesigninDialog mTimesigninDialog;
    private SigninonceDialog mSigninonceDialog;

    //是否签到
    private boolean mAllowsignin = false;
    //是否允许显示签到
    private boolean mQiandao = false;
    //签到类型
    private String LiveType;
    //已签到次数
    private int mSignTotalTimes;


    @BindView(R.id.coin_layout)
    ConstraintLayout coinLayout;
    @BindView(R.id.coin_template_view)
    RecyclerView coinTemplateView;

    @BindView(R.id.coin_parent)
    ConstraintLayout coinParent;

    @BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;

    private CoinTemplateVO coinTemplateVO;


    @BindView(R.id.Im_signin_qiandao)
    ImageView ImSigninQiandao;




    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;

    @BindView(R.id.cl_signin_img_layout)
    ConstraintLayout clSigninImgLayout;

    @BindView(R.id.tv_signin_leftTimer)
    TextView tvSigninLeftTimer;

    @BindView(R.id.im_signin_img)
    ImageView imSigninImg;
    private LiveRoomInfoData info;

    MyCountDownTimer myCountDownTimer;

    /**
     * Loads the room's sign-in settings and sets up the entry for its type: ONCE, TIME, SERIE or
     * MANUAL. An unsuccessful response, a code other than 1 or a network failure leaves all state
     * and views as they were.
     */
    private void mLiveSignInfo(){
        Log.e("直播间签到信息",info.getData().getId());
        signinDialog = new SigninDialog(this);
        Call<BaseResultEntity<liveSignInfoBean>> fanInfoCall = fanService.liveSignInfo(  SaveCache.getToken(),info.getData().getId());
        fanInfoCall.enqueue(new Callback<BaseResultEntity<liveSignInfoBean>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<liveSignInfoBean>> call, Response<BaseResultEntity<liveSignInfoBean>> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==1){
                        if(response.body().getRow()!=null) {
                            // mQiandao becomes true only when the server returns settings. A null
                            // row or null type falls through to the hidden-entry branches below.
                            mQiandao = true;
                            if(response.body().getRow().getLiveType()!=null){
                                if (response.body().getRow().getLiveType().equals("ONCE")) {
                                    // A ONCE room with a sign-in already recorded shows no entry.
                                    if (response.body().getRow().getSignTotalTimes()>0) {
                                        clSigninImgLayout.setVisibility(View.GONE);
                                        mWhethertoexit = false;
                                        LiveType = "ONCE";
                                    } else {
                                        mWhethertoexit = true;
                                        clSigninImgLayout.setVisibility(View.VISIBLE);
                                        LiveType = "ONCE";
                                        tvSigninLeftTimer.setVisibility(View.GONE);
                                        ImSigninQiandao.setVisibility(View.VISIBLE);
                                        // Only this path, a ONCE room not yet signed, enables
                                        // mAllowsignin.
                                        mAllowsignin = true;
                                        Glide.with(SeeLiveActivity.this)
                                                .load(R.mipmap.jijiqiandao_gif)
                                                .asGif()
                                                .into(ImSigninQiandao);
                                        showSignBigDialog(4, true);
                                    }
                                }
                                else if (response.body().getRow().getLiveType().equals("TIME")){
                                    mWhethertoexit = true;
                                    clSigninImgLayout.setVisibility(View.VISIBLE);
                                    LiveType = "TIME";
                                    tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                    // TIME rooms start their countdown as soon as the settings
                                    // arrive.
                                    Timesignin(response.body().getRow().getDuration());
                                }else if(response.body().getRow().getLiveType().equals("SERIE")){
                                    mWhethertoexit = true;
                                    Glide.with(SeeLiveActivity.this)
                                            .load(R.mipmap.lianxuqiandao_icon)
                                            .into(imSigninImg);
                                    clSigninImgLayout.setVisibility(View.VISIBLE);
                                    tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                    LiveType = "SERIE";
                                    // Whether a timer starts depends on how many rounds remain,
                                    // and Continuouscheckin decides that.
                                    Continuouscheckin(response.body().getRow().getDuration(),
                                            response.body().getRow().getSignTotalTimes(),
                                            response.body().getRow().getTimes());
                                }else if(response.body().getRow().getLiveType().equals("MANUAL")){
                                    LiveType = "MANUAL";
                                    tvSigninLeftTimer.setVisibility(View.GONE);
                                    clSigninImgLayout.setVisibility(View.GONE);
                                    mWhethertoexit = false;
                                }else {
                                    // An unknown type changes no views, so the entry keeps its
                                    // layout visibility.
                                    LiveType = "MOREN";
                                }
                            }else{
                                mWhethertoexit = false;
                                clSigninImgLayout.setVisibility(View.GONE);
                            }
                        }else{
                            mWhethertoexit = false;
                            clSigninImgLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<liveSignInfoBean>> call, Throwable t) {
            }
        });
    }


    /**
     * Submits a sign-in for the current room by its id. The popup and follow-up depend on the type
     * the server returns, not on the cached LiveType.
     */
    private void mLiveSign(){
        Call<BaseResultEntity<LiveSignResponse>> fanInfoCall = fanService.liveSign(  SaveCache.getToken(),info.getData().getId());
        fanInfoCall.enqueue(new Callback<BaseResultEntity<LiveSignResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<LiveSignResponse>> call, Response<BaseResultEntity<LiveSignResponse>> response) {
                Log.e("直播间签到",response.toString()+"");
                if(response.isSuccessful()){
                    if(response.body().getCode()==1){
                        if(response.body().getRow()!=null){
                            // A returned row means this sign-in counted. Clear the flag so the
                            // ONCE entry cannot submit twice.
                            mAllowsignin = false;
                            if (response.body().getRow().getLiveType().equals("SERIE")){
                                // The series is complete when the signed count reaches the
                                // required count. Closing the popup then hides the entry for good
                                // instead of starting another round.
                                if(response.body()
                                        .getRow()
                                        .getSignTotalTimes()==response.body().getRow().getTimes()){
                                    Log.e("直播间签到",response.body()
                                            .getRow().getLiveSignAmount());
                                    // The dialog takes its numbers in the constructor, so a new
                                    // one is built for every result. Any earlier one is dismissed
                                    // first so two popups never stack.
                                    if(mTimesigninDialog==null){
                                        mTimesigninDialog = new TimesigninDialog(getContext(),
                                                response.body()
                                                        .getRow()
                                                        .getTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getSignTotalTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getLiveSignAmount());

                                    }else{
                                        mTimesigninDialog.dismiss();
                                        mTimesigninDialog = new TimesigninDialog(getContext(),
                                                response.body()
                                                        .getRow()
                                                        .getTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getSignTotalTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getLiveSignAmount());
                                    }
                                    // Only cancel() changes state. etermine() does nothing in
                                    // every dialog callback here.
                                    mTimesigninDialog.setCallBack(new TimesigninDialog.onCallBack() {
                                        @Override
                                        public void cancel() {
                                            mWhethertoexit = false;
                                            clSigninImgLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void etermine() {
                                        }
                                    });
                                    mTimesigninDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
                                }else{
                                    if(mTimesigninDialog==null){
                                        mTimesigninDialog = new TimesigninDialog(getContext(),
                                                response.body()
                                                        .getRow()
                                                        .getTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getSignTotalTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getLiveSignAmount());
                                    }else{
                                        mTimesigninDialog.dismiss();
                                        mTimesigninDialog = new TimesigninDialog(getContext(),
                                                response.body()
                                                        .getRow()
                                                        .getTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getSignTotalTimes(),
                                                response.body()
                                                        .getRow()
                                                        .getLiveSignAmount());
                                    }
                                    // The series is not complete yet. Closing the popup restarts
                                    // the countdown for the next round with the counts from this
                                    // response.
                                    mTimesigninDialog.setCallBack(new TimesigninDialog.onCallBack() {
                                        @Override
                                        public void cancel() {
                                            mWhethertoexit = true;
                                            ImSigninQiandao.setVisibility(View.GONE);
                                            clSigninImgLayout.setVisibility(View.VISIBLE);
                                            tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                            Continuouscheckin(response.body()
                                                            .getRow()
                                                            .getDuration(),
                                                    response.body()
                                                            .getRow()
                                                            .getSignTotalTimes(),
                                                    response.body()
                                                            .getRow()
                                                            .getTimes());
                                        }
                                        @Override
                                        public void etermine() {
                                        }
                                    });
                                    mTimesigninDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
                                }
                            }else if(response.body().getRow().getLiveType().equals("TIME")){

                                if(mSigninonceDialog==null){
                                    mSigninonceDialog = new SigninonceDialog(getContext(),
                                            response.body().getRow().getLiveSignAmount()+"");
                                }else{
                                    mSigninonceDialog.dismiss();
                                    mSigninonceDialog = new SigninonceDialog(getContext(),
                                            response.body().getRow().getLiveSignAmount()+"");
                                }
                                // In a TIME room, closing the popup starts a fresh countdown of
                                // the same duration, so the user can sign again later.
                                mSigninonceDialog.setCallBack(new SigninonceDialog.onCallBack() {
                                    @Override
                                    public void cancel() {
                                        mWhethertoexit = true;
                                        ImSigninQiandao.setVisibility(View.GONE);
                                        clSigninImgLayout.setVisibility(View.VISIBLE);
                                        tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                        Timesignin(response.body()
                                                .getRow()
                                                .getDuration());
                                    }

                                    @Override
                                    public void etermine() {

                                    }
                                });
                                mSigninonceDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
                            }else{
                                if(mSigninonceDialog==null){
                                    mSigninonceDialog = new SigninonceDialog(getContext(),
                                            response.body().getRow().getLiveSignAmount()+"");
                                }else{
                                    mSigninonceDialog.dismiss();
                                    mSigninonceDialog = new SigninonceDialog(getContext(),
                                            response.body().getRow().getLiveSignAmount()+"");
                                }
                                // Any other type, such as ONCE, allows only one sign-in. Closing
                                // the popup clears mQiandao and hides the entry.
                                mSigninonceDialog.setCallBack(new SigninonceDialog.onCallBack() {
                                    @Override
                                    public void cancel() {
                                        mWhethertoexit = false;
                                        mQiandao = false;
                                        clSigninImgLayout.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void etermine() {

                                    }
                                });
                                mSigninonceDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
                            }
                        }else{
                            // Code 1 with no row is still treated as a failed sign-in.
                            Toast.makeText(SeeLiveActivity.this,response.message()+"签到失败！",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<LiveSignResponse>> call, Throwable t) {
            }
        });
    }

    private void mToSign(){
        // Unlike the sign-in calls, this request is keyed by the room's live_key rather than its
        // id.
        Call<BaseResultEntity<String>> fanInfoCall = fanService.toSign( SaveCache.getToken(),info.getData().getLive_key());
        fanInfoCall.enqueue(new Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                // The success check needs both an HTTP success and code 1. Anything else shows the
                // failure toast, but a network failure shows nothing.
                if(response.isSuccessful()&&response.body().getCode()==1){
                    Toast.makeText(getContext(),"发布成功!",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(),"发布失败!",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {
            }
        });
    }


    private void Timesignin(int mDuration){
        // Cancel any running timer first so only one countdown drives the sign-in panel. TIME and
        // SERIE both reuse this field.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        // The duration arrives in minutes and becomes milliseconds, ticking once a second. For
        // example, 5 minutes gives 5*60*1000 = 300000 ms. This is int arithmetic, so the duration
        // must stay below 35792 minutes or the product overflows. The last argument is 0 here and
        // 1 for the series timer.
        myCountDownTimer = new MyCountDownTimer(mDuration*60*1000,1000,0);
        myCountDownTimer.start();
    }
    //连续签到多少次
    private void Continuouscheckin(int Duration,int signTotalTimes,int Times){

        // Start the next round only while rounds remain. For example, 2 of 3 signed starts the
        // timer, while 3 of 3 hides the entry and clears mWhethertoexit.
        if(signTotalTimes<Times){
            mWhethertoexit = true;
            clSigninImgLayout.setVisibility(View.VISIBLE);
            mSignTotalTimes = signTotalTimes;
            int mDuration = Duration;
            if (myCountDownTimer != null) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }
            myCountDownTimer = new MyCountDownTimer(mDuration*60*1000,1000,1);
            myCountDownTimer.start();
        }else{
            mWhethertoexit = false;
            clSigninImgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化充值模板
     */
    private void initCoinTemplate() {
        // mutate() gives this view its own copy of the background drawable, so the alpha change
        // does not spread to other views built from the same resource. 150 of 255 is about 59%
        // opacity.
        coinParent.getBackground().mutate().setAlpha(150);
        // A new value object on each call, so a template picked earlier does not carry over.
        coinTemplateVO = new CoinTemplateVO();
        Call<BaseResultEntity<List<CoinTemplateResponse>>> call = rewardService.coinTemplate(SaveCache.getToken(), 0);
        call.enqueue(new Callback<BaseResultEntity<List<CoinTemplateResponse>>>() {

            @Override
            public void onResponse(Call<BaseResultEntity<List<CoinTemplateResponse>>> call
                    , Response<BaseResultEntity<List<CoinTemplateResponse>>> response) {
                // The grid is only built when the template request succeeds. On failure the
                // recharge list stays empty.
                if (CallUtil.ok(response)) {
                    GridLayoutManager layoutManager = new GridLayoutManager(SeeLiveActivity.this.getContext(), 3);
                    coinTemplateView.setLayoutManager(layoutManager);
                    CoinTemplateAdapter mAdapter = new CoinTemplateAdapter(response.body().getRow());
                    // Picking a template stores it before initCoinConfirm runs, because the
                    // confirm view reads the amount from coinTemplateVO. The list then gives way
                    // to the confirm view.
                    mAdapter.setObserver((templateId, coinCnt, coinRmb) -> {
                        coinTemplateVO.setId(templateId);
                        coinTemplateVO.setCoinCnt(coinCnt);
                        coinTemplateVO.setCoinRmb(coinRmb);
                        coinLayout.setVisibility(View.GONE);
                        initCoinConfirm();
                        coinParent.setVisibility(View.VISIBLE);
                        coinConfirmLayout.setVisibility(View.VISIBLE);
                    });
                    AdapterLayoutHelper adapterLayoutHelper = new AdapterLayoutHelper(2, 3, 10, coinTemplateView);
                    mAdapter.setAdapterLayoutHelper(adapterLayoutHelper);
                    coinTemplateView.setAdapter(mAdapter);
                    coinTemplateView.addItemDecoration(new CoinTemplateDecoration(10));
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<CoinTemplateResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * 用于充值确认的界面
     */
    private void initCoinConfirm() {
        // Must run after coinTemplateVO holds the chosen template, or the amount shown is stale or
        // empty.
        TextView textView = (TextView) coinConfirmLayout.findViewById(R.id.coin_confirm_rmb_val);
        textView.setText(coinTemplateVO.getCoinRmb());
    }


}
