package com.app.ailebo.activity.live;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseWidthDialog;
import com.app.ailebo.base.view.PointsCoinDialog;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.PointcoinResponse;
import com.dortania.netdata.responsedata.model.SendPacketListModel;

/**
 * Viewer side of a live room: gift panel, points-to-coin exchange, barrage toggle, red packet
 * templates and results, sign-in and the audience list.
 */
public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener, PLOnErrorListener, Barrage_callback, View.OnClickListener {
    // 红包模板
    @ BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;
    @ BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;
    @ BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;
    @ BindView(R.id.redpacket_item01_layout)
    ConstraintLayout redpacketItem01Layout;
    @ BindView(R.id.redpacket_item02_layout)
    ConstraintLayout redpacketItem02Layout;
    @ BindView(R.id.redpacket_item03_layout)
    ConstraintLayout redpacketItem03Layout;
    @ BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;
    @ BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;

    @ OnClick( { R.id.Im_danmu_icon, R.id.present_to_coin_template, R.id.coin_layout_close,
            R.id.gift_btn, R.id.coin_confirm_layout_close, R.id.tv_all,
            R.id.btn_ok, R.id.tv_coin_input, R.id.iv_coin_input_close,
            R.id.coin_input_tip, R.id.cl_send_packet, R.id.iv_send_packet_list_close,
            R.id.zx_list, R.id.cl_signin_img_layout, R.id.btn_send_packet_peple,
            R.id.redpacket_take_no_know, R.id.redpacket_take_no_close, R.id.readpacket_take_yes_close, R.id.redpacket_take_know,
            R.id.redpacket_take_list_close, R.id.redpacket_take_no_shouqi,
            R.id.redpacket_take_yes_shouqi, R.id.close_zx_list,
            R.id.charge_pop_cancel, R.id.charge_pop_pay, R.id.live_main_user_img, R.id.live_main_guanzhong_count,
            R.id.redpacket_finishImg, R.id.red_packet_img_layout, R.id.redpacket_progress_close_img, R.id.redpacket_item01_layout,
            R.id.redpacket_item02_layout, R.id.redpacket_item03_layout, R.id.redpacket_template_close_img, R.id.redpacket_template_now_type,
            R.id.redpacket_template_minute_type, R.id.redpacket_template_now_type2, R.id.redpacket_template_minute_type2, R.id.redpacket_template_typetext1,
            R.id.redpacket_template_typetext2, R.id.redpacket_template_typetext12, R.id.redpacket_template_typetext23, R.id.present_close_img,
            R.id.iv_multiple_0, R.id.iv_multiple_1, R.id.tv_multiple_0, R.id.tv_multiple_1
    })
    public void rewardClickView(View v) {
        // Every view bound below requires login. Without it only the login dialog shows, even for
        // close buttons, so no panel state changes.
        if (!SaveCache.isIsLogin()) {
            showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.present_close_img://关闭礼物窗口
                presentLayout.setVisibility(View.GONE);
                break;
            case R.id.coin_layout_close://关闭乐豆兑换窗口
                coinParent.setVisibility(View.GONE);
                coinLayout.setVisibility(View.GONE);
                break;
            case R.id.present_to_coin_template://跳转到可兑换乐豆
                refreshTotalCoin();
                getPointcoin();//获取乐豆兑换比例
                presentLayout.setVisibility(View.GONE);
                coinParent.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gift_btn://赠送礼物
                refreshTotalCoin();
                Log.d("zengsong", "clickRewardBiz: 0.5f");
                presentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_all://全部兑换
                editContent.setText("" + coin);
                break;
            case R.id.btn_ok://确认兑换
                // Integer.parseInt throws on an empty string, so empty input is rejected before
                // either parse below.
                if (editContent.getText().toString().equals("")) {//如果输入的是空值，，，，因为不能强制转换
                    ToastUtil.showToast(this, "请输入要兑换的乐豆数量");
                    return;
                }
                if (Integer.parseInt(editContent.getText().toString()) > coin) {
                    ToastUtil.showToast(this, "您最多可兑换" + coin + "个乐豆");
                    return;
                }
                // From here coin holds the amount chosen for exchange, not the balance. The "全部兑换"
                // fill and the maximum check read this same field.
                coin = Integer.parseInt(editContent.getText().toString());
                // The points cost is the ratio truncated to an int times the coin count. For
                // example, a ratio of 100 and 3 coins gives 300 points, and a ratio of 100.5 is
                // also charged as 100 per coin.
                dintegralval = pointcoinEntity.getPointExchangeCoinRatio().intValue() * coin;
                new PointsCoinDialog.Builder()
                        .setTitle("兑换后可获得")
                        .setCoin(coin)
                        .setSubTitle("使用我的积分：" + dintegralval + "积分")
                        .setCallBack(new PointsCoinDialog.OnClickCallBack() {
                            @Override
                            public void onLeftClick() {

                            }

                            // The exchange request is sent only from the right button. The left
                            // button adds no action here.
                            @Override
                            public void onRightClick() {
                                getGetPointexChangeCoin();//确认兑换
                            }
                        })
                        .setLeftButton("取消")
                        .setRightButton("兑换")
                        .build(getContext())
                        .show();
                break;
            case R.id.Im_danmu_icon://弹幕开关
                // mClearscreen true means the barrage is hidden. The icon then offers the opposite
                // action.
                if (!mClearscreen) {//隐藏弹幕
                    ImDanmuIcon.setBackgroundResource(R.mipmap.guanz_xianshidanmu);
                    mClearscreen = true;
                    messageView.setVisibility(View.GONE);
                } else {
                    ImDanmuIcon.setBackgroundResource(R.mipmap.guanz_yinchangdanmu);
                    mClearscreen = false;
                    messageView.setVisibility(View.VISIBLE);
                }
                break;
            // The text and the icon of each option share one case, so clicking either selects it.
            // multipleFlag is only ever 0 or 1 here.
            case R.id.tv_multiple_0://倍数
            case R.id.iv_multiple_0:
                iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                multipleFlag = 0;
                break;
            case R.id.tv_multiple_1:
            case R.id.iv_multiple_1:
                iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                multipleFlag = 1;
                break;
            case R.id.tv_coin_input://展示键盘
                setCoinInputViewShow(true);
                break;
            case R.id.iv_coin_input_close://隐藏键盘
                setCoinInputViewShow(false);
                break;
            case R.id.coin_input_tip://点击提示 提示操作说明
                BaseWidthDialog.Builder builder = new BaseWidthDialog.Builder();
                builder.setTitle("兑换说明")
                        .setSubTitle("1. 100积分可兑换1个乐豆;\n\n2. 只能兑换整数的乐豆数")
                        .setCallBack(new BaseDialog.OnClickCallBack() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                            }
                        })
                        .isOneButton(true)
                        .setLeftButton("知道了")
                        .build(getContext())
                        .show();
                break;
            case R.id.cl_send_packet://发出的红包列表
                loadSendPacketList();
                break;
            case R.id.iv_send_packet_list_close://发出的红包列表关闭
                // Clearing the selection on close means the lucky list check below needs a fresh
                // pick after reopening.
                selectedModel = null;
                cl_send_packet_list.setVisibility(View.GONE);
                break;
            case R.id.live_main_guanzhong_count://进入观者列表
                // showRealUserFlag is a boxed Boolean. The null check comes first so unboxing
                // cannot throw, and when it is null or false the click does nothing.
                if (showRealUserFlag != null && showRealUserFlag) {
                    // Restart from the first page each time the list is opened.
                    peoplepage = 1;
                    getPeopleMore();
                    zx_list.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.close_zx_list://退出观者列表
                zx_list.setVisibility(View.GONE);
                break;
            case R.id.cl_signin_img_layout://签到操作
                if (!SaveCache.isIsLogin()) {//如果要签到,是要先登陆的
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginWithCodeActivity.class);
                    startActivity(intent);
                } else if (!isFastClick()) {
                    if (mAllowsignin) {
                        mLiveSign();
                    } else if ("TIME".equals(LiveType)) {
                        showSignBigDialog(2, false);
                    } else if ("SERIE".equals(LiveType)) {
                        showSignBigDialog(3, false);
                    }
                }
                break;

            case R.id.live_main_user_img://点击主播
                // The host is shown through the same user card as chat users, so a message is
                // built from the room info. The level is taken from live_key. info must already be
                // loaded.
                LiveRoomMessage msg = new LiveRoomMessage();
                msg.setUser_id(info.getData().getUser_id());
                msg.setNickname(info.getData().getNickname());
                msg.setLevel(info.getData().getLive_key());
                msg.setHead_url(info.getData().getIcon());
                showUserInfo(msg, info.getData().getHx_chatroom_id(), "");
                break;
            case R.id.btn_send_packet_peple://查看红包手气榜
                if (selectedModel == null) {//如果还没有选择红包
                    ToastUtils.showLongToast(getContext(), "请选择红包进行查看手气榜");
                    return;
                } else if (!selectedModel.getRedpacketId().equals("")) {
                    //请求该红包的手气榜
                    loadRedPacketList(Long.parseLong(selectedModel.getRedpacketId()));
                }
                break;
            case R.id.redpacket_take_no_know://无抢到的知道了 按钮
            case R.id.redpacket_take_no_close://无抢到的 关闭按钮
                redpacketTakeNoLayout.setVisibility(View.GONE);
                break;
            case R.id.readpacket_take_yes_close: //有抢到 关闭按钮
            case R.id.redpacket_take_know://有抢到 知道了 按钮
                // ktotal is reset to 0 whenever the grabbed-packet result is dismissed, by either
                // button.
                ktotal = 0;
                Log.d("loveisover", "rewardClickView: ktotal::" + ktotal);
                redpacketTakeYesLayout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_take_list_close://手气榜 点击关闭
                redpacketTakeListLayout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_take_no_shouqi://抢红包手气榜
                initShouqiList();
                break;
            case R.id.redpacket_take_yes_shouqi://抢红包手气榜
                initShouqiList();
                break;
            case R.id.red_packet_img_layout://点击红包图标 ,,红包入口
                Log.d("bgsee", "点击红包刷新进度条并且展示等待UI");
                refreshRedpacketProgress();//刷新红包进度
                redpacketWaitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.redpacket_finishImg: //红包结束按钮
                ccc2Layout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_progress_close_img://红包等待UI 关闭按钮
                redpacketWaitLayout.setVisibility(View.GONE);
                break;
            // The three template tiles act as one radio group. Exactly one tile has the selected
            // background, and redpacketTemplateIndex is kept in the range 1 to 3.
            case R.id.redpacket_item01_layout://选择红包模板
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
            case R.id.redpacket_template_close_img://红包模板关闭
                Log.d("zengsong", "rewardClickView: 1.0f");
                redpacketTemplateLayout.setVisibility(View.GONE);
                break;
            case R.id.charge_pop_cancel://去充值窗口 取消按钮
                toChargePopLayout.setVisibility(View.GONE);
                break;
            // The charge prompt routes to the coin exchange panel. The template and gift panels
            // are hidden first so only the exchange panel stays open.
            case R.id.charge_pop_pay://去充值窗口 去充值按钮
                toChargePopLayout.setVisibility(View.GONE);
                refreshTotalCoin();
                redpacketTemplateLayout.setVisibility(View.GONE);
                presentLayout.setVisibility(View.GONE);
                coinParent.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.VISIBLE);
                break;
            // There are two template layouts, each with its own minute/now radio pair. Both pairs
            // write the same field: 5 for the minute option and 0 for immediate. Only the icons of
            // the clicked pair are updated.
            case R.id.redpacket_template_minute_type:
            case R.id.redpacket_template_typetext1:
                Log.d("dianjidianji", "rewardClickView: 老1");
                redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;//5分钟
                break;
            case R.id.redpacket_template_now_type:
            case R.id.redpacket_template_typetext2:
                Log.d("dianjidianji", "rewardClickView: 老2");
                redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 0;//立即
                break;
            case R.id.redpacket_template_minute_type2:
            case R.id.redpacket_template_typetext12:
                Log.d("dianjidianji", "rewardClickView: 新1");
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 5;//5分钟
                break;
            case R.id.redpacket_template_now_type2:
            case R.id.redpacket_template_typetext23:
                Log.d("dianjidianji", "rewardClickView: 新2");
                redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
                redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
                redpacketTemplateMinute = 0;//立即
                break;
        }
    }

    /**
     * Running total, cleared when the grabbed-packet result is closed.
     */
    private float ktotal = 0;

    /**
     * Needs info to be loaded, because it reads the host icon from it.
     */
    private void initFan() {
        fan_img_headfront.setImageURI(Uri.parse(info.getData().getIcon()));
    }

    @ BindView(R.id.zx_list)
    RelativeLayout zx_list;
    @ BindView(R.id.message_view)
    RoomMessagesView messageView;
    //直播送礼物
    @ BindView(R.id.edit_content)
    EditText editContent;
    @ BindView(R.id.btn_ok)
    Button btn_ok;
    @ BindView(R.id.coin_input_tip)
    TextView coin_input_tip;
    @ BindView(R.id.coin_layout_close)
    ImageView coin_layout_close;
    @ BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;
    @ BindView(R.id.coin_layout)
    ConstraintLayout coinLayout;
    @ BindView(R.id.coin_parent)
    ConstraintLayout coinParent;
    /**
     * Compared only with "TIME" and "SERIE", with the constant on the left so that a null value
     * just matches neither.
     */
    private String LiveType;
    @ BindView(R.id.Im_danmu_icon)
    ImageView ImDanmuIcon;
    @ BindView(R.id.present_layout)
    ConstraintLayout presentLayout;
    @ BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;
    @ BindView(R.id.cl_send_packet_list)
    ConstraintLayout cl_send_packet_list;
    @ BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;
    @ BindView(R.id.ccc2)
    ConstraintLayout ccc2Layout;
    //展示键盘
    @ BindView(R.id.tv_coin_input)
    TextView tv_coin_input;
    @ BindView(R.id.iv_coin_input_close)
    ImageView iv_coin_input_close;
    @ BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;
    @ BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;
    /**
     * 0 or 1, set by the multiple radio pair.
     */
    private int multipleFlag;
    /**
     * 1 to 3, matching the template tile that is shown as selected at start.
     */
    private int redpacketTemplateIndex = 1;
    /**
     * Either 5 or 0, set by the minute/now radio pairs.
     */
    private int redpacketTemplateMinute;
    //抢到红包
    @ BindView(R.id.redpacket_take_list_layout)
    ConstraintLayout redpacketTakeListLayout;
    @ BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;
    @ BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;
    @ BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;
    private PointcoinResponse pointcoinEntity;
    private LiveRoomInfoData info;
    /**
     * Decides whether a sign-in tap signs in or only shows the sign dialog.
     */
    private boolean mAllowsignin = false;
    /**
     * True while the barrage message view is hidden.
     */
    private boolean mClearscreen = false;

    /**
     * Holds the balance for "全部兑换" and the maximum check, then the chosen amount once an exchange
     * is confirmed.
     */
    private int coin = 0;//乐豆数量
    private int dintegralval = 0;//兑换乐豆需要的积分数
    //观者列表页码
    int peoplepage = 1;
    /**
     * The sent packet picked for the lucky list. It stays null until a packet is chosen and is
     * reset when the list closes.
     */
    private SendPacketListModel selectedModel;
    @ BindView(R.id.fan_img_headfront)
    ImageView fan_img_headfront;
}
