package com.app.ailebo.activity.live;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.pojo.aDdMsgTemplateResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.app.HxService;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.GiftService;
import com.app.ailebo.service.reward.MineService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.service.reward.RewardService;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.util.ToastCustomUtils;
import com.app.ailebo.wxapi.WechatPayUtil;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.http.ServiceManager;
import com.dortania.netdata.postapi.GetGrantResourcesPostApi;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Viewer screen of a live room. It handles clear-screen toggling, the landscape red-packet form
 * and the room's message templates on top of BaseSeeLiveActivity.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {
    /**
     * Static, so the last template list loaded is shared by every instance and outlives this
     * activity.
     */
    public static List<ListMsgResponse> dataList;
    private RewardService rewardService;
    private GiftService giftService;
    private LiveRoomInfoData info;
    /**
     * Stays 0 until a template add succeeds, then is set to 1 and never reset here. At 0 a
     * template load builds the message view. At 1 it updates the existing one.
     */
    private int Addswitch =0;
    private RedPacketService redPacketService;
    private MineService mineService;
    private PraiseService praiseService;
    private HxService hxService;
    private FanService fanService;
    private IWXAPI wxApi;
    private boolean mClearscreen = false;
    private boolean mQiandao =false;
    private boolean mRedbao =false;
    private boolean mWofaredbao =false;
    private boolean mQujiangjie =false;
    /**
     * Send guard for red packets. It is cleared while a give call is in flight and set again on
     * success, failure and network error, so a second tap cannot send twice.
     */
    private boolean mRedenvelope = true;

    private boolean mSpacing = true;

    @BindView(R.id.message_view)
    RoomMessagesView messageView;
    @BindView(R.id.cl_signin_img_layout)
    ConstraintLayout clSigninImgLayout;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;
    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;
    @BindView(R.id.present_layout)
    ConstraintLayout presentLayout;
    @BindView(R.id.explain)
    LinearLayout explain;
    private ConstraintLayout Heng_ccc2;
    private ImageView Heng_iv_multiple_0_heng;
    private ImageView Heng_iv_multiple_1_heng;
    private ImageView Heng_redpacket_template_minute_type2_heng;
    private ImageView Heng_redpacket_template_now_type2_heng;
    private ImageView Heng_redpacket_finishImg_heng;
    private ImageView grepacket_template_send_img_hen;
    private EditText Heng_hbEt2_heng;
    private EditText hbEt_heng;
    /**
     * Delay sent with the red packet: 5 for the "minute" radio, 0 for "now". It starts at 0 when
     * neither radio is tapped.
     */
    private int redpacketTemplateMinute;
    /**
     * 0 or 1, chosen by the two multiple radios and passed unchanged to give.
     */
    private int multipleFlag;
    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;
    @BindView(R.id.Re_Function_bar)
    RelativeLayout ReFunctionBar;
    @BindView(R.id.Re_Danmu_bar)
    RelativeLayout ReDanmuBar;
    private RelativeLayout Re_Start_showing;
    private TextView Show_barrage;
    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;
    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;

    /**
     * Each radio pair sets both backgrounds so only one of the pair ever shows as selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Heng_iv_multiple_0_heng:
                Heng_iv_multiple_1_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                Heng_iv_multiple_0_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                multipleFlag = 0;
                break;
            case R.id.Heng_iv_multiple_1_heng:
                Heng_iv_multiple_1_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                Heng_iv_multiple_0_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                multipleFlag = 1;
                break;
            case R.id.Heng_redpacket_finishImg_heng:
                Heng_ccc2.setVisibility(View.GONE);
                break;

            case R.id.Heng_redpacket_template_minute_type2_heng:
                Heng_redpacket_template_minute_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                Heng_redpacket_template_now_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;
                break;
            case R.id.Heng_redpacket_template_now_type2_heng:
                Heng_redpacket_template_minute_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                Heng_redpacket_template_now_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinute = 0;
                break;

            // Toggles clear-screen mode. Clearing hides the overlays and shows Re_Start_showing;
            // the second tap restores them.
            case R.id.Show_barrage:
                LogUtilsnew.e("清屏", Show_barrage + "");
                if (!mClearscreen) {
                    mClearscreen = true;
                    clSigninImgLayout.setVisibility(View.GONE);
                    ReDanmuBar.setVisibility(View.GONE);
                    Re_Start_showing.setVisibility(View.VISIBLE);
                    cl_send_packet.setVisibility(View.GONE);
                    redPacketImgLayout.setVisibility(View.GONE);
                    ivGiftBig.setVisibility(View.GONE);
                    liveMainGuanzhongCount.setVisibility(View.GONE);
                    liveMainGuanzhongList.setVisibility(View.GONE);
                    ReFunctionBar.setVisibility(View.GONE);
                    messageView.setVisibility(View.GONE);
                } else {
                    // explain is not touched when clearing, but on restore its visibility is reset
                    // from mQujiangjie.
                    if (mQujiangjie) {
                        explain.setVisibility(View.VISIBLE);
                    } else {
                        explain.setVisibility(View.GONE);
                    }

                    // Overlays that depend on room state come back from their flags. INVISIBLE
                    // keeps their layout space, so neighbouring views do not shift.
                    if(mQiandao){
                        clSigninImgLayout.setVisibility(View.VISIBLE);}else{
                        clSigninImgLayout.setVisibility(View.INVISIBLE);
                    }
                    ReDanmuBar.setVisibility(View.VISIBLE);
                    Re_Start_showing.setVisibility(View.GONE);
                    mClearscreen = false;

                    if (!mWofaredbao) {
                        cl_send_packet.setVisibility(View.INVISIBLE);
                    }else{
                        cl_send_packet.setVisibility(View.VISIBLE);
                    }

                    if (!mRedbao) {
                        redPacketImgLayout.setVisibility(View.INVISIBLE);
                    }else{
                        redPacketImgLayout.setVisibility(View.VISIBLE);
                    }
                    ivGiftBig.setVisibility(View.VISIBLE);
                    liveMainGuanzhongCount.setVisibility(View.VISIBLE);
                    liveMainGuanzhongList.setVisibility(View.VISIBLE);
                    ReFunctionBar.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                }
                break;
            // 发红包
            case R.id.grepacket_template_send_img_hen:
                if (mRedenvelope) {
                    String hx_chatroom_id = info.getData().getHx_chatroom_id();
                    String hbEtedStr = hbEt_heng.getText().toString();
                    String hbEted2Str = Heng_hbEt2_heng.getText().toString();
                    // Both fields are checked for empty before parsing, and each shows its own
                    // toast.
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(),"请输入乐豆数量！");
                        return;
                    } else {
                        // Amount must be 1 to 1000000 inclusive, count 1 to 1000. For example, 500
                        // beans in 10 packets passes both checks.
                        if (1 <= Integer.parseInt(hbEtedStr) &&  1000000>=Integer.parseInt(hbEtedStr)) {
                            if (hbEted2Str.equals("")) {
                                ToastUtils.showLongToast(getContext(),"请输入红包个数！");
                                return;
                            } else {
                                if (1 <= Integer.parseInt(hbEted2Str) &&  1000>=Integer.parseInt(hbEted2Str)) {
                                    // The amount comes from hbEt_heng into consumeCnt2 and the
                                    // count from Heng_hbEt2_heng into coinCnt2. give takes the
                                    // count before the amount, the amount as a BigDecimal.
                                    int consumeCnt2 = Integer.parseInt(hbEtedStr);
                                    int coinCnt2 = Integer.parseInt(hbEted2Str);
                                    LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);
                                    // Cleared before the call is queued, so a tap during the
                                    // request falls through the outer check silently.
                                    mRedenvelope = false;
                                    Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
                                    giveCall2.enqueue(new Callback<BaseResultEntity>() {
                                        @Override
                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                            // Success needs both an HTTP 2xx and a body code of 1.
                                            // Only then are the form inputs cleared and the form
                                            // closed.
                                            if (response.isSuccessful() && response.body().getCode() == 1) {
                                                ToastCustomUtils.showImgTost(SeeLiveActivity.this, 0);
                                                loadSendPacketCount();
                                                Heng_ccc2.setVisibility(View.GONE);
                                                hbEt_heng.setText("");
                                                Heng_hbEt2_heng.setText("");
                                                mRedenvelope = true;
                                            } else {
                                                ToastUtils.showLongToast(getContext(),"发红包失败,请稍后再试");
                                                mRedenvelope = true;
                                            }
                                            // Both panels close after any server reply, success or
                                            // not. On a network failure they stay open.
                                            redpacketTemplateLayout.setVisibility(View.GONE);
                                            presentLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailure(Call<BaseResultEntity> call, Throwable t) {
                                            mRedenvelope = true;
                                        }
                                    });
                                } else {
                                    ToastUtils.showLongToast(getContext(),"红包个数为整数1-1000个！");
                                }
                            }
                        } else {
                            ToastUtils.showLongToast(getContext(),"红包金额为整数1-1000000乐豆！");
                        }
                    }
                }
                break;
        }
    }
    /**
     * Reward, gift, red-packet and mine services share one base path. Praise, Hx and fan services
     * use the app path.
     */
    private void initService() {
        rewardService = ServiceManager.createService(RewardService.class, "https://live.example/vn4.6/reward-api/");
        giftService = ServiceManager.createService(GiftService.class, "https://live.example/vn4.6/reward-api/");
        redPacketService = ServiceManager.createService(RedPacketService.class, "https://live.example/vn4.6/reward-api/");
        mineService = ServiceManager.createService(MineService.class, "https://live.example/vn4.6/reward-api/");
        wxApi = WechatPayUtil.createPay(getContext());
        praiseService = ServiceManager.createService(PraiseService.class, "https://live.example/vn4.6/app-api/");
        hxService = ServiceManager.createService(HxService.class, "https://live.example/vn4.6/app-api/");
        fanService = ServiceManager.createService(FanService.class, "https://live.example/vn4.6/app-api/");
    }

    /**
     * Asks which message-assistant resources are granted for this live key. The result goes to
     * getAssistantPermissionListener.
     */
    private void initAssistantPermission() {
        //消息助手的权限开通情况
        GetGrantResourcesPostApi postEntity = new GetGrantResourcesPostApi(getAssistantPermissionListener, this);
        GetGrantResourcesPostApi.Params params = new GetGrantResourcesPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(info.getData().getLive_key())
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        // No progress dialog, so the request runs without blocking the viewer.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager. doHttpDeal(postEntity);
    }

    /**
     * Loads this live room's message templates for the current token.
     */
    private void ListMsgTemplate() {
        Call<BaseResultEntity<List<ListMsgResponse>>> fanInfoCall = fanService.listMsgTemplate(
                SaveCache.getToken(),
                info.getData().getLive_key()
        );
        fanInfoCall.enqueue(new Callback<BaseResultEntity<List<ListMsgResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<ListMsgResponse>>> call, Response<BaseResultEntity<List<ListMsgResponse>>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }

                    // The server list replaces dataList outright, so templates deleted on the
                    // server disappear here too.
                    dataList = response.body().getRow();

                    // After an add, the list is pushed into the existing view instead of building
                    // it again with mSpacing.
                    if(Addswitch==1){
                        messageView.Update(dataList);
                    }else{
                        showMessageView(dataList,mSpacing);
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<List<ListMsgResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Adds mTextword as a template for this live room. The same text is passed as the first and
     * third argument.
     */
    private void AddMsgTemplate(String mTextword){
        Log.e("添加评论数据",info.getData().getLive_key() );
        Call<BaseResultEntity<List<aDdMsgTemplateResponse>>> fanInfoCall = fanService.addMsgTemplate(
                mTextword,
                info.getData().getLive_key(),
                mTextword,
                SaveCache.getToken()
        );
        fanInfoCall.enqueue(new Callback<BaseResultEntity<List<aDdMsgTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<aDdMsgTemplateResponse>>> call, Response<BaseResultEntity<List<aDdMsgTemplateResponse>>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // Switches the next load to update mode, then reloads so the new template
                    // appears.
                    Addswitch=1;
                    ListMsgTemplate();
                    LogUtilsnew.e("添加成功","addMsgTemplate");
                }else{
                    LogUtilsnew.e("添加失败","addMsgTemplate");
                }
            }
            @Override
            public void onFailure(Call<BaseResultEntity<List<aDdMsgTemplateResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * Removes the template whose id is mTextword. Neither a reply nor a failure changes local
     * state or reloads dataList.
     */
    private void rEmoveMsgTemplate(String mTextword){
        Log.e("删除评论数据",info.getData().getLive_key() );
        Log.e("评论id",mTextword );
        Call<BaseResultEntity<String>> fanInfoCall = fanService.removeMsgTemplate(
                SaveCache.getToken(),
                info.getData().getLive_key(),
                mTextword
        );
        fanInfoCall.enqueue(new Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {

            }
            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {
            }
        });
    }
}
