package com.app.ailebo.activity.live;

import android.net.Uri;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PresentAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.component.gift.AnimMessage;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.pojo.GiftTemplateResponse;
import com.app.ailebo.pojo.ZhuboFanInfoResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.reward.GiftService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.DialogUtils;
import com.app.ailebo.util.ToastCustomUtils;
import com.app.ailebo.util.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.LiveRoomInfoData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Viewer-side live room screen. Guests who tap the fan club, gift or red packet controls get the
 * login dialog and nothing else runs.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity
        implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {
    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;
    private Handler mPollHandler;
    Disposable bigGifDisposable;
    @BindView(R.id.fan_linear)
    LinearLayout fan_linear;
    private LiveRoomInfoData info;

    /**
     * Total coins for a custom red packet; must be a whole number from 1 to 1000000.
     */
    @BindView(R.id.hbEt)
    EditText hbEted;
    /**
     * Number of packets for a custom red packet; must be a whole number from 1 to 1000.
     */
    @BindView(R.id.hbEt2)
    EditText hbEted2;
    private FanService fanService;

    @BindView(R.id.fan_btn_join)
    Button fan_btn_join;
    @BindView(R.id.fan_layout_bottom)
    ConstraintLayout fan_layout_bottom;
    @BindView(R.id.fan_txt_anchor)
    TextView fan_txt_anchor;
    @BindView(R.id.Im_fan_linear)
    ImageView Imfanlinears;
    @BindView(R.id.fan_img_anchor)
    ImageView fan_img_anchor;
    private PresentAdapter presentAdapter;
    @BindView(R.id.redpacket_item01_coin_cnt)
    TextView redpacketItem01CoinCnt;
    @BindView(R.id.redpacket_item01_people_cnt_val)
    TextView redpacketItem01PeopleCntVal;
    @BindView(R.id.redpacket_item02_coin_cnt)
    TextView redpacketItem02CoinCnt;
    @BindView(R.id.redpacket_item02_people_cnt_val)
    TextView redpacketItem02PeopleCntVal;
    @BindView(R.id.redpacket_item03_coin_cnt)
    TextView redpacketItem03CoinCnt;
    @BindView(R.id.redpacket_item03_people_cnt_val)
    TextView redpacketItem03PeopleCntVal;
    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;
    private int redpacketTemplateMinute;
    @BindView(R.id.user_coin_cnt_val)
    TextView userCoinCntVal;
    private Integer i = 0;
    /**
     * Selects which template row (1 to 3) the template send button reads. Any other value leaves
     * coinCnt at 0.
     */
    private int redpacketTemplateIndex = 1;
    // 自己送出的礼物计数，键为 "昵称|礼物名"
    private Map<String, Integer> selfPresentMap = new HashMap<>();
    /**
     * Cleared while a gift send is in progress. It is set again 700 ms later, or at once if the
     * balance is too low.
     */
    private boolean sendPresentFlag = true;
    /**
     * Blocks a second custom red packet request until the first one responds or fails.
     */
    private boolean mRedenvelope_two = true;
    @OnClick({R.id.fan_linear, R.id.fan_btn_join, R.id.fan_btn_close})
    public void fanClick(View view){
        if (!SaveCache.isIsLogin()) {
            showLoginDialog();
        }else{
            switch (view.getId()) {
                case R.id.fan_btn_close://点击取消
                    fan_layout_bottom.setVisibility(View.GONE);
                    break;
                case R.id.fan_btn_join:
                    // fanFlag "1" means already a member, so a tap after a successful join sends
                    // nothing.
                    if(!"1".equals(fanFlag)) {
                        Call<BaseResultEntity<String>> fanJoinCall = fanService.fanJoin(SaveCache.getToken(), SaveCache.getZhiboUserId(),info.getData().getLive_key());
                        fanJoinCall.enqueue(new Callback<BaseResultEntity<String>>() {
                            @Override
                            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                                // Any response other than code 1 opens the recharge popup.
                                if (response.isSuccessful() && response.body().getCode() == 1) {
                                    fan_layout_bottom.setVisibility(View.GONE);
                                    fanFlag = "1";
                                    Imfanlinears.setBackgroundResource(R.drawable.fensi_jairu_new);
                                } else {
                                    toChargePopLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            // Failures are ignored and the panel stays as it is.
                            @Override
                            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

                            }
                        });
                    }
                    break;
                case R.id.fan_linear://粉丝团按钮
                    fan_img_anchor.setImageURI(Uri.parse(info.getData().getIcon()));
                    Call<BaseResultEntity<ZhuboFanInfoResponse>> fanInfoCall = fanService.zhuboFanInfo(SaveCache.getToken(), SaveCache.getZhiboUserId());
                    fanInfoCall.enqueue(new Callback<BaseResultEntity<ZhuboFanInfoResponse>>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity<ZhuboFanInfoResponse>> call, Response<BaseResultEntity<ZhuboFanInfoResponse>> response) {
                            if (response.isSuccessful() && response.body().getCode() == 1) {
                                ZhuboFanInfoResponse zhuboFanInfoResponse = response.body().getRow();
                                String fanInfo = info.getData().getNickname() + "的粉丝团· " + zhuboFanInfoResponse.getZhuboFansCnt()+"人";
                                        fan_txt_anchor.setText(fanInfo);
                                        fan_btn_join.setText("加入粉丝团  (" + zhuboFanInfoResponse.getJoinCoin() + "乐豆)");
                                // This must come after the price text above, because for members
                                // it overwrites that text and the button look.
                                if("1".equals(fanFlag)){
                                    fan_btn_join.setBackgroundResource(R.drawable.fan_btn_disable);
                                    fan_btn_join.setText("您已是该主播粉丝团成员");
                                }else{
                                    fan_btn_join.setBackgroundResource(R.drawable.fan_btn);
                                }
                                // The panel is shown only when the info request succeeds.
                                fan_layout_bottom.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResultEntity<ZhuboFanInfoResponse>> call, Throwable t) {

                        }
                    });
                    break;
            }
        }
    }
    private RedPacketService redPacketService;
    private GiftService giftService;

    private int multipleFlag;

    /**
     * A null or empty URL does nothing beyond the log.
     */
    private void showBigGifAnim(String animitionimg){
        if(animitionimg != null) {
            Log.e("Anim", animitionimg);
        }
        if(!TextUtils.isEmpty(animitionimg)) {
            // Cancels the hide timer left from an earlier gift so it cannot hide this one early.
            if (bigGifDisposable != null && !bigGifDisposable.isDisposed()) {
                bigGifDisposable.dispose();
            }
            ivGiftBig.setVisibility(View.VISIBLE);
            // The GIF bytes are cached on disk. Each show decodes a new drawable rather than
            // reusing one from memory.
            Glide.with(this)
                    .load(animitionimg)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // 按所有帧延时之和的1.2倍后隐藏大礼物动画
                            bigGifDisposable = Observable.just(resource)
                                    .flatMap(gifDrawable -> {
                                        // Hide time is the sum of the frame delays times 1.2. The
                                        // compound += truncates to long at each step. Three 33 ms
                                        // frames give 39, 78, then 117 ms.
                                        GifDecoder decoder = gifDrawable.getDecoder();
                                        int frameCount = gifDrawable.getFrameCount();
                                        long duration = 0;
                                        for (int i = 0; i < frameCount; i++) {
                                            duration += decoder.getDelay(i) * 1.2;
                                        }
                                        // Emits the drawable once, after the computed delay. The
                                        // work runs on an io thread and the result comes back on
                                        // the main thread, because it touches views.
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
                            // Returning false lets Glide still set the drawable into ivGiftBig.
                            return false;
                        }
                    })
                    .into(ivGiftBig);
        }
    }
    private void showLoginDialog() {
        // Confirming opens login and finishes this activity, so the user leaves the room.
        DialogUtils.showVisitorLoginDialog(this, () -> {
            UIUtils.toLogin(this);
            this.finish();
        });
    }
    @BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;
    @BindView(R.id.present_layout)
    ConstraintLayout presentLayout;
    @BindView(R.id.ccc2)
    ConstraintLayout ccc2Layout;
    /**
     * 送礼物或者发红包
     * @param view
     */
    @OnClick({R.id.present_give_btn, R.id.repacket_template_send_btn, R.id.repacket_template_send_img})
    public void clickRewardBiz(View view){
        if (!SaveCache.isIsLogin()) {
            showLoginDialog();
            return;
        }
        // info must already be loaded; getData() is used for every branch.
        final String zhuboId = info.getData().getUser_id();
        final String hx_chatroom_id = info.getData().getHx_chatroom_id();
        switch (view.getId()){
            case R.id.present_give_btn:{//送礼物
                if(presentAdapter.getGiftTemplateResponse() == null){
                    ToastUtils.showLongToast(getContext(),"请选择礼物");
                    break;
                }
                final String name = presentAdapter.getGiftTemplateResponse().getName();
                final String giftId = presentAdapter.getGiftTemplateResponse().getId();
                final String presentCoin = presentAdapter.getGiftTemplateResponse().getCoinCnt();
                // Any gift whose name contains "红包" opens the red packet form instead of sending a
                // gift.
                if(name != null && name.indexOf("红包")>-1){//红包礼物
                    refreshSendRedPStatue();
                    ccc2Layout.setVisibility(View.VISIBLE);
                    // mutate() keeps the alpha change from reaching other users of the same
                    // drawable. 150 of 255 is about 59% opaque.
                    ccc2Layout.getBackground().mutate().setAlpha(150);//0~255透明度值
                    break;
                }else{
                    if(sendPresentFlag) {
                        sendPresentFlag = false;
                        // The balance label ends with the two-character unit "乐豆", as written
                        // below. The unit is stripped before parsing, so "120.50乐豆" becomes
                        // "120.50". A label not in that form makes BigDecimal throw
                        // NumberFormatException.
                        String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                        final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                        // The flag is restored before leaving, so the user can send again after
                        // recharging.
                        if(userCoinCnt.compareTo(new BigDecimal(presentAdapter.getGiftTemplateResponse().getCoinCnt())) <0){
                            sendPresentFlag = true;
                            toChargePopLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        Call<BaseResultEntity> giftGiveCall = giftService.give(SaveCache.getToken(), zhuboId, hx_chatroom_id, giftId);
                        giftGiveCall.enqueue(new Callback<BaseResultEntity>() {
                            @Override
                            public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                                if(response.isSuccessful() && response.body().getCode() == 1){
                                    // The new balance uses the value read before the call and
                                    // keeps two decimals, rounded down. For example, 120.50 minus
                                    // 30 gives 90.50.
                                    BigDecimal subtract = userCoinCnt.subtract(new BigDecimal(presentCoin)).setScale(2, BigDecimal.ROUND_DOWN);
                                    userCoinCntVal.setText(subtract.toString() + "乐豆");
                                }else{
                                    ToastUtils.showLongToast(getContext(), "发礼物失败,请稍后再试");
                                }
                            }
                            @Override
                            public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                            }
                        });
                        // The animation and the local count run as soon as the request is queued.
                        // They do not depend on the server's reply.
                        GiftTemplateResponse giftTemplateResponse = presentAdapter.getGiftTemplateResponse();
                        LPAnimationManager.addSelfAnimalMessage(new AnimMessage(info.getUser_nickname(), info.getUser_icon(), 1, giftTemplateResponse.getName(), giftTemplateResponse.getImg()));
                        // The first send of a gift stores 1, and each further send adds 1.
                        Integer val = selfPresentMap.get(info.getUser_nickname() + "|" + giftTemplateResponse.getName());
                        if (val != null) {
                            val += 1;
                        } else {
                            val = 1;
                        }
                        selfPresentMap.put(info.getUser_nickname() + "|" + giftTemplateResponse.getName(), val);
                        // Re-enables sending 700 ms after each send, whatever the response. This
                        // allows at most one gift per 700 ms.
                        mPollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendPresentFlag = true;
                            }
                        }, 700);
                    }
                }
                break;
            }

            case R.id.repacket_template_send_img: {//确认发红包
                // While a request is pending, taps on this button are ignored.
                if(mRedenvelope_two) {
                    String hbEtedStr = hbEted.getText().toString();
                    String hbEted2Str = hbEted2.getText().toString();
                    // The empty checks come first. Non-numeric text still reaches parseInt and
                    // throws NumberFormatException.
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
                        break;
                    } else if ((Integer.parseInt(hbEtedStr) >= 1) && (Integer.parseInt(hbEtedStr) <= 1000000)) {
                        if (hbEted2Str.equals("")) {
                            ToastUtils.showLongToast(getContext(), "请输入红包个数！");
                            break;
                        } else if ((Integer.parseInt(hbEted2Str) >= 1) && (Integer.parseInt(hbEted2Str) <= 1000)) {
                            // consumeCnt2 holds the coin total from the first field and coinCnt2
                            // holds the packet count from the second. They are passed to give in
                            // that order.
                            int consumeCnt2 = Integer.parseInt(hbEtedStr);
                            int coinCnt2 = Integer.parseInt(hbEted2Str);
                            Log.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);
                            final String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                            final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                            if (userCoinCnt.compareTo(BigDecimal.valueOf((long) coinCnt2)) < 0) {//余额不足
                                toChargePopLayout.setVisibility(View.VISIBLE);
                                redpacketTemplateLayout.setVisibility(View.GONE);
                                break;
                            }
                            // Set only after every check passes, so a validation failure leaves
                            // sending enabled.
                            mRedenvelope_two = false;
                            Call<BaseResultEntity> giveCall = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf((long) consumeCnt2));
                            giveCall.enqueue(new Callback<BaseResultEntity>() {
                                @Override
                                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                    if (response.isSuccessful() && response.body().getCode() == 1) {
                                        ToastCustomUtils.showImgTost(SeeLiveActivity.this, 0);
                                        loadSendPacketCount();
                                        ccc2Layout.setVisibility(View.GONE);
                                        // The inputs are cleared only on success. Both forms are
                                        // hidden whatever the result.
                                        hbEted.setText("");
                                        hbEted2.setText("");
                                    } else {
                                        ToastUtils.showLongToast(getContext(), "发红包失败,请稍后再试");
                                    }
                                    redpacketTemplateLayout.setVisibility(View.GONE);
                                    presentLayout.setVisibility(View.GONE);
                                    mRedenvelope_two = true;
                                }

                                @Override
                                public void onFailure(Call<BaseResultEntity> call, Throwable t) {
                                    // A network failure only re-enables sending. The forms stay
                                    // open with their input.
                                    mRedenvelope_two = true;
                                }
                            });
                            break;
                        } else {
                            ToastUtils.showLongToast(getContext(), "红包个数为整数1-1000个！");
                            break;
                        }
                    } else {
                        ToastUtils.showLongToast(getContext(), "红包金额为整数1-1000000乐豆！");
                        break;
                    }
                }
                break;
            }
            case R.id.repacket_template_send_btn:{//普通红包确认发送
                // Coins come from the selected template row. A row text that is not a plain
                // integer throws NumberFormatException.
                int coinCnt = 0;
                String peopleCntStr = null;
                switch (redpacketTemplateIndex){
                    case 1:
                        peopleCntStr = redpacketItem01PeopleCntVal.getText().toString();
                        Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem01CoinCnt.getText().toString());
                        break;
                    case 2:
                        peopleCntStr = redpacketItem02PeopleCntVal.getText().toString();
                        Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem02CoinCnt.getText().toString());
                        break;
                    case 3:
                        peopleCntStr = redpacketItem03PeopleCntVal.getText().toString();
                        Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem03CoinCnt.getText().toString());
                        break;
                    default:
                        break;
                }
                // Same balance parse as for gifts: the two-character unit is stripped before
                // parsing.
                String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                // When the balance is below the row's coins, the template form is swapped for the
                // recharge popup.
                if(userCoinCnt.compareTo(BigDecimal.valueOf((long) coinCnt)) < 0){//余额不足
                    toChargePopLayout.setVisibility(View.VISIBLE);
                    redpacketTemplateLayout.setVisibility(View.GONE);
                    break;
                }
                Log.e("redpacketTemplateMinute", "" + redpacketTemplateMinute);
                Call<BaseResultEntity> giveCall = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, 2, BigDecimal.valueOf(19));
                giveCall.enqueue(new Callback<BaseResultEntity>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                        if(response.isSuccessful() && response.body().getCode() == 1){
                            ToastCustomUtils.showImgTost(SeeLiveActivity.this,0);
                            loadSendPacketCount();
                        }else{
                            ToastUtils.showLongToast(getContext(), "发红包失败,请稍后再试");
                        }
                        // Both forms are hidden on any response. A network failure leaves them
                        // open.
                        redpacketTemplateLayout.setVisibility(View.GONE);
                        presentLayout.setVisibility(View.GONE);
                    }
                    @Override
                    public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                    }
                });
                break;
            }

            default:
                break;
        }
    }
}
