package com.app.ailebo.activity.live;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.pojo.CoinOrderResponse;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.service.reward.RewardService;
import com.app.ailebo.util.LogUtilsnew;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//主播开播页面
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {


    /**
     * 红包 相关
     */
    @BindView(R.id.ccc2)
    ConstraintLayout ccc2Layout;
    @BindView(R.id.redpacket_item01_layout)
    ConstraintLayout redpacketItem01Layout;
    @BindView(R.id.redpacket_item02_layout)
    ConstraintLayout redpacketItem02Layout;
    @BindView(R.id.redpacket_item03_layout)
    ConstraintLayout redpacketItem03Layout;
    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;

    @BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;

    @BindView(R.id.redpacket_take_list_layout)
    ConstraintLayout redpacketTakeListLayout;

    @BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;

    @BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;

    @BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;

    @BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;

    @BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;

    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;

    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;
    @BindView(R.id.coin_layout)
    ConstraintLayout coinLayout;//金币弹出层
    @BindView(R.id.coin_parent)
    ConstraintLayout coinParent;
    @BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;
    @BindView(R.id.zl_list)
    RelativeLayout zl_list;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    private CoinTemplateVO coinTemplateVO;//选中的充值模板

    @BindView(R.id.cl_send_packet_list)
    ConstraintLayout cl_send_packet_list;
    /**
     * Not bound by ButterKnife, unlike the fields around it.
     */
    private TextView live_main_guanzhong_count;
    @BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;
    @BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;

    @BindView(R.id.hbEt)
    EditText hbEted;
    @BindView(R.id.hbEt2)
    EditText hbEted2;


    /**
     * The packet picked in the sent-packet list. It is null until one is picked and again after
     * the list closes.
     */
    private SendPacketListModel selectedModel;


    /**
     * 发红包
     */
    private RewardService rewardService;
    private RedPacketService redPacketService;

    /**
     * Starts at 1, the first item.
     */
    private int redpacketTemplateIndex = 1;
    /**
     * Starts at 0. Set to 0 or 1 by the iv_multiple and tv_multiple buttons.
     */
    private int multipleFlag;
    /**
     * 0 立即 5 5分钟
     */
    private int redpacketTemplateMinute;

    /**
     * 微信支付接口
     */
    private IWXAPI wxApi;


    private float ktotal = 0;
    private String liveRoomId;
    /**
     * Starts at zero. Until it is refreshed, any count of 1 or more fails the balance check and
     * opens the recharge prompt.
     */
    private BigDecimal totalCoin = BigDecimal.valueOf(0); //未使用的总金币
    /**
     * True when no give request is pending.
     */
    private boolean mRedenvelope_two = true;
    int peoplepage = 1;


    /**
     * 发红包
     */

    @OnClick({R.id.live_Signin,
            R.id.red_packet_img_layout,
            R.id.redpacket_tosend,
            R.id.repacket_template_send_img,
            R.id.redpacket_template_close_img,
            R.id.redpacket_progress_close_img,
            R.id.redpacket_finishImg,
            R.id.redpacket_take_list_close,
            R.id.redpacket_take_yes_close,
            R.id.redpacket_take_no_shouqi,
            R.id.redpacket_template_typetext1,
            R.id.redpacket_template_typetext2,
            R.id.redpacket_template_typetext12,
            R.id.redpacket_template_typetext23,
            R.id.redpacket_template_now_type,
            R.id.redpacket_template_minute_type2,
            R.id.redpacket_template_now_type2,
            R.id.redpacket_template_minute_type,
            R.id.redpacket_item02_layout,
            R.id.redpacket_item03_layout,
            R.id.redpacket_item01_layout,
            R.id.redpacket_take_no_layout,
            R.id.readpacket_take_yes_close,
            R.id.redpacket_take_no_know,
            R.id.redpacket_take_know,
            R.id.redpacket_take_yes_shouqi,
            R.id.charge_pop_cancel,
            R.id.charge_pop_pay,
            R.id.cl_send_packet,
            R.id.iv_send_packet_list_close,
            R.id.btn_send_packet_peple,
            R.id.coin_layout_close,
            R.id.coin_confirm_layout_close,
            R.id.close_zl_list,
            R.id.live_zhuli,
            R.id.iv_multiple_0,
            R.id.iv_multiple_1,
            R.id.tv_multiple_0,
            R.id.tv_multiple_1,
            R.id.close_zx_list,
            R.id.coin_confirm_button,
            R.id.live_main_guanzhong_count
    })
    public void rewardClickView(View view) {
        // One handler serves every red packet, recharge and list button bound above. An id without
        // a case does nothing.
        switch (view.getId()) {
            case R.id.live_Signin:
                LivestreamtypeDialog(mQdlist);
                break;
            case R.id.cl_send_packet://发送红包列表
                loadSendPacketList();

                break;
            case R.id.close_zx_list://点击关闭中心列表
                zx_list.setVisibility(View.GONE);
                break;
            case R.id.close_zl_list://点击关闭助理列表
                zl_list.setVisibility(View.GONE);
                break;
            case R.id.live_main_guanzhong_count://观众获取列表
                //更新列表
                peoplepage = 1;
                getPeopleMore();
                zx_list.setVisibility(View.VISIBLE);
                break;
            case R.id.live_zhuli://显示助理列表
                zl_list.setVisibility(View.VISIBLE);
                break;
            case R.id.charge_pop_cancel:
                toChargePopLayout.setVisibility(View.GONE);
                break;
            // Paying from the recharge prompt swaps the send template for the coin panel.
            // coinParent is shown and hidden together with whichever coin panel is open.
            case R.id.charge_pop_pay:
                toChargePopLayout.setVisibility(View.GONE);
                redpacketTemplateLayout.setVisibility(View.GONE);
                coinParent.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.coin_layout_close:
                coinParent.setVisibility(View.GONE);
                coinLayout.setVisibility(View.GONE);
                break;
            case R.id.coin_confirm_layout_close:
                coinParent.setVisibility(View.GONE);
                coinConfirmLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_send_packet_list_close:
                // Clearing the selection makes the luck-ranking button show its prompt until a
                // packet is chosen again.
                selectedModel = null;
                cl_send_packet_list.setVisibility(View.GONE);
                break;
            // The text label and the radio image do the same thing, so either can be tapped.
            case R.id.tv_multiple_1:
            case R.id.iv_multiple_1:
                iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                multipleFlag = 1;
                break;
            case R.id.tv_multiple_0:
            case R.id.iv_multiple_0:
                iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                multipleFlag = 0;
                break;
            case R.id.btn_send_packet_peple://查看手气榜
                if (selectedModel == null) {
                    ToastUtils.showLongToast(getContext(), "请选择红包进行查看手气榜");
                } else {
                    // The packet id is held as a string and parsed to a long for the ranking
                    // request.
                    loadRedPacketList(Long.parseLong(selectedModel.getRedpacketId()));
                }
                break;
            case R.id.coin_confirm_button://点击进入微信支付
                // The order is created for the recharge template chosen earlier (coinTemplateVO),
                // with WXPAY as the pay type.
                Call<BaseResultEntity<CoinOrderResponse>> call = rewardService.coinOrder(SaveCache.getToken(), "WXPAY", coinTemplateVO.getId());
                call.enqueue(new Callback<BaseResultEntity<CoinOrderResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity<CoinOrderResponse>> call, Response<BaseResultEntity<CoinOrderResponse>> response) {
                        // On a non-success HTTP reply nothing happens and the coin panels stay
                        // open.
                        if (response.isSuccessful()) {
                            CoinOrderResponse coinOrderResponse = response.body().getRow();
                            PayReq request = new PayReq();
                            request.appId = coinOrderResponse.getAppid();
                            request.partnerId = coinOrderResponse.getPartnerid();
                            request.prepayId = coinOrderResponse.getPrepayid();
                            request.packageValue = coinOrderResponse.getPkg();
                            request.nonceStr = coinOrderResponse.getNoncestr();
                            request.timeStamp = coinOrderResponse.getTimestamp();
                            // The sign is upper-cased before it is handed to WeChat.
                            request.sign = coinOrderResponse.getSign().toUpperCase();
                            Boolean apisend = wxApi.sendReq(request);
                            // A true result only means the request reached WeChat, not that
                            // payment succeeded. It closes the coin panels so the WeChat screen is
                            // not left behind them.
                            if (apisend) {
                                coinParent.setVisibility(View.GONE);
                                coinConfirmLayout.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showLongToast(getContext(), "支付失败");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResultEntity<CoinOrderResponse>> call, Throwable t) {

                    }
                });
                break;
            case R.id.redpacket_template_close_img:
                redpacketTemplateLayout.setVisibility(View.GONE);
                break;
            case R.id.repacket_template_send_img:
                // Guard against sending twice: only one give request may be outstanding at a time.
                if (mRedenvelope_two == true) {
                    String hbEtedStr = hbEted.getText().toString();
                    String hbEted2Str = hbEted2.getText().toString();
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
                    } else {
                        int consumeCnt2 = 0;
                        int coinCnt2 = 0;
                        // The amount must be a whole number from 1 to 1000000 乐豆. An empty field
                        // is rejected before it is parsed.
                        if (Integer.parseInt(hbEtedStr) < 1 || Integer.parseInt(hbEtedStr) > 1000000) {
                            ToastUtils.showLongToast(getContext(), "红包金额为整数1-1000000乐豆！");
                        } else {
                            if (hbEted2Str.equals("")) {
                                ToastUtils.showLongToast(getContext(), "请输入红包个数！");
                            } else {
                                // The packet count must be a whole number from 1 to 1000.
                                if (Integer.parseInt(hbEted2Str) < 1 || Integer.parseInt(hbEted2Str) > 1000) {
                                    ToastUtils.showLongToast(getContext(), "红包个数为整数1-1000个！");
                                } else {
                                    // The amount comes from hbEt and the packet count from hbEt2.
                                    // For example, typing 500 and 10 gives consumeCnt2 = 500 and
                                    // coinCnt2 = 10. The give call takes the count before the
                                    // amount.
                                    consumeCnt2 = Integer.parseInt(hbEtedStr);
                                    coinCnt2 = Integer.parseInt(hbEted2Str);
                                    LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);

                                    // When the balance is short, the recharge prompt opens and the
                                    // method returns before the guard flag is cleared, so sending
                                    // stays available after recharging.
                                    if (totalCoin.compareTo(BigDecimal.valueOf(coinCnt2)) < 0) {
                                        toChargePopLayout.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    // Set before the request and restored to true in both
                                    // onResponse and onFailure. While a give call is in flight,
                                    // further taps on the send button do nothing.
                                    mRedenvelope_two = false;
                                    // redpacketTemplateMinute is 0 or 5 and multipleFlag is 0 or
                                    // 1, both taken from the radio buttons last tapped.
                                    Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), liveRoomId, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
                                    giveCall2.enqueue(new Callback<BaseResultEntity>() {
                                        @Override
                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                            // Success needs both an HTTP success and a body code
                                            // of 1. Only then are the inputs cleared and the sent
                                            // count reloaded. On any other reply the typed values
                                            // stay, so the user can retry.
                                            if (response.isSuccessful() && response.body().getCode() == 1) {
                                                ToastUtils.showLongToast(AnchorLiveActivity.this.getContext(), "成功");
                                                loadSendPacketCount();


                                                ccc2Layout.setVisibility(View.GONE);
                                                hbEted.setText("");
                                                hbEted2.setText("");
                                            } else {
                                                ToastUtils.showLongToast(AnchorLiveActivity.this.getContext(), "发红包失败,请稍后再试");
                                            }
                                            // The template panel closes whatever the outcome.
                                            redpacketTemplateLayout.setVisibility(View.GONE);
                                            mRedenvelope_two = true;
                                        }

                                        @Override
                                        public void onFailure(Call<BaseResultEntity> call, Throwable t) {
                                            mRedenvelope_two = true;
                                        }
                                    });
                                }
                            }
                        }
                    }
                }


                break;
            case R.id.red_packet_img_layout:
                refreshRedpacketProgress();
                redpacketWaitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.redpacket_progress_close_img:
                redpacketWaitLayout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_finishImg:
                ccc2Layout.setVisibility(View.GONE);
                break;

            case R.id.redpacket_tosend:
                refreshTotalCoin();
                break;

            case R.id.redpacket_take_list_close:
                redpacketTakeListLayout.setVisibility(View.GONE);
                break;
            case R.id.readpacket_take_yes_close:
            case R.id.redpacket_take_know:
                // The received total resets to zero when the received panel is closed.
                ktotal = 0.0f;
                LogUtilsnew.d("loveisover", "rewardClickView: ktotal::" + ktotal);
                redpacketTakeYesLayout.setVisibility(View.GONE);
                break;

            case R.id.redpacket_take_no_know:
            case R.id.redpacket_take_no_close:
                redpacketTakeNoLayout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_take_no_shouqi:
                initShouqiList();
                break;
            case R.id.redpacket_take_yes_shouqi:
                initShouqiList();
                break;
            // Both radio pairs write the same redpacketTemplateMinute field. The last tap in
            // either pair decides the delay, 5 for minutes and 0 for now.
            case R.id.redpacket_template_minute_type:
            case R.id.redpacket_template_typetext1:
                redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;
                break;
            case R.id.redpacket_template_minute_type2:
            case R.id.redpacket_template_typetext12:
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;
                break;
            case R.id.redpacket_template_now_type:
            case R.id.redpacket_template_typetext2:
                redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 0;
                break;
            case R.id.redpacket_template_now_type2:
            case R.id.redpacket_template_typetext23:
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 0;
                break;
            // Exactly one of the three items is highlighted, and redpacketTemplateIndex (1 to 3)
            // follows the highlighted one.
            case R.id.redpacket_item01_layout:
                redpacketItem01Layout.setBackgroundResource(R.drawable.redpacket_item_bk);
                redpacketItem02Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketItem03Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketTemplateIndex = 1;
                break;
            case R.id.redpacket_item02_layout:
                redpacketItem01Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketItem02Layout.setBackgroundResource(R.drawable.redpacket_item_bk);
                redpacketItem03Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketTemplateIndex = 2;
                break;
            case R.id.redpacket_item03_layout:
                redpacketItem01Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketItem02Layout.setBackgroundResource(R.drawable.redpacket_item_unselect);
                redpacketItem03Layout.setBackgroundResource(R.drawable.redpacket_item_bk);
                redpacketTemplateIndex = 3;
                break;
        }
    }


    /**
     * Passed to the sign-in dialog, and starts empty.
     */
    private List<String> mQdlist = new ArrayList<>();

}
