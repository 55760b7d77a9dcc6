/*
 * Lets a viewer watch one live room. The room arrives as the "data" extra; its stream plays in a
 * PLVideoView and the viewer joins the room's Hyphenate chat, whose command messages drive red
 * packets, gifts, assistant grants, kicks, sign-in and product explanation. A HandlerThread starts
 * polling one second after onCreate and repeats every five seconds for live status, the audience
 * strip and the praise count. The gift, recharge, point exchange, red packet, fan club, shop and
 * sign-in panels are layouts shown and hidden in place. They are fed by Retrofit calls and
 * HttpManager post APIs, whose listener fields update shared state such as redpacketCantakeList,
 * Fans_flag, fanFlag and assistantFlag. onCreate must create the services before the loaders that
 * use them; onDestroy cancels timers and disposables and quits the polling thread.
 */
package com.app.ailebo.activity.live;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.GoodsChooseAdapter;
import com.app.ailebo.activity.live.adapter.PeopleListAdapter;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.adapter.PresentAdapter;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.model.GoodsChoose;
import com.app.ailebo.activity.live.model.LiveShopList;
import com.app.ailebo.activity.live.view.CheckinpopupboxPop;
import com.app.ailebo.activity.live.view.EditkuaijieDialog;
import com.app.ailebo.activity.live.view.GongnnegPop;
import com.app.ailebo.activity.live.view.LiveSharePop;
import com.app.ailebo.activity.live.view.SigninDialog;
import com.app.ailebo.activity.live.view.SigninonceDialog;
import com.app.ailebo.activity.live.view.TimesigninDialog;
import com.app.ailebo.base.view.UserInfoPop;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.pojo.ListMsgResponse;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.app.HxService;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.GiftService;
import com.app.ailebo.service.reward.MineService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.service.reward.RewardService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMChatRoom;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.PointcoinResponse;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import com.app.ailebo.base.view.ChooseListPop;
import com.orhanobut.logger.Logger;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.FollowResponse;
import com.dortania.netdata.responsedata.GrantResourcesResponse;
import com.dortania.netdata.responsedata.JuBaoListResponse;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import java.util.HashMap;
import java.util.Map;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import com.app.ailebo.activity.live.adapter.LiveShopListViewAdapter;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.dortania.common.util.FileUtil;
import com.dortania.netdata.responsedata.GetExplainItemResponseData;
import com.dortania.netdata.responsedata.GetShopListResponseData;
import com.dortania.netdata.responsedata.LivePollingResponse;
import com.dortania.netdata.responsedata.model.ShopListModel;
import java.math.BigDecimal;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.AdapterView;
import butterknife.ButterKnife;
import com.app.ailebo.activity.live.callback.Callback_initialization;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.dortania.netdata.responsedata.GetGoodsDetailResponseData;
import com.app.ailebo.pojo.aDdMsgTemplateResponse;
import com.app.ailebo.util.ToastCustomUtils;
import com.app.ailebo.wxapi.WechatPayUtil;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.http.ServiceManager;
import com.dortania.netdata.postapi.GetGrantResourcesPostApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Toast;
import com.app.ailebo.activity.live.adapter.AdapterLayoutHelper;
import com.app.ailebo.activity.live.adapter.CoinTemplateAdapter;
import com.app.ailebo.activity.live.adapter.CoinTemplateDecoration;
import com.app.ailebo.activity.live.bean.liveSignInfoBean;
import com.app.ailebo.pojo.CoinTemplateResponse;
import com.app.ailebo.pojo.LiveSignResponse;
import com.app.ailebo.util.CallUtil;
import android.graphics.Color;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.pojo.GiftTemplateResponse;
import com.app.ailebo.pojo.RedPacketTemplateResponse;
import com.dortania.netdata.postapi.SendPacketListPostApi;
import java.util.Arrays;
import org.apache.commons.collections.CollectionUtils;
import android.os.Looper;
import com.app.ailebo.pojo.RedpacketTakeResponse;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.pili.pldroid.player.AVOptions;
import com.dortania.common.util.AppNetworkMgr;
import com.dortania.netdata.postapi.GetGrantkickRoomPostApi;
import com.dortania.netdata.postapi.GetPointcoinPostApi;
import com.dortania.netdata.postapi.GetPointexChangeCoinPostApi;
import com.dortania.netdata.postapi.GetSilenceCheckPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomCancelPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomPostApi;
import com.dortania.netdata.responsedata.model.UserInfo;
import butterknife.OnClick;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.base.view.BaseWidthDialog;
import com.app.ailebo.base.view.PointsCoinDialog;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.app.ailebo.component.gift.AnimMessage;
import com.app.ailebo.pojo.ZhuboFanInfoResponse;
import com.app.ailebo.util.DialogUtils;
import com.app.ailebo.util.UIUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.util.ShareUtil;
import com.app.ailebo.pojo.CoinOrderResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import android.graphics.Rect;
import com.app.ailebo.activity.live.adapter.RedpacketListAdapter;
import com.app.ailebo.pojo.MineInfoResponse;
import com.app.ailebo.pojo.RedpacketTakeListResponse;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.netdata.postapi.CheckLiveClassifyPostApi;
import com.dortania.netdata.postapi.FollowPostApi;
import com.dortania.netdata.postapi.GetExplainItemPostApi;
import com.dortania.netdata.postapi.GetGoodsPostApi;
import com.dortania.netdata.postapi.GetLivePeopleMoreListPostApi;
import com.dortania.netdata.postapi.GetShopListPostApi;
import com.dortania.netdata.postapi.JuBaoListPostApi;
import com.dortania.netdata.postapi.JuBaoPostApi;
import com.dortania.netdata.postapi.LeaveRoomPostApi;
import com.dortania.netdata.postapi.ZanVideoPostApi;
import com.dortania.netdata.postapi.getLivePeopleListPostApi;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.app.ailebo.pojo.GiftHxResponse;
import com.app.ailebo.pojo.KickRoomHxResponse;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.dortania.netdata.responsedata.GetCmdMessageResponseData;

public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener,PLOnErrorListener, Barrage_callback,View.OnClickListener{
    private static final String TAG = "SeeLiveActivity";

    @BindView(R.id.message_view)
    RoomMessagesView messageView;

    @BindView(R.id.Li_yudingjiage)
    LinearLayout LiYudingjiage;

    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.live_main_edit)
    TextView liveMainEdit;
    @BindView(R.id.im_signin_img)
    ImageView imSigninImg;
    @BindView(R.id.Im_signin_qiandao)
    ImageView ImSigninQiandao;
    @BindView(R.id.tv_signin_leftTimer)
    TextView tvSigninLeftTimer;
    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;
    /**
     * Anchor's user id, copied from the room data in onCreate. getShopList and getGoodsDetail pass
     * it through Integer.valueOf, so it has to be a decimal integer string; any other text lands
     * in their catch blocks, which toast a network message and send nothing.
     */
    private String zhiboUserId;
    @BindView(R.id.Im_fan_linear)
    ImageView Imfanlinears;
    /**
     * Follow state of the anchor: "0" means not followed, "1" means followed. follow() only sends
     * while it is "0" and follows() only while it is "1". The two follow listeners flip it after a
     * successful reply, so a second tap before the reply still sees the old value and sends the
     * same request again.
     */
    private String Fans_flag;
    //礼物服务
    private GiftService giftService;
    /**
     * Fan-club price of the spec last shown in the spec panel, or "0" when that spec has none. It
     * goes to LiveOrderActivity with the order, together with fanFlag, so the order screen can
     * decide which price applies.
     */
    private String fanPrice;
    /**
     * Last point balance and exchange ratio. It stays null until getPointcoinListListener stores a
     * reply; that listener is also where btn_ok gets enabled, and the btn_ok handler reads the
     * ratio from this object to work out the points needed.
     */
    private PointcoinResponse pointcoinEntity;
    private PraiseService praiseService;

    @BindView(R.id.user_coin_cnt_val)
    TextView userCoinCntVal;
    private Button zhu_btn_close;
    private TextView Show_barrage, live_main_user_guanzhus;
    private RelativeLayout relAll, Re_Start_showing;

    private CheckinpopupboxPop mCheckinpopupboxPop;
    private SigninDialog signinDialog;
    @BindView(R.id.coin_layout)
    ConstraintLayout coinLayout;
    @BindView(R.id.coin_parent)
    ConstraintLayout coinParent;
    @BindView(R.id.coin_total_val)
    TextView coinTotalVal;
    @BindView(R.id.coin_title_text)
    TextView coin_title_text;
    @BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;
    @BindView(R.id.coin_subtitle_img)
    ImageView coin_subtitle_img;
    @BindView(R.id.coin_subtitle_text)
    TextView coin_subtitle_text;
    @BindView(R.id.coin_input_tip)
    TextView coin_input_tip;
    @BindView(R.id.coin_template_view)
    RecyclerView coinTemplateView;
    @BindView(R.id.cl_signin_img_layout)
    ConstraintLayout clSigninImgLayout;
    /**
     * Room data from the "data" intent extra. Nearly every request, popup and callback reads it,
     * which is why onCreate finishes and returns as soon as it turns out to be missing.
     */
    private LiveRoomInfoData info;

    /**
     * 打赏服务
     */
    private RewardService rewardService;
    // 充值弹窗
    @BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;
    private ConstraintLayout Heng_ccc2;

    @BindView(R.id.audio_img)
    ImageView audioImg;
    @BindView(R.id.coin_layout_close)
    ImageView coin_layout_close;

    // 礼物弹窗
    @BindView(R.id.present_layout)
    ConstraintLayout presentLayout;
    @BindView(R.id.present_view)
    RecyclerView presentView;
    @BindView(R.id.present_combo_layout)
    ConstraintLayout presentComboLayout;

    private HxService hxService;

    /**
     * Passed to CheckinpopupboxPop whenever the viewer tries to leave by Back or the close button.
     * It is true while a sign-in countdown runs or a sign-in is waiting, and false once there is
     * nothing left to sign in this room.
     */
    private boolean mWhethertoexit;

    private int mSignTotalTimes;//需要签到的次数
    /**
     * At most one sign-in countdown exists at a time: Timesignin and Continuouscheckin cancel and
     * drop the old timer before starting a new one, and onDestroy cancels the last one so its
     * ticks cannot touch views after the activity ends.
     */
    MyCountDownTimer myCountDownTimer;
    private TimesigninDialog mTimesigninDialog;
    private SigninonceDialog mSigninonceDialog;

    //红包服务
    private RedPacketService redPacketService;

    @BindView(R.id.iv_redpacket_take_q)
    ImageView iv_redpacket_take_q;

    @BindView(R.id.red_packet_cnt_btn) //红包数量按钮
            Button redPacketCntBtn;
    private CountDownTimer redPacketLeftTimer;//红包剩余时间
    @BindView(R.id.red_packet_leftTimer)
    TextView redPacketLeftTimerView;
    Disposable redPGifDisposable;//红包gif

    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    private PeopleListAdapter myPeopleListAdapter;
    @BindView(R.id.sum)
    TextView sum;

    /**
     * Audience strip data. Each poll reply replaces the whole list and hands it to the adapter;
     * onDestroy clears it.
     */
    private List<LivePeopleListModel> livePeopleList;
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;

    private PresentAdapter presentAdapter;

    /**
     * Screen width and height in pixels. The video-size listener refreshes both from the display
     * metrics on every callback before its scaling math uses them.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;

    //避免多次点击，连续崩溃情况
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * Quick-comment templates. The field is static, so every instance of this activity shares the
     * list; ListMsgTemplate replaces it with the server's list on each successful reply.
     */
    public static List<ListMsgResponse> dataList;
    private ConstraintLayout Anchor_homepage;
    private CountDownTimer ContinuousTimer;
    private EditText Heng_hbEt2_heng;
    private ImageView Heng_iv_multiple_0_heng;
    private ImageView Heng_iv_multiple_1_heng;
    private ImageView Heng_redpacket_finishImg_heng;
    private ImageView Heng_redpacket_template_minute_type2_heng;
    private ImageView Heng_redpacket_template_now_type2_heng;
    @BindView(R.id.Im_danmu_icon)
    ImageView ImDanmuIcon;
    private String LiveType;
    @BindView(R.id.Re_Danmu_bar)
    RelativeLayout ReDanmuBar;
    @BindView(R.id.Re_Function_bar)
    RelativeLayout ReFunctionBar;
    @BindView(R.id.relAll)
    RelativeLayout allRel;
    @BindView(R.id.anchor_live_shop_list_view)
    ListView anchorLiveShopListView;
    Disposable bigGifDisposable;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_send_packet)
    Button btn_send_packet;
    @BindView(R.id.ccc2)
    ConstraintLayout ccc2Layout;
    private EMChatRoom chatroom;
    @BindView(R.id.choose_sum)
    TextView chooseSum;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;
    @BindView(R.id.cl_send_packet_list)
    ConstraintLayout cl_send_packet_list;
    @BindView(R.id.close_goods_list)
    TextView closeGoodsList;
    @BindView(R.id.close_order_choose)
    TextView closeOrderChoose;
    private CoinTemplateVO coinTemplateVO;
    Point endPoint;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.explain_goods_img)
    ImageView explain_goods_img;
    @BindView(R.id.explain_goods_price)
    TextView explain_goods_price;
    private FanService fanService;
    @BindView(R.id.fan_btn_join)
    Button fan_btn_join;
    @BindView(R.id.fan_img_anchor)
    ImageView fan_img_anchor;
    @BindView(R.id.fan_img_headfront)
    ImageView fan_img_headfront;
    private ImageView fan_img_plus;
    @BindView(R.id.fan_img_to)
    ImageView fan_img_to;
    @BindView(R.id.fan_layout_bottom)
    ConstraintLayout fan_layout_bottom;
    @BindView(R.id.fan_linear)
    LinearLayout fan_linear;
    @BindView(R.id.fan_txt_anchor)
    TextView fan_txt_anchor;
    private CountDownTimer frequencyTimer;
    @BindView(R.id.goods_buy_img)
    ImageView goodsBuyImg;
    private GoodsChooseAdapter goodsChooseAdapter;
    @BindView(R.id.goodsId)
    TextView goodsId;
    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.goodsTitle)
    TextView goodsTitle;
    private String goods_imgs;
    private ImageView grepacket_template_send_img_hen;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.guige)
    TextView guige;
    private HandlerThread handlerThread;
    private EditText hbEt_heng;
    @BindView(R.id.hbEt)
    EditText hbEted;
    @BindView(R.id.hbEt2)
    EditText hbEted2;
    @BindView(R.id.hidden_price)
    TextView hiddenPrice;
    @BindView(R.id.hidden_goods)
    TextView hidden_goods;
    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;
    @BindView(R.id.hidden_unid)
    TextView hidden_unid;
    @BindView(R.id.iv_coin_input_close)
    ImageView iv_coin_input_close;
    @BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;
    @BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;
    @BindView(R.id.jia_sum)
    TextView jiaSum;
    @BindView(R.id.jian_sum)
    TextView jianSum;
    /**
     * Id of the packet most recently turned into a take button. initShouqiList, reached from the
     * take result panels, loads the luck list of this packet.
     */
    private Long latestTakeRedpacketId;
    private int latestTakeRedpacketMFlag;
    @BindView(R.id.live_main_add_share)
    LinearLayout liveMainAddShare;
    @BindView(R.id.live_main_close)
    ImageView liveMainClose;
    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    @BindView(R.id.live_main_rela)
    RelativeLayout liveMainRela;
    @BindView(R.id.live_main_user_guanzhu)
    TextView liveMainUserGuanzhu;
    @BindView(R.id.live_main_user_img)
    SimpleDraweeView liveMainUserImg;
    @BindView(R.id.live_main_user_name)
    TextView liveMainUserName;
    @BindView(R.id.live_main_user_praise_cnt)
    TextView liveMainUserPraiseCnt;
    @BindView(R.id.live_main_zan)
    LinearLayout liveMainZan;
    @BindView(R.id.live_main_user_guanzhus)
    TextView liveMainuserguanzhus;
    private List<LivePeopleListModel> livePeopleMoreList;
    @BindView(R.id.ll_coin_input)
    LinearLayout ll_coin_input;
    @BindView(R.id.ll_gift_container)
    LinearLayout mGiftContainer;
    private GongnnegPop mGongnnegPop;
    private Handler mHandler;
    private LiveSharePop mLiveSharePop;
    private Handler mPollHandler;
    private Polling mPolling;
    private EditkuaijieDialog mPwdDialog;
    private MineService mineService;
    /**
     * Red packet multiple option, 0 or 1, set by the portrait and landscape radio pairs and sent
     * unchanged to redPacketService.give. refreshSendRedPStatue puts it back to 0 and redraws the
     * portrait pair.
     */
    private int multipleFlag;
    @BindView(R.id.order_choose)
    RelativeLayout orderChoose;
    @BindView(R.id.package_sum)
    TextView package_sum;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;
    /**
     * Packets this viewer may still take. refreshCanTakeRedacketList sorts it by begin time so
     * index 0 is the next packet; the chat commands redpacket_plus and redpacket_minus append or
     * drop entries, and take replies drop taken single packets. Most updates build a new list and
     * assign it rather than edit the old one.
     */
    private List<RedPacketCanTakeResponse> redpacketCantakeList;
    @BindView(R.id.redpacket_coin_val)
    TextView redpacketCoinVal;
    @BindView(R.id.redpacket_head_img)
    ImageView redpacketHeadImg;
    /**
     * Id of the head packet when the wait panel was last filled. The take button sends this id,
     * and the take reply matches list entries against it to mark or drop the taken packet.
     */
    private Long redpacketId;
    @BindView(R.id.redpacket_item01_coin_cnt)
    TextView redpacketItem01CoinCnt;
    @BindView(R.id.redpacket_item01_layout)
    ConstraintLayout redpacketItem01Layout;
    @BindView(R.id.redpacket_item01_people_cnt_label)
    TextView redpacketItem01PeopleCntLabel;
    @BindView(R.id.redpacket_item01_people_cnt_val)
    TextView redpacketItem01PeopleCntVal;
    @BindView(R.id.redpacket_item02_coin_cnt)
    TextView redpacketItem02CoinCnt;
    @BindView(R.id.redpacket_item02_layout)
    ConstraintLayout redpacketItem02Layout;
    @BindView(R.id.redpacket_item02_people_cnt_label)
    TextView redpacketItem02PeopleCntLabel;
    @BindView(R.id.redpacket_item02_people_cnt_val)
    TextView redpacketItem02PeopleCntVal;
    @BindView(R.id.redpacket_item03_coin_cnt)
    TextView redpacketItem03CoinCnt;
    @BindView(R.id.redpacket_item03_layout)
    ConstraintLayout redpacketItem03Layout;
    @BindView(R.id.redpacket_item03_people_cnt_label)
    TextView redpacketItem03PeopleCntLabel;
    @BindView(R.id.redpacket_item03_people_cnt_val)
    TextView redpacketItem03PeopleCntVal;
    private CircleTextProgressbar redpacketProgress;
    @BindView(R.id.redpacket_progress_close_img)
    ImageView redpacketProgressCloseImg;
    @BindView(R.id.redpacket_take_list_layout)
    ConstraintLayout redpacketTakeListLayout;
    @BindView(R.id.redpacket_take_list_rc)
    RecyclerView redpacketTakeListRc;
    private RecyclerView.ItemDecoration redpacketTakeListDecoration;
    @BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;
    @BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;
    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;
    /**
     * Delay for a new red packet: 0 sends it at once, 5 is the five-minute option. The old and new
     * portrait radio pairs and the landscape pair all write it, and initRedPacket starts it at 0.
     */
    private int redpacketTemplateMinute;
    @BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;
    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;
    @BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;
    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;
    @BindView(R.id.redpacket_username_val)
    TextView redpacketUsernameVal;
    @BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;
    @BindView(R.id.redpacket_yes_coin_val)
    TextView redpacketYesCoinVal;
    @BindView(R.id.redpacket_progress_icon)
    ImageView redpacket_progress_icon;
    @BindView(R.id.rv_send_packet_list)
    RecyclerView rv_send_packet_list;
    /**
     * Selected row of the sent-packets list. It survives list reloads, becomes the first row when
     * a list arrives with nothing selected, and is cleared when the list panel closes. The
     * luck-list button refuses to run while it is null.
     */
    private SendPacketListModel selectedModel;
    private SendPacketListAdapter sendPacketListAdapter;
    private List<SendPacketListModel> sendPacketListModelList;
    @BindView(R.id.shop_package)
    RelativeLayout shopPackage;
    Point startPoint;
    @BindView(R.id.state_holder)
    TextView stateHolder;
    @BindView(R.id.stock_sum)
    TextView stockSum;
    @BindView(R.id.sub_goods)
    TextView subGoods;
    @BindView(R.id.sumgoods)
    TextView sumGoods;
    private String textword;
    @BindView(R.id.tv_coin_input)
    TextView tv_coin_input;
    @BindView(R.id.tv_fan_price)
    TextView tv_fan_price;
    @BindView(R.id.tv_limit_num)
    TextView tv_limit_num;
    @BindView(R.id.redpacket_template_typetext12)
    TextView txt123;
    @BindView(R.id.redpacket_template_typetext23)
    TextView txt233;
    private UserInfoPop userPop;
    private String video_url;
    private int visibleItemCount;
    private WebView wv_webview;
    private IWXAPI wxApi;
    @BindView(R.id.zhibouUserId)
    TextView zhiboUserIds;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    @BindView(R.id.zx_list_view)
    ListView zx_list_view;
    /**
     * ktotal sums the beans taken since the yes panel was last closed or a redpacket_minus command
     * arrived, and is the total the yes panel shows. ttotal copies ktotal after a successful take
     * and is zeroed after any take reply that is not ok, so a later refusal shows the yes panel
     * only while an earlier take is still unreported.
     */
    private float ktotal = 0.0F;
    private float ttotal = 0.0F;
    private List<LiveShopList> shopLists = new ArrayList<>();
    private List<GoodsChoose> goodsDetailList = new ArrayList<>();
    /**
     * Unit id sent with an order. It starts at "1" and is replaced by the unit of whichever spec
     * the goods panel last showed.
     */
    private String unitId = "1";
    private Integer pubGoodsSum = 0;
    /**
     * Set to 1 when the viewer taps the shop entry; shopListListener then opens the list panel or
     * toasts that there are no goods. While it is still 0 a reply only updates or hides the count
     * badge. It is an Integer compared with ==, which holds for these small values because they
     * come from the shared box cache.
     */
    private Integer i = 0;
    /**
     * onceState of the product last picked from the shop list. "1" stops jia_sum from raising the
     * count above one and toasts that the product is for new users only.
     */
    private String enble = "0";
    /**
     * Which of the three fixed red-packet templates is selected, from 1 to 3.
     * repacket_template_send_btn reads the people count and bean amount back from the matching
     * item's labels.
     */
    private int redpacketTemplateIndex = 1;
    /**
     * Number of local like taps made before the current one. zan() uses it to call the like API on
     * only some taps and the chat praise on fewer still, and raises it after each tap.
     */
    private int firstPraise = 0;
    private int selfPraise = 0;

    private boolean firstShare = false;
    /**
     * Counts, per "nickname|gift name" key, gifts this viewer sent whose chatroom_gift echo has
     * not arrived yet. The sender queues its own small animation at once, and the echo then
     * decrements the count instead of queuing a second one for the same gift.
     */
    private Map<String, Integer> selfPresentMap = new HashMap<>();
    /**
     * Cleared while a gift send starts and set again 700 ms later, so repeated taps on the give
     * button start at most one gift per 700 ms; a refused balance check sets it again at once.
     */
    private boolean sendPresentFlag = true;
    /**
     * 2 after the shop list loaded and 1 after the load failed. The buy button only builds an
     * order when it is 2.
     */
    private int sussou =1;
    /**
     * 0 until a template was added or a live_msg_template command arrived. After that
     * ListMsgTemplate hands new lists to messageView.Update instead of rebuilding the view with
     * showMessageView.
     */
    private int Addswitch = 0;
    private int mVideoRotation = 0;
    private boolean mAllowsignin = false;

    private boolean mClickon = false;
    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosX = 0;
    private float mCurPosY = 0;

    private int hs = 1;
    /**
     * True while the overlays are hidden. Show_barrage, the function popup's Clearscreen callback
     * and the danmu icon all toggle this one flag, so the screen can be cleared with one control
     * and restored with another.
     */
    private boolean mClearscreen = false;

    /**
     * These four flags remember whether the sign-in entry (mQiandao), the take icon (mRedbao), the
     * sent-packets badge (mWofaredbao) and the explain bar (mQujiangjie) should come back when a
     * cleared screen is restored; the restore paths make the rest INVISIBLE.
     */
    private boolean mQiandao = false;

    private boolean mRedbao = false;
    private boolean mWofaredbao = false;
    private boolean mQujiangjie = false;
    /**
     * True once a goods detail reply filled the spec panel. sub_goods needs it and clears it after
     * starting an order, so every order needs a fresh detail load first.
     */
    private boolean Guigeshangpin = false;
    private int mDisplayAspectRatio = 1;

    /**
     * Send guards for the landscape (mRedenvelope) and portrait (mRedenvelope_two) custom
     * red-packet buttons. Each is cleared before the request and set again in both the response
     * and the failure callbacks, so a second tap while a request is out does nothing.
     */
    private boolean mRedenvelope_two = true;
    private boolean mRedenvelope = true;
    /**
     * Passed to showMessageView the first time the templates are shown. onPause clears it, so a
     * template list that arrives after the activity was paused is shown with false.
     */
    private boolean mSpacing =true;

    /**
     * Set only when the grant-resources check succeeds. The function popup behind
     * live_main_add_share opens only after that, so an early tap before the check returns does
     * nothing.
     */
    private boolean mAssistantFlag = false;

    /**
     * Reply to the assistant and fan check. Success stores the assistant, fan and real-user flags
     * and picks the fan-club icon; the server's fan flag is compared with "true" and mapped to "1"
     * or "0". Both onNext and onError end by calling ListMsgTemplate, so the quick comments load
     * even when the check fails.
     */
    HttpOnNextListener getAssistantPermissionListener = new HttpOnNextListener<BaseResultEntity<GrantResourcesResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GrantResourcesResponse> resultEntity) {
            // Only an outer code of 1 together with a result code "1" touches the flags; any other
            // reply leaves them as they were, including a null assistantFlag.
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    mAssistantFlag = true;
                    assistantFlag = resultEntity.getRow().getAssistantFlag();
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

    /**
     * Reply to the sent-packets count request. A non-empty list shows the badge with its size and
     * sets mWofaredbao so a restored screen brings the badge back; an empty or null list hides it.
     * A result code other than "1" toasts the server message and leaves the badge untouched, and
     * an error is only logged.
     */
    HttpOnNextListener sendPacketCountListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        mWofaredbao = true;
                        cl_send_packet.setVisibility(View.VISIBLE);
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

    /**
     * Reply to the sent-packets list request. A non-empty list replaces the model list, goes to
     * the adapter and opens the panel; an empty or null list leaves the panel closed without a
     * message.
     */
    HttpOnNextListener sendPacketListListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        if(sendPacketListModelList == null) {
                            sendPacketListModelList = new ArrayList<>();
                        }
                        sendPacketListModelList = resultEntity.getRow();
                        // A selection made earlier survives the reload; otherwise the first row
                        // starts selected so the luck-list button always has something to load
                        // once the panel is open.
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

    /**
     * Reply to the mute check for the user in userPop. The row is turned into text and parsed with
     * Boolean.parseBoolean, so only text equal to "true" in any case marks the user muted;
     * anything else, including null, shows not muted.
     */
    HttpOnNextListener getSilenceCheckPostListener = new HttpOnNextListener<BaseResultEntity>(){
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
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

    /**
     * Mute reply. It hides the loading state and toasts success, the server message on a refused
     * request, or a failure on error.
     */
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

    /**
     * Kick reply. A successful result toasts the server message; other results are silent and
     * errors are only logged.
     */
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

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra, Object extraData) {
            Log.i("SeeLiveActivity","OnInfo, what = " + what + ", extra = " + extra);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

            mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
            mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;

            // The screen size is read before the zero check, and a zero width or height returns
            // before the ratios are taken, leaving the view's layout as it was.
            if (width == 0 || height == 0) {
                return;
            }
            // The larger ratio is used so the scaled video fits in both directions. For a
            // 1920×1080 stream on a 1080×2160 screen: widthRatio about 1.78, heightRatio 0.5,
            // ratio 1.78, giving about 1080×608.
            float widthRatio = (float) width / mSurfaceWidth;
            float heightRatio = (float) height / mSurfaceHeight;
            float ratio = Math.max(widthRatio, heightRatio);
            width = (int) Math.ceil(width / ratio);
            height = (int) Math.ceil(height / ratio);

            // the view always fills the screen; the scaled size is only logged
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(mSurfaceWidth, mSurfaceHeight);
            Log.i("SeeLiveActivity","onVideoSizeChanged: width = " + width + ", height = " + height);

            PLVideoTextureView.setLayoutParams(layout);

        }
    };

    /**
     * Reply to the point balance query. Success stores the entity, records the raw points in
     * integralval and works out how many beans they buy.
     */
    HttpOnNextListener getPointcoinListListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> resultEntity) {
            if(resultEntity.getCode() == 1) {
                if(resultEntity.getResult().getCode().equals("1")) {
                    pointcoinEntity = resultEntity.getRow();
                    if (pointcoinEntity != null) {

                        integralval = pointcoinEntity.getIntegralVal();
                        // Beans are whole numbers, by integer division: 1234 points at a ratio of
                        // 100 gives 12 beans, and the other 34 points stay unused. The result goes
                        // to coin, which tv_all copies into the input and btn_ok uses as the upper
                        // limit; the hint shows the same number.
                        int d = pointcoinEntity.getIntegralVal() / pointcoinEntity.getPointExchangeCoinRatio();
                        coin = d;
                        editContent.setHint("最多可兑换" + d + "乐豆");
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

    /**
     * Exchange reply. Success reloads the point balance, clears the input, reloads the bean
     * balance, switches the coin panel back to recharge mode and toasts success; a result code
     * other than "1" or an error only toasts failure.
     */
    HttpOnNextListener getGetPointexChangeCoinListener = new HttpOnNextListener<BaseResultEntity<PointcoinResponse>>() {

        @Override
        public void onNext(BaseResultEntity<PointcoinResponse> mEntity) {

            if(mEntity.getCode() == 1){
                if(mEntity.getResult().getCode().equals("1")){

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

    /**
     * Like replies are ignored; the shown count comes from the local counter and the polled
     * getPraise.
     */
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
        // Report-reason list reply. The reason names are collected in server order, so the
        // position picked in ChooseListPop indexes the same entry, whose tipoff_type is reported
        // against the room's id. A refused inner result toasts its message, a refused outer one
        // toasts the outer message, and a null data list shows nothing.
        @Override
        public void onNext(final BaseResultEntity<JuBaoListResponse> baseResultEntity){
            hideLoading();
            if(baseResultEntity.getCode() == 1){
                if(baseResultEntity.getResult().getCode().equals("1")){
                    if(baseResultEntity.getRow().getData()!=null){
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < baseResultEntity.getRow().getData().size(); i++) {
                                list.add(baseResultEntity.getRow().getData().get(i).getTipoff_name());
                            }
                        ChooseListPop pop = new ChooseListPop(getContext(), list);
                        pop.setTitle("请选择举报内容");
                        pop.setCallBack(new ChooseListPop.CallBack() {
                            @Override
                            public void choosePosition(int position) {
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

    /**
     * Report result: success needs both an outer code 1 and a result code "1"; any other reply
     * toasts a failure, and an error toasts the exception message.
     */
    HttpOnNextListener jubaoListener = new HttpOnNextListener<BaseResultEntity<JuBaoListResponse>>() {
           @Override
            public void onNext(final BaseResultEntity<JuBaoListResponse> baseResultEntity){
            hideLoading();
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
    private int dintegralval = 0;
    private int integralval = 0;

    /**
     * Unfollow reply. Success shows the follow button again, hides the followed label and sets
     * Fans_flag to "0"; any other reply toasts the server message.
     */
    HttpOnNextListener followListeners = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            hideLoading();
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


    /**
     * Follow reply, the mirror of followListeners: success hides the follow button, shows the
     * followed label and sets Fans_flag to "1".
     */
    HttpOnNextListener followListener = new HttpOnNextListener<BaseResultEntity<FollowResponse>>() {
        @Override
        public void onNext(BaseResultEntity<FollowResponse> resultEntity) {
            hideLoading();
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
        // Leave-room reply. Both onNext and onError end in finish(), so the page closes whether or
        // not the server accepted the leave; on a reply the player is paused and the custom red
        // packet panel hidden first.
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {

            PLVideoTextureView.pause();
            hideLoading();
            ccc2Layout.setVisibility(View.GONE);
            finish();

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

            hideLoading();
            Logger.d("离开直播间失败");
            finish();
        }
    };

    private int visibleLastIndex = 0;   //最后的可视项索引

    /**
     * Page of the full audience list. live_main_guanzhong_count resets it to 1 before loading; the
     * shown code never raises it.
     */
    int peoplepage = 1;
    /**
     * Reply to the full audience list. An empty, refused or failed reply leaves the current rows
     * untouched.
     */
    HttpOnNextListener getPeopleMoreListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1") && resultEntity.getRow().getData() != null && resultEntity.getRow().getData().size() > 0) {
                    if (peoplepage == 1) {
                        // Page 1 replaces the rows and any later page appends, so earlier rows
                        // stay when more pages load.
                        livePeopleMoreList.clear();
                        livePeopleMoreList.addAll(resultEntity.getRow().getData());
                    } else {
                        livePeopleMoreList.addAll(resultEntity.getRow().getData());
                    }
                    myPeopleMoreListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Logger.d("获取直播间人数失败");
        }
    };
    //获取观众列表的
    HttpOnNextListener getPeopleListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        // Reply to the audience poll, which arrives roughly every five seconds. The first usable
        // reply builds the horizontal strip, its layout manager and its adapter; later replies
        // only give that adapter the new list.
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            Logger.d("获取直播间人数:");

            if (resultEntity.getCode() != 1 || !resultEntity.getResult().getCode().equals("1")) {
                Logger.d("获取直播间人数失败");
                return;
            }
            livePeopleList = resultEntity.getRow().getData();
            // pcount comes as text; Integer.valueOf throws for anything that is not a whole
            // number.
            int count = Integer.valueOf(resultEntity.getRow().getPcount());
            //创建列表布局管理器
            if (myPeopleListAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                myPeopleListAdapter = new PeopleListAdapter(livePeopleList);
                // Tapping a face opens the user popup with level "2", the face's icon and name,
                // and the model's userId and phone.
                myPeopleListAdapter.setObserver((view, model) -> {
                    LiveRoomMessage msg = new LiveRoomMessage();
                    msg.setUser_id(model.getUser_id());
                    msg.setNickname(model.getNickname());
                    msg.setLevel("2");
                    msg.setHead_url(model.getIcon());
                    showUserInfo(msg, model.getUserId(), model.getPhone());
                });

                //把列表管理器和列表绑定
                liveMainGuanzhongList.setLayoutManager(layoutManager);
                //适配器绑定到控件上
                liveMainGuanzhongList.setAdapter(myPeopleListAdapter);

            } else {
                //更新数据源并刷新列表
                myPeopleListAdapter.setDataList(livePeopleList);
                myPeopleListAdapter.notifyDataSetChanged();
            }
            // Counts under 1000 are shown as they are, then in thousands with "k" and from 10000
            // in ten-thousands with "w", one decimal rounded half up. 1250 gives 1.25 and shows
            // 1.3k; 9999 gives 10.0k; 15680 gives 1.6w. divide needs no rounding mode because
            // dividing by a power of ten always ends.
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
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            Logger.d("获取直播间人数失败");
        }
    };

    /**
     * Live-status reply, requested at start and on every poll. Result "0" (not started) toasts and
     * leaves at once; "2" (ended) and "3" (banned) toast and call leaveRoom 200 ms later; "1"
     * keeps playing and switches the audio cover. Toasts and leaving are posted to the main-thread
     * handler.
     */
    HttpOnNextListener checkLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<LivePollingResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePollingResponse> baseResultEntity) {

            if (baseResultEntity.getCode() == 1) {
                if (baseResultEntity.getResult().getCode().equals("0")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getContext(), "直播未开始");
                            leaveRoom();
                        }
                    });
                } else if (baseResultEntity.getResult().getCode().equals("1")) {
                    Logger.d("直播进行中");
                    if (baseResultEntity.getRow() != null) {
                        // Row type "2" shows audioImg over the video with the room's image, or the
                        // default background when the URL is empty or has no file name. The early
                        // returns keep each poll from reloading the image while nothing changed.
                        if (baseResultEntity.getRow().getType().equals("2")) {
                            if (audioImg.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            audioImg.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(baseResultEntity.getRow().getImage_url()) && !FileUtil.getFileName(baseResultEntity.getRow().getImage_url()).equals("")) {
                                Glide.with(getContext()).load(baseResultEntity.getRow().getImage_url()).into(audioImg);
                            } else {
                                Glide.with(getContext()).load(R.drawable.audio_live_bg).into(audioImg);
                            }
                        } else {
                            if (audioImg.getVisibility() == View.GONE) {
                                return;
                            }
                            audioImg.setVisibility(View.GONE);
                        }
                    }
                } else if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseResultEntity.getResult().getCode().equals("2")) {
                                ToastUtil.showToast(getContext(), "直播已结束!");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            } else {
                                ToastUtil.showToast(getContext(), "直播被禁止");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            }
                        }
                    });
                }

            } else {
                // A reply whose outer code is not 1 is still checked for "2" and "3", so an ended
                // or banned room closes in that case as well.
                if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (baseResultEntity.getResult().getCode().equals("2")) {
                                ToastUtil.showToast(getContext(), "直播已结束!");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
                                    }
                                }, 200);
                            } else {
                                ToastUtil.showToast(getContext(), "直播被禁止");
                                PLVideoTextureView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        leaveRoom();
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

    /**
     * Shop list reply. The row goes through Gson toJson and fromJson to become a typed
     * GetShopListResponseData, and each product is copied into a LiveShopList row for the list
     * adapter.
     */
    HttpOnNextListener shopListListener = new HttpOnNextListener<BaseResultEntity<GetShopListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetShopListResponseData> getShopListResponseDataBaseResultEntity) {

            if (getShopListResponseDataBaseResultEntity.getResult().getCode().equals("1")) {

                Gson gson = new Gson();
                Log.e("success", "成功");
                sussou = 2;
                try {
                    // pubGoodsSum is reset before parsing, so if parsing throws the catch sees 0
                    // and treats the shop as empty.
                    pubGoodsSum = 0;
                    List<ShopListModel> list = gson.fromJson(gson.toJson(getShopListResponseDataBaseResultEntity.getRow()), GetShopListResponseData.class).getData();
                    shopLists.clear();
                    pubGoodsSum = list.size();
                    Log.e("pubGoodsSum", pubGoodsSum + "");
                    sumGoods.setText("共" + list.size() + "件商品");
                    package_sum.setText(list.size() + "");
                    for (int i = 0; i < list.size(); i++) {
                        // A product whose zhiboState is "1" is the one being explained: its image,
                        // price, product id, unit id and once-state fill the explain bar, and a
                        // null once-state is stored as "0".
                        if (list.get(i).getZhiboState() != null) {
                            if (list.get(i).getZhiboState().equals("1")) {
                                Glide.with(getContext()).load(list.get(i).getImgUrl()).asBitmap().into(explain_goods_img);
                                explain_goods_price.setText("￥" + list.get(i).getPriceZhibo());
                                hidden_goods.setText(list.get(i).getProductId().toString());

                                hidden_unid.setText(list.get(i).getUnitId().toString() + "");
                                hidden_onceState.setText(list.get(i).getOnceState());
                                if (list.get(i).getOnceState() == null) {
                                    hidden_onceState.setText("0");
                                } else {
                                    hidden_onceState.setText(list.get(i).getOnceState());
                                }
                                explain.setVisibility(View.VISIBLE);
                            }
                        }
                        LogUtilsnew.e("presellFlag-1", list.get(i).getPresellFlag() + "");
                        LiveShopList lvl = new LiveShopList(list.get(i).getPresellFlag(), list.get(i).getCommissionPercent(),
                                list.get(i).getImgUrl(), list.get(i).getName(), list.get(i).getPriceShow(), list.get(i).getPriceZhibo(),
                                list.get(i).getProductId(), list.get(i).getSpecName(), list.get(i).getSpecNum(), list.get(i).getUnitId(),
                                list.get(i).getZhuboUserId(), list.get(i).getZhiboState(), list.get(i).getOnceState(), list.get(i).getHasOrdered(),
                                list.get(i).getLimitNum(), list.get(i).getFanPrice());
                        shopLists.add(lvl);
                    }
                    // The adapter gets "0" for an assistant and "1" for everyone else; a null
                    // assistantFlag here would fail the unboxing.
                    LiveShopListViewAdapter shopListAdapter = new LiveShopListViewAdapter(shopLists, assistantFlag ? "0" : "1");

                    // Picking a product loads its specs, puts its title and id in the spec panel,
                    // resets both counters to 1, swaps the list for the spec panel and keeps its
                    // once-state in enble.
                    shopListAdapter.setClick(new LiveShopListViewAdapter.toClick() {
                        @Override
                        public void clickListener(String price, String ProductId, String goods_title, String onceState) {
                            getGoodsDetail(ProductId);
                            goodsTitle.setText(goods_title);
                            goodsId.setText(ProductId.toString());
                            goodsList.setVisibility(View.GONE);
                            sum.setText("1");
                            chooseSum.setText("1");
                            // bringToFront keeps the spec panel above the other overlays in the
                            // parent layout.
                            orderChoose.bringToFront();
                            orderChoose.setVisibility(View.VISIBLE);
                            enble = onceState;
                        }
                    });
                    anchorLiveShopListView.setAdapter(shopListAdapter);
                    // flg 0 asks the server to explain this product. flg 1 hides the explain bar
                    // and list and calls explainItem with flag 1, which sends the request without
                    // any product id.
                    shopListAdapter.setGoExplainClick(new LiveShopListViewAdapter.goExplainClick() {
                        @Override
                        public void goExplanClickListener(String productId, int unitId, Integer flg) {
                            if (flg == 0) {
                                explainItem(productId, 0);
                            } else if (flg == 1) {
                                explain.setVisibility(View.GONE);
                                goodsList.setVisibility(View.GONE);
                                explainItem("0", 1);
                            }
                        }
                    });
                    // Only a shop opened by the viewer (i is 1) shows the list or the empty toast;
                    // otherwise an empty shop only hides the count badge. The catch applies the
                    // same rules with whatever count was reached.
                    if (i == 1) {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                            ToastUtils.showLongToast(getContext(), "暂无商品");
                        } else {
                            messageView.setVisibility(View.GONE);
                            package_sum.setVisibility(View.VISIBLE);
                            goodsList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    if (i == 1) {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                            ToastUtils.showLongToast(getContext(), "暂无商品");
                        } else {
                            package_sum.setVisibility(View.VISIBLE);
                            goodsList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (pubGoodsSum == 0) {
                            package_sum.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                ToastUtils.showLongToast(SeeLiveActivity.this, getShopListResponseDataBaseResultEntity.getResult().getMessage());

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // A failed load sets sussou back to 1, so the buy button stays blocked until a later
            // load succeeds.
            sussou = 1;
            System.out.println("失败");
        }
    };
    /**
     * Explain request reply. Success closes the goods list; any other code toasts the server
     * message, and an exception while reading the reply toasts a network message.
     */
    HttpOnNextListener getExplainItemListener = new HttpOnNextListener<BaseResultEntity<GetExplainItemResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetExplainItemResponseData> getExplainItemResponseDataBaseResultEntity) {
            try {
                if (getExplainItemResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                    Log.e("chenggongle", "成功了啊");
                    goodsList.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToast(getContext(),getExplainItemResponseDataBaseResultEntity.getResult().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(getContext(), "网络异常");
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the stream plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_see_live);
        // Views must be bound before any of the init steps below touch them.
        ButterKnife.bind(this);
        // Registers this activity as the Barrage_callback receiver for quick-comment sends, name
        // taps and template removal.
        Callback_initialization.setCallBack(this);
        info = (LiveRoomInfoData) getIntent().getSerializableExtra("data");
        wv_webview = (WebView) findViewById(R.id.wv_webview);
        fan_img_plus = (ImageView) findViewById(R.id.fan_img_plus);
        Anchor_homepage = (ConstraintLayout) findViewById(R.id.Anchor_homepage);
        zhu_btn_close = (Button) findViewById(R.id.zhu_btn_close);
        live_main_user_guanzhus = (TextView) findViewById(R.id.live_main_user_guanzhus);
        SaveCache.getToken();
        relAll = (RelativeLayout) findViewById(R.id.relAll);
        //红包横列
        grepacket_template_send_img_hen = (ImageView) findViewById(R.id.grepacket_template_send_img_hen);
        // The landscape red-packet and clear-screen views are found by id and routed to onClick,
        // because they are not in any @OnClick list.
        grepacket_template_send_img_hen.setOnClickListener(this);
        hbEt_heng = (EditText) findViewById(R.id.hbEt_heng);
        Heng_hbEt2_heng = (EditText) findViewById(R.id.Heng_hbEt2_heng);
        Heng_redpacket_template_minute_type2_heng = (ImageView) findViewById(R.id.Heng_redpacket_template_minute_type2_heng);
        Heng_redpacket_template_now_type2_heng = (ImageView) findViewById(R.id.Heng_redpacket_template_now_type2_heng);
        Heng_iv_multiple_1_heng = (ImageView) findViewById(R.id.Heng_iv_multiple_1_heng);
        Heng_iv_multiple_1_heng.setOnClickListener(this);
        Heng_iv_multiple_0_heng = (ImageView) findViewById(R.id.Heng_iv_multiple_0_heng);
        Heng_iv_multiple_0_heng.setOnClickListener(this);
        Heng_redpacket_finishImg_heng = (ImageView) findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_template_minute_type2_heng.setOnClickListener(this);
        Heng_redpacket_template_now_type2_heng.setOnClickListener(this);
        Re_Start_showing = (RelativeLayout) findViewById(R.id.Re_Start_showing);
        Re_Start_showing.setOnClickListener(this);
        Show_barrage = (TextView) findViewById(R.id.Show_barrage);
        Show_barrage.setOnClickListener(this);
        Heng_ccc2 = (ConstraintLayout) findViewById(R.id.Heng_ccc2);
        Heng_redpacket_finishImg_heng = (ImageView) findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_finishImg_heng.setOnClickListener(this);
        // Missing room data ends the activity before anything reads it; the landscape views above
        // are already bound by then.
        if (info == null) {
            finish();
            return;
        }
        // The chat room helper only starts when the room has a chat id.
        if (!TextUtils.isEmpty(info.getData().getHx_chatroom_id())) {
            initHX(info.getData().getHx_chatroom_id());
        }
        Fans_flag = info.getFans_flag();
        video_url = info.getData().getHls_url();


        Log.e("拉流地址", video_url);
        zhiboUserId = info.getData().getUser_id();
        SaveCache.setzhiboUserId(info.getData().getUser_id());
        zhiboUserIds.setText(zhiboUserId.toString());
        //全屏
        if (info.getData().getLandscape_flag().equals("1")) {
            // A landscape_flag of "1" locks the screen to landscape, shows the danmu toggle and
            // uses the landscape player settings; any other value locks it to portrait and uses
            // the portrait settings.
            ImDanmuIcon.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            initVideoView();
        } else {
            ImDanmuIcon.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initVideoView_Verticalscreen();
        }
        // Order: log into chat, size the status bar spacer, join the chat room, fill the host
        // header, then check at once whether the live is running.
        hxlogin();
        initStateHolder();
        initMessage();

        initHostIfo();
        checkLiveIsOpen();

        // Polling runs on its own HandlerThread so its work stays off the main thread: the first
        // pass runs one second from now and each pass re-posts itself five seconds later.
        handlerThread = new HandlerThread("SeeLiveActivity");
        handlerThread.start();
        mPollHandler = new Handler(handlerThread.getLooper());
        mPolling = new Polling();
        mPollHandler.postDelayed(mPolling, 1000);
        // initService must run before the loaders after it, since each of them calls a service it
        // creates.
        initService();
        initCoinTemplate();
        initPresent();
        initRedPacket();
        initPepleMore();
        initFan();
        mLiveSignInfo();
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_send_packet_list.setLayoutManager(manager);
        // Adds spacing of 15 between sent-packet rows.
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rv_send_packet_list.addItemDecoration(spacesItemDecoration);
        sendPacketListAdapter = new SendPacketListAdapter(this);
        // Tapping a sent packet clears every row's selected flag, selects the tapped row,
        // remembers it in selectedModel and gives the list back to the adapter to redraw.
        sendPacketListAdapter.setOnItemClickListener(new SendPacketListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<SendPacketListModel> spList, SendPacketListModel model, int position) {
                for (SendPacketListModel tMode : spList) {
                    tMode.setSelected(false);
                }

                spList.get(position).setSelected(true);
                selectedModel = model;
                sendPacketListAdapter.setDataList(spList);
            }
        });
        rv_send_packet_list.setAdapter(sendPacketListAdapter);
        // Loads the sent-packets badge once at start; every successful red packet send reloads it.
        loadSendPacketCount();
    }

    //商品规格选择
    HttpOnNextListener getGoodsListener = new HttpOnNextListener<BaseResultEntity<GetGoodsDetailResponseData>>() {
        // Spec array of the last goods reply. It lives in this listener so the grid click handler
        // reads the same entries by position.
        private GetGoodsDetailResponseData[] goodsList;

        @Override
        public void onNext(BaseResultEntity<GetGoodsDetailResponseData> getGoodsDetailResponseDataBaseResultEntity) {
            if (getGoodsDetailResponseDataBaseResultEntity.getResult().getCode().equals("1")) {
                Gson gson = new Gson();
                Log.e("success", "成功");
                try {
                    // The row is round-tripped through Gson to become an array of specs.
                    goodsList = gson.fromJson(gson.toJson(getGoodsDetailResponseDataBaseResultEntity.getRow()), GetGoodsDetailResponseData[].class);
                    goodsDetailList.clear();
                    // The loop walks from the last spec to the first and inserts each at the
                    // front, so goodsDetailList ends in server order and the panel fields end up
                    // showing spec 0, which is also the one marked clicked. For specs A, B, C the
                    // list grows [C], then [B, C], then [A, B, C].
                    for (int i = goodsList.length-1; i >= 0; i--) {
                        goodsPrice.setText(goodsList[i].getPriceZhibo());
                        if (goodsList[i].getLimitNum()!=null&&!goodsList[i].getLimitNum().equals("0")){
                            tv_limit_num.setText("每人限购" + goodsList[i].getLimitNum() + "件");
                            tv_limit_num.setVisibility(View.VISIBLE);
                        }else {
                            tv_limit_num.setVisibility(View.GONE);
                        }
                        // A fan price of null or "0" means none: the label is hidden and fanPrice
                        // becomes "0". A limit of null or "0" likewise hides the limit label.
                        if (goodsList[i].getFanPrice()!=null&&!goodsList[i].getFanPrice().equals("0")){
                            tv_fan_price.setText("粉丝团折扣价:￥" + goodsList[i].getFanPrice());
                            tv_fan_price.setVisibility(View.VISIBLE);
                            fanPrice = goodsList[i].getFanPrice();
                        }else {
                            fanPrice = "0";
                            tv_fan_price.setVisibility(View.GONE);
                        }
                        // presellFlag 1 shows the presale row and any other value hides it; null
                        // leaves the row as it was.
                        if (goodsList[i].getPresellFlag()!=null){
                            if (goodsList[i].getPresellFlag()==1){
                                LiYudingjiage.setVisibility(View.VISIBLE);
                            }else {
                                LiYudingjiage.setVisibility(View.GONE);
                            }
                        }

                        // hiddenPrice, stock, image and unit are taken from the same spec as the
                        // shown price, so the order intent sees matching values.
                        hiddenPrice.setText(goodsList[i].getPriceZhibo());
                        stockSum.setText(goodsList[i].getStockCnt());
                        goods_imgs = goodsList[i].getPic01Img();
                        unitId = goodsList[i].getUnitId();
                        Glide.with(SeeLiveActivity.this).load(goodsList[i].getPic01Img()).asBitmap().into(goodsBuyImg);
                        GoodsChoose goodsBean = new GoodsChoose();
                        if (i == 0) {
                            goodsBean.setIsClick(true);
                        } else {
                            goodsBean.setIsClick(false);
                        }
                        goodsBean.setSpecName(goodsList[i].getSpec().toString());
                        goodsDetailList.add(0, goodsBean);
                    }
                    goodsChooseAdapter = new GoodsChooseAdapter(goodsDetailList);
                    gridView.setAdapter(goodsChooseAdapter);
                    // Marks the spec panel ready for sub_goods.
                    Guigeshangpin = true;
                    // Tapping a spec refreshes the limit, fan price, price, unit, stock and image
                    // from the spec at that position, and setMlist tells the adapter which
                    // position is chosen.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e("qqqqqqqqqqqqqqqqqqq", String.valueOf(goodsList[i] + ""));
                            for (int j = 0; j <= goodsDetailList.size(); j++) {
                                goodsDetailList.get(i).setIsClick(false);
                                if (goodsList[i].getLimitNum()!=null&&!goodsList[i].getLimitNum().equals("0")){
                                    tv_limit_num.setText("每人限购" + goodsList[i].getLimitNum() + "件");
                                    tv_limit_num.setVisibility(View.VISIBLE);
                                }else {
                                    tv_limit_num.setVisibility(View.GONE);
                                }
                                if (goodsList[i].getFanPrice()!=null&&!goodsList[i].getFanPrice().equals("0")){
                                    tv_fan_price.setText("粉丝团折扣价:￥" + goodsList[i].getFanPrice());
                                    tv_fan_price.setVisibility(View.VISIBLE);
                                    fanPrice = goodsList[i].getFanPrice();
                                }else {
                                    fanPrice = "0";
                                    tv_fan_price.setVisibility(View.GONE);
                                }
                                goodsPrice.setText(goodsList[i].getPriceZhibo());
                                unitId = goodsList[i].getUnitId();
                                stockSum.setText(goodsList[i].getStockCnt());
                                Glide.with(SeeLiveActivity.this).load(goodsList[i].getPic01Img()).asBitmap().into(goodsBuyImg);

                            }
                            goodsChooseAdapter.setMlist(goodsDetailList, i);
                        }
                    });
                } catch (Exception e) {
                    ToastUtils.showShortToast(getContext(), "网络异常，请稍后再试");
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showShortToast(getContext(), getGoodsDetailResponseDataBaseResultEntity.getResult().getMessage());
                Log.e("fail", "失败");
            }
        }



        //重写onError方法，可根据httpResultCode区分错误类型
        @Override
        public void onError(int httpResultCode, Throwable e) {
            super.onError(httpResultCode, e);
            System.out.println("失败");
        }
    };

    /**
     * Handles the hand-wired landscape controls. Its multiple and timing radios behave like their
     * portrait twins in rewardClickView but redraw the landscape views; they write the same
     * multipleFlag and redpacketTemplateMinute fields.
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

            // Show_barrage hides every overlay and shows the restore bar; the next tap brings them
            // back, using the saved flags for the explain bar, sign-in entry, sent badge and take
            // icon. Entries that should stay off become INVISIBLE rather than GONE, so they keep
            // their layout space.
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
                    if (mQujiangjie) {
                        explain.setVisibility(View.VISIBLE);
                    } else {
                        explain.setVisibility(View.GONE);
                    }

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
                // Landscape custom red packet. Checks run in order: empty amount, amount 1 to
                // 1000000, empty count, count 1 to 1000; text that is not a whole number fails the
                // range check, so "0", "1000001" and "abc" all get the amount toast.
                if (mRedenvelope) {
                    String hx_chatroom_id = info.getData().getHx_chatroom_id();
                    String hbEtedStr = hbEt_heng.getText().toString();
                    String hbEted2Str = Heng_hbEt2_heng.getText().toString();
                    // An empty field returns from onClick at once with its own toast, before the
                    // range checks.
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(),"请输入乐豆数量！");
                        return;
                    } else {
                        if (inRange(hbEtedStr, 1, 1000000)) {
                            if (hbEted2Str.equals("")) {
                                ToastUtils.showLongToast(getContext(),"请输入红包个数！");
                                return;
                            } else {
                                if (inRange(hbEted2Str, 1, 1000)) {
                                    int consumeCnt2 = Integer.parseInt(hbEtedStr);
                                    int coinCnt2 = Integer.parseInt(hbEted2Str);
                                    LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);
                                    mRedenvelope = false;
                                    // The count is sent as the fifth argument and the bean amount
                                    // as the BigDecimal, with the current timing and multiple.
                                    Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
                                    giveCall2.enqueue(new Callback<BaseResultEntity>() {
                                        @Override
                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                            // Success shows the image toast, reloads the sent
                                            // badge, closes the landscape panel and clears both
                                            // inputs. Either outcome releases the guard and closes
                                            // the template and gift panels.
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
    private void initService() {
        // Reward, gift, red packet and mine services share one base address; praise, chat and fan
        // services share another. wxApi is created here for the recharge confirm button.
        rewardService = ServiceManager.createService(RewardService.class, "https://live.example/vn4.6/reward-api/");
        giftService = ServiceManager.createService(GiftService.class, "https://live.example/vn4.6/reward-api/");
        redPacketService = ServiceManager.createService(RedPacketService.class, "https://live.example/vn4.6/reward-api/");
        mineService = ServiceManager.createService(MineService.class, "https://live.example/vn4.6/reward-api/");
        wxApi = WechatPayUtil.createPay(getContext());
        praiseService = ServiceManager.createService(PraiseService.class, "https://live.example/vn4.6/app-api/");
        hxService = ServiceManager.createService(HxService.class, "https://live.example/vn4.6/app-api/");
        fanService = ServiceManager.createService(FanService.class, "https://live.example/vn4.6/app-api/");
    }

    private void initAssistantPermission() {
        //消息助手的权限开通情况
        GetGrantResourcesPostApi postEntity = new GetGrantResourcesPostApi(getAssistantPermissionListener, this);
        GetGrantResourcesPostApi.Params params = new GetGrantResourcesPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(info.getData().getLive_key())
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager. doHttpDeal(postEntity);
    }

    /**
     * Loads the quick-comment templates for this live key and stores them in the shared dataList.
     */
    private void ListMsgTemplate() {
        Call<BaseResultEntity<List<ListMsgResponse>>> fanInfoCall = fanService.listMsgTemplate(
                SaveCache.getToken(),
                info.getData().getLive_key()
        );
        fanInfoCall.enqueue(new Callback<BaseResultEntity<List<ListMsgResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<ListMsgResponse>>> call, Response<BaseResultEntity<List<ListMsgResponse>>> response) {
                // Refused replies and failures keep whatever templates are already shown.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }

                    dataList = response.body().getRow();

                    // The first load builds the view with showMessageView and mSpacing; once
                    // Addswitch is 1 every later load only updates it.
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
     * Adds a quick comment; the same text is sent as the first and the third argument.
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
                    // Success switches the template view to update mode and reloads the list so
                    // the new entry appears.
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
     * Removes a template by id. The reply is not checked and no reload happens here.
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

    /**
     * Reads this room's sign-in rule and prepares the entry. The dialog is created first so later
     * countdown ticks can update it. ONCE shows an immediate sign button and dialog unless
     * signTotalTimes is above 0; TIME starts a countdown of duration minutes; SERIE shows its icon
     * and continues the series; MANUAL hides the entry. Any other type only records "MOREN".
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
                            // Any non-null rule sets mQiandao, so restoring a cleared screen
                            // brings the sign-in entry back even for a rule that hid it.
                            mQiandao = true;
                            if(response.body().getRow().getLiveType()!=null){
                                if (response.body().getRow().getLiveType().equals("ONCE")) {
                                    // A ONCE rule with signTotalTimes above 0 hides the entry and
                                    // stops asking on exit; otherwise signing is armed at once
                                    // with dialog type 4.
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
                                        mAllowsignin = true;
                                        Glide.with(SeeLiveActivity.this)
                                                .load(R.mipmap.jijiqiandao_gif)
                                                .asGif()
                                                .into(ImSigninQiandao);
                                        showSignBigDialog(4, true);
                                    }
                                }
                                else if (response.body().getRow().getLiveType().equals("TIME")){
                                    // TIME shows the countdown label and asks on exit until the
                                    // countdown ends and the viewer signs.
                                    mWhethertoexit = true;
                                    clSigninImgLayout.setVisibility(View.VISIBLE);
                                    LiveType = "TIME";
                                    tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                    Timesignin(response.body().getRow().getDuration());
                                }else if(response.body().getRow().getLiveType().equals("SERIE")){
                                    mWhethertoexit = true;
                                    Glide.with(SeeLiveActivity.this)
                                            .load(R.mipmap.lianxuqiandao_icon)
                                            .into(imSigninImg);
                                    clSigninImgLayout.setVisibility(View.VISIBLE);
                                    tvSigninLeftTimer.setVisibility(View.VISIBLE);
                                    LiveType = "SERIE";
                                    // SERIE passes duration, signTotalTimes and times;
                                    // Continuouscheckin decides whether another round is due.
                                    Continuouscheckin(response.body().getRow().getDuration(),
                                            response.body().getRow().getSignTotalTimes(),
                                            response.body().getRow().getTimes());
                                }else if(response.body().getRow().getLiveType().equals("MANUAL")){
                                    LiveType = "MANUAL";
                                    tvSigninLeftTimer.setVisibility(View.GONE);
                                    clSigninImgLayout.setVisibility(View.GONE);
                                    mWhethertoexit = false;
                                }else {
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
     * Sends a sign-in. On success the sign button is disarmed and an old dialog is replaced. What
     * follows depends on the dialog's cancel: a finished series hides the entry, an unfinished
     * series or a TIME rule restarts its countdown, and any other type hides the entry and clears
     * mQiandao. A null row toasts a failure with the response message.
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
                            mAllowsignin = false;
                            if (response.body().getRow().getLiveType().equals("SERIE")){
                                // A series is complete when signTotalTimes equals times; then
                                // closing the dialog removes the entry and stops asking on exit.
                                if(response.body()
                                        .getRow()
                                        .getSignTotalTimes()==response.body().getRow().getTimes()){
                                    Log.e("直播间签到",response.body()
                                            .getRow().getLiveSignAmount());
                                    // An old dialog is dismissed before a new one takes its place,
                                    // so only one sign dialog is shown at a time.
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

    /**
     * Publishes a sign-in for this live key, from the function popup's Signin action; only a toast
     * reports the outcome.
     */
    private void mToSign(){
        Call<BaseResultEntity<String>> fanInfoCall = fanService.toSign( SaveCache.getToken(),info.getData().getLive_key());
        fanInfoCall.enqueue(new Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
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


    /**
     * Starts a TIME countdown of mDuration minutes that ticks every second: 3 minutes gives 180000
     * ms. The product is computed in int, so 35791 minutes is the longest duration that fits. Type
     * 0 goes to the sign dialog when the countdown ends.
     */
    private void Timesignin(int mDuration){
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        myCountDownTimer = new MyCountDownTimer(mDuration*60*1000,1000,0);
        myCountDownTimer.start();
    }
    //连续签到多少次
    private void Continuouscheckin(int Duration,int signTotalTimes,int Times){

        // A series continues only while signTotalTimes is below Times: 2 of 5 starts the next
        // countdown with type 1, while 5 of 5 hides the entry and stops asking on exit.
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
        // Alpha 150 of 255 dims the coin panel backdrop; mutate keeps the change off other users
        // of the same drawable.
        coinParent.getBackground().mutate().setAlpha(150);
        coinTemplateVO = new CoinTemplateVO();
        // Loads recharge templates of type 0 into a three-column grid. Tapping one stores its id,
        // bean count and price in coinTemplateVO and swaps the list for the confirm panel, which
        // coin_confirm_button turns into a WeChat payment.
        Call<BaseResultEntity<List<CoinTemplateResponse>>> call = rewardService.coinTemplate(SaveCache.getToken(), 0);
        call.enqueue(new Callback<BaseResultEntity<List<CoinTemplateResponse>>>() {

            @Override
            public void onResponse(Call<BaseResultEntity<List<CoinTemplateResponse>>> call
                    , Response<BaseResultEntity<List<CoinTemplateResponse>>> response) {
                if (CallUtil.ok(response)) {
                    // The grid, helper and decoration are only set up after a successful reply; a
                    // failure leaves the list empty.
                    GridLayoutManager layoutManager = new GridLayoutManager(SeeLiveActivity.this.getContext(), 3);
                    coinTemplateView.setLayoutManager(layoutManager);
                    CoinTemplateAdapter mAdapter = new CoinTemplateAdapter(response.body().getRow());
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
        // Shows the price of the chosen template, so it must run after coinTemplateVO is filled.
        TextView textView = (TextView) coinConfirmLayout.findViewById(R.id.coin_confirm_rmb_val);
        textView.setText(coinTemplateVO.getCoinRmb());
    }

    private void initPresent() {

        // Sets up the gift animation queue on the gift container, then loads the gift templates
        // into a two-row horizontal grid.
        LPAnimationManager.init(this);
        mGiftContainer = findViewById(R.id.ll_gift_container);
        // Alpha 0 makes the container's background fully transparent while the container itself
        // stays visible.
        mGiftContainer.getBackground().mutate().setAlpha(0);
        mGiftContainer.setVisibility(View.VISIBLE);
        LPAnimationManager.addGiftContainer(mGiftContainer);


        //获取礼物模板
        Call<BaseResultEntity<List<GiftTemplateResponse>>> call = giftService.giftTemplate(SaveCache.getToken());
        call.enqueue(new retrofit2.Callback<BaseResultEntity<List<GiftTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<GiftTemplateResponse>>> call, Response<BaseResultEntity<List<GiftTemplateResponse>>> response) {
                // Only a successful reply builds the adapter, so until then presentAdapter stays
                // null.
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    List<GiftTemplateResponse> dataList = response.body().getRow();
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);  //初始化gridview布局
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    presentView.setLayoutManager(layoutManager);  //加载给grid布局
                    List<GiftTemplateResponse> dataListTotal = new ArrayList<>();
                    //每8个一组重新排列，使横向两行的网格按行显示
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        // A red packet entry is added when no template name contains "红包";
                        // choosing that entry opens the custom red packet panel instead of sending
                        // a gift.
                        boolean hasRedpacket = false;
                        for(GiftTemplateResponse giftTemplateResponse : dataList){
                            if(giftTemplateResponse.getName().indexOf("红包") > -1){
                                hasRedpacket = true;
                                break;
                            }
                        }
                        //没有则增加一个红包
                        if(!hasRedpacket){
                            GiftTemplateResponse giftTemplateResponse = new GiftTemplateResponse();
                            giftTemplateResponse.setName("红包");
                            giftTemplateResponse.setImg("http://cdn.example/hongbao200.png");
                            dataList.add(giftTemplateResponse);
                        }

                        // A two-row horizontal grid fills each column top then bottom, so each
                        // group of eight is stored as 0,4,1,5,2,6,3,7; that makes the top row read
                        // 0 to 3 and the bottom row 4 to 7. A finished group is added to
                        // dataListTotal when the next one starts.
                        GiftTemplateResponse[] bg = null;
                        int turn=-1; //第几个轮回（每8个组成一个轮回），从0开始
                        // every slot of the last group is visited, so a group that isn't full keeps its items
                        for(int i=0;i< (dataList.size()+7)/8*8;i++){
                            switch (i%8){
                                case 0:
                                    turn++;
                                    // With ten templates the loop runs to 16: group 0 is full, and
                                    // group 1 holds item 8 in slot 0 and item 9 in slot 2, every
                                    // other slot left null.
                                    if(i != 0) {
                                        dataListTotal.addAll(Arrays.asList(bg));
                                    }
                                    bg=new GiftTemplateResponse[8];
                                    bg[0]=dataList.get(turn*8+0);
                                    break;
                                case 1:
                                    if(turn*8+4<=dataList.size()-1)
                                        bg[1]=dataList.get(turn*8+4);
                                    break;
                                case 2:
                                    if(turn*8+1<=dataList.size()-1)
                                        bg[2]=dataList.get(turn*8+1);
                                    break;
                                case 3:
                                    if(turn*8+5<=dataList.size()-1)
                                        bg[3]=dataList.get(turn*8+5);
                                    break;
                                case 4:
                                    if(turn*8+2<=dataList.size()-1)
                                        bg[4]=dataList.get(turn*8+2);
                                    break;
                                case 5:
                                    if(turn*8+6<=dataList.size()-1)
                                        bg[5]=dataList.get(turn*8+6);
                                    break;
                                case 6:
                                    if(turn*8+3<=dataList.size()-1)
                                        bg[6]=dataList.get(turn*8+3);
                                    break;
                                case 7:
                                    if(turn*8+7<=dataList.size()-1)
                                        bg[7]=dataList.get(turn*8+7);
                                    break;
                            }
                        } //for循环结束

                        // 将集合中的空数据过虑掉
                        List<GiftTemplateResponse> collect = new ArrayList<>();
                        // The last group is never added inside the loop, so it is added here with
                        // its empty slots dropped; ten templates end as the eight reordered ones
                        // followed by items 8 and 9.
                        for(GiftTemplateResponse val : Arrays.asList(bg)){
                            if(val != null){
                                collect.add(val);
                            }
                        }

                        dataListTotal.addAll(collect);
                    }


                    //加载礼物适配器
                    presentAdapter = new PresentAdapter(dataListTotal, getContext());
                    presentView.setAdapter(presentAdapter);
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<GiftTemplateResponse>>> call, Throwable t) {

            }

        });

    }




    private void initRedPacket() {
        // Loads the packets that can be taken now, sets both portrait timing pairs to "now",
        // resets the multiple choice, dims the wait panel and prepares the countdown ring.
        String hx_chatroom_id = info.getData().getHx_chatroom_id();
        //获取红包列表    可领取红包
        Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call = redPacketService.canTakeList(SaveCache.getToken(), hx_chatroom_id);
        call.enqueue(new retrofit2.Callback<BaseResultEntity<List<RedPacketCanTakeResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Response<BaseResultEntity<List<RedPacketCanTakeResponse>>> response) {
                if (CallUtil.ok(response)) {
                    redpacketCantakeList = response.body().getRow();
                    if(redpacketCantakeList != null){
                        Log.d("bgsee", "onResponse: 初始化红包数量："+redpacketCantakeList.size());
                    }
                    // A non-empty list is sorted and shown by refreshCanTakeRedacketList; an empty
                    // one leaves the icon as the layout had it.
                    if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
                        refreshCanTakeRedacketList();
                        Log.d("bgsee", "onResponse: one刷新一次红包："+redpacketCantakeList.size());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Throwable t) {
            }
        });
        redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;
        refreshSendRedPStatue();
        redpacketWaitLayout.getBackground().mutate().setAlpha(150);
        //设置倒计时控件
        redpacketProgress = findViewById(R.id.redpacket_progress);
        // COUNT mode makes the ring report progress as it runs, which the listener below turns
        // into a time label.
        redpacketProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        redpacketProgress.setProgressColor(Color.parseColor("#FFED99"));
        redpacketProgress.setOutLineColor(Color.parseColor("#BC0000"));
        redpacketProgress.setAlpha(1.0f);
        redpacketProgress.bringToFront();
        //  领取 按钮
        redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);


        // 倒计时结束时可领取，否则显示剩余时间（共5分钟）
        redpacketProgress.setCountdownProgressListener(1, (what, progress, progressMillis) -> {
            // The ring counts through five minutes. At 100 percent the packet becomes takeable;
            // before that the label shows the time left, so 120000 ms into the count it shows
            // "03:00".
            if (progress == 100.0f) {
                redpacketProgressToTakeReady();
            } else {
                // 300000 is the five minutes in milliseconds that the ring always runs.
                long timeMillis = 300000-progressMillis;
                redpacketProgress.setText(getFenMiao2(timeMillis));
                redpacketProgress.setVisibility(View.VISIBLE);
                redpacket_progress_icon.setVisibility(View.GONE);
            }
        });




        // 获取红包模板数据并填充到界面
        Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call2 = redPacketService.template(SaveCache.getToken());
        call2.enqueue(new retrofit2.Callback<BaseResultEntity<List<RedPacketTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Response<BaseResultEntity<List<RedPacketTemplateResponse>>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // 将返回的结果赋值
                    List<RedPacketTemplateResponse> templateResponseList = response.body().getRow();
                    // Fewer than three templates leave the three fixed items as laid out. Each
                    // people label becomes "×" plus the count, and the send button later drops
                    // that first character to read the number back.
                    if (CollectionUtils.isNotEmpty(templateResponseList)&&templateResponseList.size()>=3) {
                        //第一个
                        redpacketItem01PeopleCntVal.setText("×"+templateResponseList.get(0).getConsumeCnt());
                        redpacketItem01PeopleCntLabel.setText(templateResponseList.get(0).getConsumeCnt()+"人可领");
                        redpacketItem01CoinCnt.setText(templateResponseList.get(0).getCoinCnt()+"");

                        //第二个
                        redpacketItem02PeopleCntVal.setText("×"+templateResponseList.get(1).getConsumeCnt());
                        redpacketItem02PeopleCntLabel.setText(templateResponseList.get(1).getConsumeCnt()+"人可领");
                        redpacketItem02CoinCnt.setText(templateResponseList.get(1).getCoinCnt()+"");

                        //第三个
                        redpacketItem03PeopleCntVal.setText("×"+templateResponseList.get(2).getConsumeCnt());
                        redpacketItem03PeopleCntLabel.setText(templateResponseList.get(2).getConsumeCnt()+"人可领");
                        redpacketItem03CoinCnt.setText(templateResponseList.get(2).getCoinCnt()+"");

                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Throwable t) {

            }
        });

    }

    private void refreshSendRedPStatue() {
        // Resets the portrait multiple radios to option 0; the landscape pair is not redrawn here.
        iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        multipleFlag = 0;
    }


    private void loadSendPacketCount() {

        // Same request as loadSendPacketList but answered by the count listener, which only
        // updates the badge.
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketCountListener, SeeLiveActivity.this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .chatroomId(getRoomHXID())
                .build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://api.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    private void loadSendPacketList() {

        // Loads the sent packets for the list panel; the listener opens it when there are any.
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketListListener, SeeLiveActivity.this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .chatroomId(getRoomHXID())
                .build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://api.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }
    private String getFenMiao(long timeMillis) {
        // Splits milliseconds into whole minutes and leftover seconds as "mm:ss": 185000 gives 3
        // minutes and 5 seconds, "03:05". Beyond 99 minutes the minutes simply print more digits.
        int minutes = (int) ((timeMillis / 1000) / 60);
        Log.d("initRedpacket", "ifminutes>5"+minutes);
        int seconds = (int) ((timeMillis - 1000 * 60 * minutes) / 1000);
        //"00:00"类型
        String ms = String.format("%02d:%02d", minutes, seconds);
        Log.d("initRedpacket", "getFenMiao: "+ms);

        return ms;
    }
    private String getFenMiao2(long timeMillis) {
        // Same formula as getFenMiao, used by the ring's label; only the log text differs.
        int minutes = (int) ((timeMillis / 1000) / 60);
        Log.d("initRedpacket", "分钟："+minutes);
        int seconds = (int) ((timeMillis - 1000 * 60 * minutes) / 1000);
        //"00:00"类型
        String ms = String.format("%02d:%02d", minutes, seconds);
        Log.d("initRedpacket", "getFenMiao:222222: "+ms);
        return ms;
    }

	private void refreshCanTakeRedacketList() {
		// Sorts the takeable packets, updates the badge and countdown, and shows or hides the take
		// icon. The first pass copies every packet with status "0"; the time difference it works
		// out there is only logged.
		if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
			List<RedPacketCanTakeResponse> redpacketCantakeList2 = new ArrayList<>();
			Log.d("bgsee", "for循环前：" + redpacketCantakeList.size());
			for (RedPacketCanTakeResponse redPacketCanTakeResponse : redpacketCantakeList) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				String stime = format.format(date);
				int stime2 = Integer.parseInt(stime.substring(17));
				int stime3 = Integer.parseInt(stime.substring(14, 16));
				String hetime = redPacketCanTakeResponse.getBeginTime();

				int hetime2 = Integer.parseInt(hetime.substring(17));
				int hetime3 = Integer.parseInt(hetime.substring(14, 16));
				int k = hetime2 + hetime3 * 60 - (stime2 + stime3 * 60);
				Log.d("initRedpacket", "for循环中：" + redpacketCantakeList.size() + "--系统当前time:" + stime + "---发红包hetime+" + hetime + "---kkk:" + k);
				Log.d("bgsee", "多少钱呢：" + redPacketCanTakeResponse.getCoinCnt() + "红包id：" + redPacketCanTakeResponse.getRedpacketId());
				redPacketCanTakeResponse.setRedpacketStatus("0");
				redpacketCantakeList2.add(redPacketCanTakeResponse);

			}
			redpacketCantakeList = redpacketCantakeList2;
			Log.d("bgsee", "for循环后：" + redpacketCantakeList.size());
			Log.e("redpacketCantakeList", redpacketCantakeList.toString());
			// Ascending by begin time, so index 0 becomes the earliest packet; the comparator
			// returns 1 or -1 and never 0.
			Collections.sort(redpacketCantakeList, new Comparator<RedPacketCanTakeResponse>() {
				@Override
				public int compare(RedPacketCanTakeResponse o1, RedPacketCanTakeResponse o2) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Long m1 = 0L;
					Long m2 = 0L;
					try {
						m1 = format.parse(o1.getBeginTime()).getTime();
						m2 = format.parse(o2.getBeginTime()).getTime();
					} catch (Exception e) {
						Log.e("redpacketCantakeList", "转化日期失败");
					}
					if (m1 >= m2) {
						return 1;
					} else {
						return -1;
					}
				}
			});

			// The badge shows the list size; the countdown label is hidden until the head packet
			// proves to start later.
			redPacketCntBtn.setText(redpacketCantakeList.size() + "");
			redPacketLeftTimerView.setVisibility(View.GONE);
			if (redpacketCantakeList == null) return;


			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			RedPacketCanTakeResponse redPacketCanTakeResponse = redpacketCantakeList.get(0);
			String stime = format.format(date);
			int stime2miao = Integer.parseInt(stime.substring(17));
			int stime3fen = Integer.parseInt(stime.substring(14, 16));
			int stime4shi = Integer.parseInt(stime.substring(11, 13));
			String hetime = redPacketCanTakeResponse.getBeginTime();
			int hetime2miao = Integer.parseInt(hetime.substring(17));
			int hetime3fen = Integer.parseInt(hetime.substring(14, 16));
			int hetime34shi = Integer.parseInt(hetime.substring(11, 13));
			// The full begin time and now are compared, in whole seconds. For example, a begin
			// time of 10:05:30 and a current time of 10:00:00 give 330 seconds until the first
			// packet starts.
			long beginMillis = 0;
			try {
				beginMillis = format.parse(hetime).getTime();
			} catch (Exception e) {
				Log.e("redpacketCantakeList", "转化日期失败");
			}
			// Whole seconds until the head packet begins; the division truncates toward zero, so
			// 2.9 seconds counts as 2.
			int k = (int) ((beginMillis - date.getTime()) / 1000);
			Log.e("dangqianshijian", "我1111是截取之后的字符: 时钟:" + stime4shi + "分钟：" + stime3fen + "-秒：" + stime2miao);
			Log.e("dangqianshijian", "我2222是截取之后的字符: 时钟:" + hetime34shi + "分钟：" + hetime3fen + "-秒：" + hetime2miao);
			Log.e("dangqianshijian", "做差: " + k);

			Log.e("dangqianshijian", "refreshCanTakeRedacketList: " + format.format(date));
			Log.e("dangqianshijian", "redPacketCanTakeResponse: " + redPacketCanTakeResponse.getBeginTime());
			if (redpacketCantakeList.size() > 1) {
				Log.e("dangqianshijian", "redPacketCanTakeResponse:第二个 " + redpacketCantakeList.get(1).getBeginTime());
			}

			// A countdown runs only when the head packet starts more than 2 and at most 5000
			// seconds from now; when it ends it calls this method again, so the next packet is
			// looked at.
			if (k > 2 && k <= 5000) {
				Log.d("loveisover", "refreshCanTakeRedacketList:  redPacketLeftTimerView.setVisibility(View.VISIBLE);");
				redPacketLeftTimerView.setVisibility(View.VISIBLE);

				// Posting to the main looper builds and starts the timer on the main thread, which
				// then runs its ticks.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Any running countdown is cancelled first so only one drives the label.
						if (redPacketLeftTimer != null) {
							redPacketLeftTimer.cancel();
						}
						redPacketLeftTimer = new CountDownTimer(k * 1000, 1000) {
							@Override
							public void onTick(long milliss) {
								redPacketLeftTimerView.setText(getFenMiao(milliss));
							}

							@Override
							public void onFinish() {
								Log.d("initRedpacket", "onResponse: two重新刷新红包：" + redpacketCantakeList.size());
								refreshCanTakeRedacketList();
							}
						};
						redPacketLeftTimer.start();
					}
				});
			}
			// mRedbao lets a restored screen bring the icon back.
			mRedbao = true;
			redPacketImgLayout.setVisibility(View.VISIBLE);
		} else {
			// An empty list shows 0, clears the countdown text and hides the icon as INVISIBLE.
			redPacketCntBtn.setText("0");
			redPacketLeftTimerView.setText("");

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (redPacketLeftTimer != null) {
						redPacketLeftTimer.cancel();
					}
				}
			});

			redPacketLeftTimer = null;
			mRedbao = false;
			redPacketImgLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshRedpacketProgress() {
		// Fills the wait panel from the head packet: sender icon and name, bean amount, and how
		// far the ring has run.
		Log.d("==============", redpacketCantakeList.toString());
		if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
			RedPacketCanTakeResponse redPacketCanTakeResponse = redpacketCantakeList.get(0);
			redpacketId = redPacketCanTakeResponse.getRedpacketId();
			Glide.with(getContext())
					.load(redPacketCanTakeResponse.getSendPacketUserIcon())
					.into(redpacketHeadImg);
			redpacketUsernameVal.setText(redPacketCanTakeResponse.getSendPacketUserName());
			Log.d("allmoney", "refreshRedpacketProgress: 一共多少钱" + redPacketCanTakeResponse.getCoinCnt());
			redpacketCoinVal.setText(redPacketCanTakeResponse.getCoinCnt() + "");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			String stime = format.format(date);
			int stime2miao = Integer.parseInt(stime.substring(17));
			int stime3fen = Integer.parseInt(stime.substring(14, 16));
			int stime4shi = Integer.parseInt(stime.substring(11, 13));
			String hetime = redPacketCanTakeResponse.getBeginTime();
			int hetime2miao = Integer.parseInt(hetime.substring(17));
			int hetime3fen = Integer.parseInt(hetime.substring(14, 16));
			int hetime34shi = Integer.parseInt(hetime.substring(11, 13));
			long beginMillis = 0;
			try {
				beginMillis = format.parse(hetime).getTime();
			} catch (Exception e) {
				Log.e("redpacketCantakeList", "转化日期失败");
			}
			int k = (int) ((beginMillis - date.getTime()) / 1000);
			Log.d("===============", stime + ",,,," + hetime);
			// A positive k starts the five-minute ring with 300000 - 1000k already elapsed: k = 90
			// starts at 210000, leaving 90 seconds, shown as "01:30". Zero or less turns the ring
			// into the take button at once.
			if (k > 0) {

				// While counting, the ring has no click listener, so it cannot be taken early.
				redpacketProgress.setCircleFlag(true);
				redpacketProgress.setTimeMillis(300000);
				redpacketProgress.setOnClickListener(null);
				redpacketProgress.invalidate();
				redpacketProgress.innerStart(300000 - 1000 * k);
				redpacketProgress.setVisibility(View.VISIBLE);
				redpacket_progress_icon.setVisibility(View.GONE);
			} else {
				Log.d("bgsee", "k<0红包准备好了: Ready()");
				redpacketProgressToTakeReady();

			}
		}
	}

	private void redpacketProgressToTakeReady() {
		// Turns the ring into the take button: stops the count at 100, clears its text, and
		// remembers this packet for the luck list.
		redpacketProgress.setCircleFlag(false);
		redpacketProgress.setProgress(100);
		redpacketProgress.stop();
		redpacketProgress.setText("");
		redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
		redpacketProgress.invalidate();
		redpacketProgress.setOnClickListener(null);

		latestTakeRedpacketId = redpacketId;
		// A multipleFlag of "0" or null shows the single-take animation; any other value shows the
		// multi-take one.
		for (RedPacketCanTakeResponse p : redpacketCantakeList) {
			if (redpacketId.equals(p.getRedpacketId())) {
				if (p.getMultipleFlag() != null) {
					if ("0".equals(p.getMultipleFlag())) {
						Glide.with(this)
								.load(R.drawable.redpacket_take_one)
								.asGif()
								.into(redpacket_progress_icon);
					} else {
						Glide.with(this)
								.load(R.drawable.redpacket_take_more)
								.asGif()
								.into(redpacket_progress_icon);
					}
				} else {
					Glide.with(this)
							.load(R.drawable.redpacket_take_one)
							.asGif()
							.into(redpacket_progress_icon);
				}
				break;
			}
		}
		redpacket_progress_icon.setVisibility(View.VISIBLE);
		redpacketProgress.setVisibility(View.GONE);
		redpacket_progress_icon.setOnClickListener(
				v -> {
					// Taking sends redpacketId. A successful row adds its amount to ktotal and
					// shows the total with two decimals rounded half up; taking 0.1 then 0.2 beans
					// shows "已抢到0.3乐豆".
					Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall = redPacketService.take(SaveCache.getToken(), redpacketId);
					redpacketTakeCall.enqueue(new Callback<BaseResultEntity<RedpacketTakeResponse>>() {

						@SuppressLint("SetTextI18n")
						@Override
						public void onResponse(Call<BaseResultEntity<RedpacketTakeResponse>> call, Response<BaseResultEntity<RedpacketTakeResponse>> response) {
							if (CallUtil.ok(response)) {
								RedpacketTakeResponse redpacketTakeResponse = response.body().getRow();
								if (redpacketTakeResponse != null) {
									// getCoinCnt is text, parsed as a float before adding.
									ktotal = ktotal + Float.parseFloat(response.body().getRow().getCoinCnt());
									ttotal = ktotal;
									Log.d("loveisover", "onResponse  ktotal--: " + ktotal);
									BigDecimal ee = new BigDecimal(ktotal);
									String ttotal2 = ee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
									redpacketYesCoinVal.setText("已抢到" + ttotal2 + "乐豆");
									ToastUtil.showToast(getContext(), "已抢到" + response.body().getRow().getCoinCnt() + "乐豆");
									showRedPacketGifAnim();
									iv_redpacket_take_q.setVisibility(View.VISIBLE);

									// Walks the list: the taken packet is marked status "1"; a
									// single-take packet is dropped and the yes panel shown, while
									// a multi-take packet stays. Then the list is re-sorted and
									// the balance reloaded.
									List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<>();
									for (RedPacketCanTakeResponse p : redpacketCantakeList) {
										if (redpacketId.equals(p.getRedpacketId())) {
											p.setRedpacketStatus("1");
											if (p.getMultipleFlag() == null || "0".equals(p.getMultipleFlag())) {
												redpacketWaitLayout.setVisibility(View.GONE);
												redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
												redpacketTakeYesLayout.setVisibility(View.VISIBLE);
											} else {
												tRedPacketCans.add(p);
											}
											continue;
										}
										tRedPacketCans.add(p);
									}
									// The list is replaced, not edited, so callers that still hold
									// the old list are not affected.
									redpacketCantakeList = tRedPacketCans;
									refreshCanTakeRedacketList();
								} else {
									redpacketWaitLayout.setVisibility(View.GONE);
									redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
									redpacketTakeYesLayout.setVisibility(View.VISIBLE);
								}
								refreshTotalCoin();
							} else {
								// When CallUtil.ok1 accepts the refused reply, the packet is
								// dropped. The yes panel is shown when a take just succeeded
								// (ttotal above 0), else the no panel; only the no-panel case
								// refreshes the list.
								if (CallUtil.ok1(response)) {
									Log.d("=======ddddd=======" + ktotal, response.body().toString());
									List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<RedPacketCanTakeResponse>();
									for (RedPacketCanTakeResponse p : redpacketCantakeList) {
										if (redpacketId.equals(p.getRedpacketId())) {
											continue;
										}
										tRedPacketCans.add(p);
									}
									redpacketCantakeList = tRedPacketCans;

									if (ttotal == 0) {
										redpacketWaitLayout.setVisibility(View.GONE);
										redpacketTakeNoLayout.getBackground().mutate().setAlpha(150);
										redpacketTakeNoLayout.setVisibility(View.VISIBLE);
										refreshCanTakeRedacketList();
									} else {
										redpacketWaitLayout.setVisibility(View.GONE);
										redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
										redpacketTakeYesLayout.setVisibility(View.VISIBLE);
									}
								}

								// ttotal is zeroed after any reply that is not ok, so the next
								// refusal shows the no panel.
								ttotal = 0;
							}
						}

						@Override
						public void onFailure(Call<BaseResultEntity<RedpacketTakeResponse>> call, Throwable t) {

						}
					});

				}
		);
	}

	private void showRedPacketGifAnim() {
		// Disposes the timer of a take animation still running, so the new one alone decides when
		// the view hides.
		if (redPGifDisposable != null && !redPGifDisposable.isDisposed()) {
			redPGifDisposable.dispose();
		}

		Glide.with(this)
				.load(R.drawable.redpacket_take_q)
				.asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.listener(new RequestListener<Integer, GifDrawable>() {
					@Override
					public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						// Sums every frame delay to get one pass of the GIF, then stops it and
						// hides the view after that long; 20 frames of 50 ms give 1000 ms.
						// repeat(1) makes the delayed item emit once.
						redPGifDisposable = Observable.just(resource)
								.flatMap(gifDrawable -> {
									GifDecoder decoder = gifDrawable.getDecoder();
									int frameCount = gifDrawable.getFrameCount();
									long duration = 0;
									for (int i = 0; i < frameCount; i++) {
										duration += decoder.getDelay(i);
									}
									Log.e("gif时间", duration + "");
									return Observable.just(gifDrawable)
											.delay(duration, TimeUnit.MILLISECONDS)
											.repeat(1);
								})
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(it -> {
									it.stop();
									iv_redpacket_take_q.setVisibility(View.GONE);
								});

						return false;
					}
				})
				.into(iv_redpacket_take_q);
	}





    private void initHostIfo() {
        // Fills the header with the anchor's avatar and name; a fan flag of "0" shows the follow
        // button and anything else shows the followed label.
        if (info != null) {
            liveMainUserImg.setImageURI(Uri.parse(info.getData().getIcon()));
            liveMainUserName.setText(info.getData().getNickname());
            if (info.getFans_flag().equals("0")) {
                liveMainUserGuanzhu.setVisibility(View.VISIBLE);
                liveMainuserguanzhus.setVisibility(View.GONE);
            } else {
                liveMainUserGuanzhu.setVisibility(View.GONE);
                liveMainuserguanzhus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected String getRoomHXID() {
        return info.getData().getHx_chatroom_id();
    }


    @Override
    protected String getLivekey() {
        return info.getData().getLive_key();
    }

    @Override
    protected String getFanFlag() {
        return null;
    }

    @Override
    protected RoomMessagesView getMessageView() {
        return messageView;
    }

    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {
        // The local info here is a UserInfo and hides the room-data field for the rest of this
        // method.
        UserInfo info = new UserInfo();
        info.setTt_icon(userInfo.getHead_url());
        info.setTt_level(userInfo.getLevel());
        info.setTt_nickName(userInfo.getNickname());
        info.setTt_userId(userInfo.getUser_id());
        info.setTt_phone(phone);
        // A new popup is built on every call and kept in userPop for the mute-check reply; a null
        // assistantFlag counts as false.
        userPop = new UserInfoPop(getContext(), info, hxid, assistantFlag == null ? false : assistantFlag.booleanValue());
        userPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A message whose source is "1" reopens the full audience list when the popup
                // closes; rows of that list set source from the user's level.
                if (userInfo.getSource() != null && userInfo.getSource().equals("1")) {
                    zx_list.setVisibility(View.VISIBLE);
                }
            }
        });
        userPop.setCallBack(new UserInfoPop.CallBack() {
            @Override
            public void tichu(String userid) {
                kickRoom(userid);
            }

            @Override
            public void guanzhu(String userid) {

            }

            @Override
            public void zhuye(String userid) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id",userid);
                startActivity(intent);
            }

            @Override
            public void jinyan(boolean isJinYan, String hxid, String phone, String userid) {// 禁言状态
                bannedPost(isJinYan, userid);
            }
        });
        // The popup anchors to the bottom of the player view.
        userPop.showAtLocation(PLVideoTextureView, Gravity.BOTTOM, 0, 0);
        // The mute check is sent only after userPop exists, since its reply writes into it.
        bannedDetail(userInfo.getUser_id());
        //获取禁言的详情
    }

    /**
     * Asks whether userid is muted in this room; the reply sets the popup's mute switch.
     */
    private void bannedDetail(String userid) {// 禁言状态

        GetSilenceCheckPostApi postEntity = new GetSilenceCheckPostApi(getSilenceCheckPostListener, this);
        GetSilenceCheckPostApi.Params params = new GetSilenceCheckPostApi.Params.Builder()
                .command("fanslist")
                .silenceUserId(userid)
                .liveKey(info.getData().getLive_key())
                .token(SaveCache.getToken())

                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void bannedPost(Boolean isbannedPost, String userid) {

        // isbannedPost is the user's current state: false sends a mute, true an unmute.
        if (!isbannedPost) {
            GetSilenceRoomPostApi postEntity = new GetSilenceRoomPostApi(getSilenceRoomListener, this);
            GetSilenceRoomPostApi.Params params = new GetSilenceRoomPostApi.Params.Builder()
                    .command("fanslist") //接口命令
                    .silenceUserId(userid) //被禁言人id
                    .liveKey(info.getData().getLive_key()) //直播密钥
                    .token(SaveCache.getToken()) //用户鉴权码
                    .build()
                    ;

            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } else {
            GetSilenceRoomCancelPostApi postEntity = new GetSilenceRoomCancelPostApi(getSilenceRoomCancelListener, this);
            GetSilenceRoomCancelPostApi.Params params = new GetSilenceRoomCancelPostApi.Params.Builder()
                    .command("fanslist") //接口命令
                    .silenceUserId(userid) //被禁言人id
                    .liveKey(info.getData().getLive_key()) //直播密钥
                    .token(SaveCache.getToken()) //用户鉴权码
                    .build()
                    ;

            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }

    private void kickRoom(String userid) {
        // Asks the server to remove userid from this live key's room; only the kick listener
        // reports the outcome.
        GetGrantkickRoomPostApi postEntity = new GetGrantkickRoomPostApi(kickRoomListListener, this);
        GetGrantkickRoomPostApi.Params params = new GetGrantkickRoomPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(info.getData().getLive_key())
                .kickUserId(userid)
                .token(SaveCache.getToken())
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private Handler getHandler() {
        // Lazily made main-thread handler; onDestroy clears its callbacks and drops it.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    private void initMessage() {
        // Joins the room's chat. Success keeps the room and posts the assistant check to the main
        // thread; failure toasts and starts the check directly, so templates load either way.
        EMClient.getInstance().chatroomManager().joinChatRoom(info.getData().getHx_chatroom_id(), new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                //加入聊天室成功
                chatroom = value;
                // The post moves the check onto the main thread.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        initAssistantPermission();
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                //加入聊天室失败
                ToastUtil.showToast(getContext(), "获取弹幕失败");
                initAssistantPermission();
            }
        });
    }

    private void initStateHolder() {
        // Makes the spacer as tall as the system status bar. If that dimen is not found the height
        // stays -1, which equals MATCH_PARENT.
        int actionBarHeight = -1;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            actionBarHeight = getResources().getDimensionPixelSize(resId);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateHolder.getLayoutParams();
        lp.height = actionBarHeight;
        stateHolder.setLayoutParams(lp);
    }

    private void initVideoView() {
        Log.e("调用了", "横屏");
        AVOptions options = new AVOptions();
        // mediacodec 0 keeps decoding in software; the buffer starts play after 500 ms and caps at
        // 4 s, opening retries five times with a 10 s timeout.
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 1);
        options.setInteger("fast-open", 1);
        // 设置连接重试次数
        options.setInteger("open-retry-times", 5);
        // 设置Log级别
        options.setInteger("log-level", 2);
        // 超时时间，以毫秒为单位 10 s
        options.setInteger("timeout", 10 * 1000);
        // 设置缓存区大小，单位是 ms
        options.setInteger("cache-buffer-duration", 500);
        // 设置最大缓冲区大小，单位是 ms
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        // 设置直播模式
        options.setInteger("live-streaming", 1);

        // Aspect mode 2 crops away black bars, per the player's own constant.
        PLVideoTextureView.setDisplayAspectRatio(2); // 自动裁剪 黑边
        PLVideoTextureView.setAVOptions(options); // 设置播放参数
        PLVideoTextureView.setVideoPath(video_url); // 设置视频路径
        Log.e("url", video_url);
        PLVideoTextureView.setOnPreparedListener(this); // 成功回调

        PLVideoTextureView.setOnErrorListener(this); //处理错误事件 在播放时候native出现Exception 并且回调 OnError()
        // Only landscape playback listens for size changes to refit the view.
        PLVideoTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        PLVideoTextureView.start(); // 配置完成后，使用此方法立即开始播放
    }

    private void initVideoView_Verticalscreen() {
        AVOptions options = new AVOptions();
        // 连接超时时间
        options.setInteger("timeout", 10 * 1000);
        // hardcode 方式修改视频的 Referer
        HashMap<String, String> headers = new HashMap<String, String>();
        // Portrait playback sends a fixed Referer header, seeks accurately and keeps a shorter 200
        // ms buffer.
        headers.put("Referer", "http://video.eebbk.net");
        options.setHashMap("http-head-refer", headers);
        // 设置精确 seek
        options.setInteger("accurate-seek", 1);
        //屏蔽硬件解码器
        options.setInteger("mediacodec", 0);
        //直播模式
        options.setInteger("live-streaming", 1);
        // 设置 log 输出级别
        options.setInteger("log-level", 0);
        // 设置缓存区大小，单位是 ms
        options.setInteger("cache-buffer-duration", 200);
        options.setInteger("cache-buffer-duration-speed-adjust", 0);
        options.setInteger("cache-filename_encode", 0);
        PLVideoTextureView.setAVOptions(options);
        PLVideoTextureView.setDisplayAspectRatio(2); // 自动裁剪 黑边
        PLVideoTextureView.setVideoPath(video_url); // 设置视频路径
        Log.e("url", video_url);
        PLVideoTextureView.setOnPreparedListener(this); // 成功回调
        PLVideoTextureView.setOnErrorListener(this); //处理错误事件 在播放时候native出现Exception 并且回调 OnError()
        PLVideoTextureView.start(); // 配置完成后，使用此方法立即开始播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mSpacing is only read on the first template display.
        mSpacing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void hxlogin() {
        // Logs into chat with the stored phone as account; with no stored phone nothing happens.
        // Success loads groups and conversations.
        if (!TextUtils.isEmpty(SaveCache.getPhone())) {
            EMClient.getInstance().login(SaveCache.getPhone(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                @Override
                public void onSuccess() {

                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Logger.e("登录聊天服务器成功！");
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    Logger.e("登录聊天服务器失败！");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown: dismiss the exit popup, cancel every timer and GIF disposable, quit the
        // polling thread, clear lists and handlers, release the gift animations and stop playback.
        if(mCheckinpopupboxPop != null) mCheckinpopupboxPop.dismiss();
        if (frequencyTimer != null) {
            frequencyTimer.cancel();
        }
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        if (null != ContinuousTimer) {
            ContinuousTimer.cancel();
        }
        if (redPacketLeftTimer != null) {
            redPacketLeftTimer.cancel();
        }
        if (redPGifDisposable != null) {
            redPGifDisposable.dispose();
        }
        if (bigGifDisposable != null) {
            bigGifDisposable.dispose();
        }
        // Quitting the thread ends the polling loop.
        if (null != handlerThread) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (livePeopleList != null) { // 在线用户
            livePeopleList.clear();
        }
        if (livePeopleMoreList != null) {
            livePeopleMoreList.clear();
        }
        if (sendPacketListModelList != null) {
            sendPacketListModelList.clear();
        }
        video_url = "";
        // Removing callbacks stops Polling from re-posting; nulling mPollHandler also ends its
        // re-post check.
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
            mPollHandler.getLooper().quit();
            mPollHandler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // The gift animation queue is released before playback stops.
        LPAnimationManager.release();
        PLVideoTextureView.setVideoPath(null);
        PLVideoTextureView.stopPlayback();
    }

    @Override
    public void onPrepared(int preparedValue) { // 准备

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation, which warns while a sign-in is pending; confirming
        // calls leaveRoom. Returning true keeps Back from closing the activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCheckinpopupboxPop = new CheckinpopupboxPop(getContext(), mWhethertoexit);
            mCheckinpopupboxPop.setCallBack(new CheckinpopupboxPop.onCallBack() {
                @Override
                public void cancel() {

                }

                @Override
                public void etermine() {
                    leaveRoom();
                }
            });
            mCheckinpopupboxPop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onError(int code, Object o) {
        boolean handled = false;
        LogUtilsnew.e("", "直播错误code：" + code);
        // Code -3 with no network toasts, finishes and reports handled; with a network it returns
        // false and leaves it to the player. Any other code is reported handled.
        switch (code) {
            case -3: // IO 错误
                if (!AppNetworkMgr.isNetworkConnected(getContext())) {
                    Logger.e("当前网络未连接");
                    ToastUtil.showToast(getContext(), "当前网络未连接！");
                    finish();
                    handled = true;
                }
                break;
            default:
                handled = true;
                break;
        }
        return handled;
    }

    public static boolean isFastClick() {
        // Every call records its time, so taps 600 ms apart keep counting as fast: calls at 5000,
        // 5600 and 6200 ms give false, true, true, and one at 7300 gives false again.
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < 1000;
        lastClickTime = time;
        return flag;
    }

    /****************************************** 计分 ****************************************************/

    private void getPointcoin() {
        // Loads the point balance and exchange ratio into pointcoinEntity.
        GetPointcoinPostApi postEntity = new GetPointcoinPostApi(getPointcoinListListener, this);
        GetPointcoinPostApi.Params params = new GetPointcoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void getGetPointexChangeCoin() {
        // Exchanges dintegralval points, which btn_ok sets just before opening the confirm dialog.
        GetPointexChangeCoinPostApi postEntity = new GetPointexChangeCoinPostApi(getGetPointexChangeCoinListener, this);
        GetPointexChangeCoinPostApi.Params params = new GetPointexChangeCoinPostApi.Params.Builder()
                .command("watchlivelist")
                .token(SaveCache.getToken())
                .exchangePoint(dintegralval + "")
                .build()
                ;

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }


    private void setCoinInputViewShow(Boolean isShow) {// 积分兑换
        // true turns the coin panel into point exchange (title, current points, input row, tip);
        // false restores recharge mode with the balance and templates.
        if (isShow) {
            coin_title_text.setText("积分兑换乐豆");
            coin_subtitle_text.setText("当前积分：" + integralval);
            ll_coin_input.setVisibility(View.VISIBLE);
            iv_coin_input_close.setVisibility(View.VISIBLE);
            coin_input_tip.setVisibility(View.VISIBLE);
            coin_layout_close.setVisibility(View.GONE);
            coin_subtitle_img.setVisibility(View.GONE);
            tv_coin_input.setVisibility(View.GONE);
            coinTotalVal.setVisibility(View.GONE);
            coinTemplateView.setVisibility(View.GONE);
        } else {
            coin_title_text.setText("充值");
            coin_subtitle_text.setText("余额：");
            coin_layout_close.setVisibility(View.VISIBLE);
            coin_subtitle_img.setVisibility(View.VISIBLE);
            tv_coin_input.setVisibility(View.VISIBLE);
            coinTotalVal.setVisibility(View.VISIBLE);
            coinTemplateView.setVisibility(View.VISIBLE);
            ll_coin_input.setVisibility(View.GONE);
            iv_coin_input_close.setVisibility(View.GONE);
            coin_input_tip.setVisibility(View.GONE);
        }
    }
    private void showSignBigDialog(int type, boolean clickable) {
        // Shows the sign dialog of the given type: 0 and 1 come from finished timers, 2 and 3 are
        // TIME and SERIE info, 4 is used when signing opens. A clickable dialog's confirm clicks
        // the sign-in entry, which signs through rewardClickView; otherwise no callback is set.
        if (signinDialog != null) {
            signinDialog.setType(type);
            // The callback is replaced each time, so a non-clickable call removes an earlier
            // confirm action.
            signinDialog.setCallBack(clickable?new SigninDialog.onCallBack() {
                @Override
                public void cancel() {
                }

                @Override
                public void etermine() {
                    findViewById(R.id.cl_signin_img_layout).performClick();
                }
            } : null);
            signinDialog.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Portrait reward, coin, red packet, sign-in and audience controls, all behind the login check
     * below.
     */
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
        // Guests get the login dialog and nothing else.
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
                // Fills the input with coin, the most whole beans the points buy.
                editContent.setText("" + coin);
                break;
            case R.id.btn_ok://确认兑换
                // Checks in order: empty, not a number, more than coin. Then coin is overwritten
                // with the entered amount and the points needed are ratio × amount: 12 beans at
                // 100 gives 1200. Until getPointcoin reloads, tv_all fills this entered amount.
                if (editContent.getText().toString().equals("")) {//如果输入的是空值，，，，因为不能强制转换
                    ToastUtil.showToast(this, "请输入要兑换的乐豆数量");
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(editContent.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "您最多可兑换" + coin + "个乐豆");
                    return;
                }
                if (num > coin) {
                    ToastUtil.showToast(this, "您最多可兑换" + coin + "个乐豆");
                    return;
                }
                coin = Integer.parseInt(editContent.getText().toString());
                // Reads the ratio from pointcoinEntity, which a successful balance reply has set.
                dintegralval = pointcoinEntity.getPointExchangeCoinRatio().intValue() * coin;
                new PointsCoinDialog.Builder()
                        .setTitle("兑换后可获得")
                        .setCoin(coin)
                        .setSubTitle("使用我的积分：" + dintegralval + "积分")
                        .setCallBack(new PointsCoinDialog.OnClickCallBack() {
                            @Override
                            public void onLeftClick() {

                            }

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
                // The danmu icon hides or shows only the message list, but shares mClearscreen
                // with the full clear.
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
                // Opens the sent-packets list through its listener.
                loadSendPacketList();
                break;
            case R.id.iv_send_packet_list_close://发出的红包列表关闭
                // Closing the list drops the selection.
                selectedModel = null;
                cl_send_packet_list.setVisibility(View.GONE);
                break;
            case R.id.live_main_guanzhong_count://进入观者列表
                // The full audience list opens only when the server allowed showing real users.
                if (showRealUserFlag != null && showRealUserFlag) {
                    peoplepage = 1;
                    getPeopleMore();
                    zx_list.setVisibility(View.VISIBLE);

                }

                break;
            case R.id.close_zx_list://退出观者列表
                zx_list.setVisibility(View.GONE);
                break;
            case R.id.cl_signin_img_layout://签到操作
                // Fast taps are dropped by isFastClick. An armed button signs in; otherwise TIME
                // and SERIE rules show their info dialog.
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
                // Opens the user popup for the anchor, passing the chat room id as the chat id.
                LiveRoomMessage msg = new LiveRoomMessage();
                msg.setUser_id(info.getData().getUser_id());
                msg.setNickname(info.getData().getNickname());
                msg.setLevel(info.getData().getLive_key());
                msg.setHead_url(info.getData().getIcon());
                showUserInfo(msg, info.getData().getHx_chatroom_id(), "");
                break;
            case R.id.btn_send_packet_peple://查看红包手气榜
                // The luck list needs a selected sent packet whose id is not empty; the id text is
                // parsed as a long.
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
                // Both no-panel buttons just close it.
                redpacketTakeNoLayout.setVisibility(View.GONE);
                break;
            case R.id.readpacket_take_yes_close: //有抢到 关闭按钮
            case R.id.redpacket_take_know://有抢到 知道了 按钮
                // Closing the yes panel resets the running total so the next take starts from
                // zero.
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
                // Opening the packet icon refreshes the ring from the head packet before showing
                // the wait panel.
                refreshRedpacketProgress();//刷新红包进度
                redpacketWaitLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.redpacket_finishImg: //红包结束按钮
                ccc2Layout.setVisibility(View.GONE);
                break;
            case R.id.redpacket_progress_close_img://红包等待UI 关闭按钮
                redpacketWaitLayout.setVisibility(View.GONE);
                break;
            // The three template items are a single choice: the tapped one gets the selected
            // background and redpacketTemplateIndex follows.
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
            // Going to recharge closes the red packet and gift panels, reloads the balance and
            // opens the coin list.
            case R.id.charge_pop_pay://去充值窗口 去充值按钮
                toChargePopLayout.setVisibility(View.GONE);
                refreshTotalCoin();
                redpacketTemplateLayout.setVisibility(View.GONE);
                presentLayout.setVisibility(View.GONE);
                coinParent.setVisibility(View.VISIBLE);
                coinLayout.setVisibility(View.VISIBLE);
                break;
            // Two pairs of timing radios exist; each pair only redraws its own views, but both
            // write redpacketTemplateMinute.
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

    private void initFan() {
        // The fan panel's header shows the anchor avatar.
        fan_img_headfront.setImageURI(Uri.parse(info.getData().getIcon()));
    }

    @OnClick({R.id.fan_linear, R.id.fan_btn_join, R.id.fan_btn_close})
    public void fanClick(View view){
        // Guests get the login dialog.
        if (!SaveCache.isIsLogin()) {
            showLoginDialog();
        }else{
            switch (view.getId()) {
                case R.id.fan_btn_close://点击取消
                    fan_layout_bottom.setVisibility(View.GONE);
                    break;
                case R.id.fan_btn_join:
                    // Joining is only sent when not yet a fan. Success hides the panel and marks
                    // the icon; any other reply shows the recharge prompt. A network failure does
                    // nothing.
                    if(!"1".equals(fanFlag)) {
                        Call<BaseResultEntity<String>> fanJoinCall = fanService.fanJoin(SaveCache.getToken(), SaveCache.getZhiboUserId(),info.getData().getLive_key());
                        fanJoinCall.enqueue(new Callback<BaseResultEntity<String>>() {
                            @Override
                            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                                if (response.isSuccessful() && response.body().getCode() == 1) {
                                    // fanFlag "1" makes the next panel open show the member
                                    // message.
                                    fan_layout_bottom.setVisibility(View.GONE);
                                    fanFlag = "1";
                                    Imfanlinears.setBackgroundResource(R.drawable.fensi_jairu_new);
                                } else {
                                    toChargePopLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

                            }
                        });
                    }
                    break;
                case R.id.fan_linear://粉丝团按钮
                    // Loads the anchor's fan count and join price; members see a disabled button
                    // with a member message.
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
                                if("1".equals(fanFlag)){
                                    fan_btn_join.setBackgroundResource(R.drawable.fan_btn_disable);
                                    fan_btn_join.setText("您已是该主播粉丝团成员");
                                }else{
                                    fan_btn_join.setBackgroundResource(R.drawable.fan_btn);
                                }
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

    private void showBigGifAnim(String animitionimg){
        if(animitionimg != null) {
            Log.e("Anim", animitionimg);
        }
        // Plays a big gift GIF once, skipping the memory cache, and hides the view after 1.2 times
        // the total frame delay. Null or empty input does nothing.
        if(!TextUtils.isEmpty(animitionimg)) {
            if (bigGifDisposable != null && !bigGifDisposable.isDisposed()) {
                bigGifDisposable.dispose();
            }
            ivGiftBig.setVisibility(View.VISIBLE);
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
                                        GifDecoder decoder = gifDrawable.getDecoder();
                                        int frameCount = gifDrawable.getFrameCount();
                                        long duration = 0;
                                        for (int i = 0; i < frameCount; i++) {
                                            // The compound assignment truncates each term to long:
                                            // a 45 ms frame adds 54 and a 33 ms frame adds 39,
                                            // from 39.6.
                                            duration += decoder.getDelay(i) * 1.2;
                                        }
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
                            return false;
                        }
                    })
                    .into(ivGiftBig);
        }
    }
    private void showLoginDialog() {
        // Confirming goes to login and finishes this activity.
        DialogUtils.showVisitorLoginDialog(this, () -> {
            UIUtils.toLogin(this);
            this.finish();
        });
    }

    @OnClick({R.id.present_give_btn, R.id.repacket_template_send_btn, R.id.repacket_template_send_img})
    public void clickRewardBiz(View view){
        // Gift and red packet send buttons; guests get the login dialog.
        if (!SaveCache.isIsLogin()) {
            showLoginDialog();
            return;
        }
        final String zhuboId = info.getData().getUser_id();
        final String hx_chatroom_id = info.getData().getHx_chatroom_id();
        switch (view.getId()){
            case R.id.present_give_btn:{//送礼物
                // A gift must be chosen in the grid first.
                if(presentAdapter.getGiftTemplateResponse() == null){
                    ToastUtils.showLongToast(getContext(),"请选择礼物");
                    break;
                }
                final String name = presentAdapter.getGiftTemplateResponse().getName();
                final String giftId = presentAdapter.getGiftTemplateResponse().getId();
                final String presentCoin = presentAdapter.getGiftTemplateResponse().getCoinCnt();
                // A gift whose name contains "红包" opens the custom red packet panel instead of
                // sending.
                if(name != null && name.indexOf("红包")>-1){//红包礼物
                    refreshSendRedPStatue();
                    ccc2Layout.setVisibility(View.VISIBLE);
                    ccc2Layout.getBackground().mutate().setAlpha(150);//0~255透明度值
                    break;
                }else{
                    if(sendPresentFlag) {
                        sendPresentFlag = false;
                        // The balance is read back from the label by dropping its last two
                        // characters, the "乐豆" suffix that refreshTotalCoin writes: "125.50乐豆"
                        // gives 125.50. The label must hold a number with that suffix.
                        String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                        final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                        // A gift dearer than the balance reopens sending and shows the recharge
                        // prompt.
                        if(userCoinCnt.compareTo(new BigDecimal(presentAdapter.getGiftTemplateResponse().getCoinCnt())) <0){
                            sendPresentFlag = true;
                            toChargePopLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        // The send goes out and the local animation is queued before the reply
                        // arrives.
                        Call<BaseResultEntity> giftGiveCall = giftService.give(SaveCache.getToken(), zhuboId, hx_chatroom_id, giftId);
                        giftGiveCall.enqueue(new Callback<BaseResultEntity>() {
                            @Override
                            public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                                if(response.isSuccessful() && response.body().getCode() == 1){
                                    // A successful reply subtracts the price from the label,
                                    // rounded down to two decimals.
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
                        GiftTemplateResponse giftTemplateResponse = presentAdapter.getGiftTemplateResponse();
                        LPAnimationManager.addSelfAnimalMessage(new AnimMessage(info.getUser_nickname(), info.getUser_icon(), 1, giftTemplateResponse.getName(), giftTemplateResponse.getImg()));
                        // Counting this gift under "nickname|gift" lets the chatroom_gift echo
                        // skip the small animation once.
                        Integer val = selfPresentMap.get(info.getUser_nickname() + "|" + giftTemplateResponse.getName());
                        if (val != null) {
                            val += 1;
                        } else {
                            val = 1;
                        }
                        selfPresentMap.put(info.getUser_nickname() + "|" + giftTemplateResponse.getName(), val);
                        // The 700 ms reset runs on the polling thread's handler; it only sets the
                        // flag.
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
                // Portrait custom red packet, guarded by mRedenvelope_two.
                if(mRedenvelope_two) {
                    String hbEtedStr = hbEted.getText().toString();
                    String hbEted2Str = hbEted2.getText().toString();
                    // The empty checks come first. Text that is not a whole number in range gets
                    // the range toast.
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
                        break;
                    } else if (inRange(hbEtedStr, 1, 1000000)) {
                        if (hbEted2Str.equals("")) {
                            ToastUtils.showLongToast(getContext(), "请输入红包个数！");
                            break;
                        } else if (inRange(hbEted2Str, 1, 1000)) {
                            int consumeCnt2 = Integer.parseInt(hbEtedStr);
                            int coinCnt2 = Integer.parseInt(hbEted2Str);
                            Log.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);
                            final String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                            final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                            // The amount must not exceed the balance; otherwise the recharge
                            // prompt replaces the panel.
                            if (userCoinCnt.compareTo(BigDecimal.valueOf((long) consumeCnt2)) < 0) {//余额不足
                                toChargePopLayout.setVisibility(View.VISIBLE);
                                redpacketTemplateLayout.setVisibility(View.GONE);
                                break;
                            }
                            mRedenvelope_two = false;
                            // The count is sent as the fifth argument and the amount as the
                            // BigDecimal.
                            Call<BaseResultEntity> giveCall = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf((long) consumeCnt2));
                            giveCall.enqueue(new Callback<BaseResultEntity>() {
                                @Override
                                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                    if (response.isSuccessful() && response.body().getCode() == 1) {
                                        ToastCustomUtils.showImgTost(SeeLiveActivity.this, 0);
                                        loadSendPacketCount();
                                        ccc2Layout.setVisibility(View.GONE);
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
                int coinCnt = 0;
                int peopleCnt = 0;
                String peopleCntStr = null;
                // Reads the chosen template back from its text: "×8" in the people label becomes 8
                // by dropping the first character, and the coin label is parsed whole. With no
                // valid index both stay 0.
                switch (redpacketTemplateIndex){
                    case 1:
                        peopleCntStr = redpacketItem01PeopleCntVal.getText().toString();
                        peopleCnt = Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem01CoinCnt.getText().toString());
                        break;
                    case 2:
                        peopleCntStr = redpacketItem02PeopleCntVal.getText().toString();
                        peopleCnt = Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem02CoinCnt.getText().toString());
                        break;
                    case 3:
                        peopleCntStr = redpacketItem03PeopleCntVal.getText().toString();
                        peopleCnt = Integer.parseInt(peopleCntStr.substring(1, peopleCntStr.length()));
                        coinCnt = Integer.parseInt(redpacketItem03CoinCnt.getText().toString());
                        break;
                    default:
                        break;
                }
                // The balance is read from the label with its suffix dropped, as for gifts.
                String userCoinCntStr = userCoinCntVal.getText().toString().substring(0, userCoinCntVal.getText().toString().length() - 2);
                final BigDecimal userCoinCnt = new BigDecimal(userCoinCntStr);
                if(userCoinCnt.compareTo(BigDecimal.valueOf((long) coinCnt)) < 0){//余额不足
                    toChargePopLayout.setVisibility(View.VISIBLE);
                    redpacketTemplateLayout.setVisibility(View.GONE);
                    break;
                }
                Log.e("redpacketTemplateMinute", "" + redpacketTemplateMinute);
                // Template packets send people count and bean amount with the current timing and
                // multiple.
                Call<BaseResultEntity> giveCall = redPacketService.give(SaveCache.getToken(), hx_chatroom_id, redpacketTemplateMinute, multipleFlag, peopleCnt, BigDecimal.valueOf((long) coinCnt));
                giveCall.enqueue(new Callback<BaseResultEntity>() {
                    @Override
                    public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                        if(response.isSuccessful() && response.body().getCode() == 1){
                            ToastCustomUtils.showImgTost(SeeLiveActivity.this,0);
                            loadSendPacketCount();
                        }else{
                            ToastUtils.showLongToast(getContext(), "发红包失败,请稍后再试");
                        }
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

    @OnClick({2131297213, 2131296562, 2131296955, 2131296952, 2131296948, 2131296944, 2131296946, 2131296942,
            2131296958, 2131297455, 2131296892, 2131296893, 2131296522, 2131296557, 2131297496, 2131296658, 2131296555,
            2131296953})
    public void onViewClicked(View view) {

        // Guests may still close the room; everything else asks them to log in.
        if (!SaveCache.isIsLogin() && view.getId() != R.id.live_main_close) {
            showLoginDialog();
        } else {
            switch (view.getId()) {
                case R.id.live_main_zan: //点赞
                    // Each like adds a heart and bumps the local counter; zan() decides whether to
                    // tell the server.
                    periscopeLayout.addHeart();
                    zan();
                    selfPraise++;
                    liveMainUserPraiseCnt.setText(selfPraise + " 本场点赞");

                    break;
                case R.id.live_main_close: //关闭页面
                    // Closing asks first, warning while a sign-in is pending; confirming calls
                    // leaveRoom.
                    mCheckinpopupboxPop = new CheckinpopupboxPop(getContext(), this.mWhethertoexit);
                    mCheckinpopupboxPop.setCallBack(new CheckinpopupboxPop.onCallBack() {
                        @Override
                        public void cancel() {


                        }

                        @Override
                        public void etermine() {
                            leaveRoom();
                        }
                    });
                    mCheckinpopupboxPop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.CENTER, 0, 0);


                    break;
                case R.id.live_main_edit: //添加文本评论
                    if (SaveCache.isIsLogin()) {
                        // Opens the comment input on the message view.
                        showInputView((RoomMessagesView) findViewById(R.id.message_view));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }

                    break;
                case R.id.live_main_add_share:  //直播间添加分享
                    // The function popup needs a successful assistant check; if the flag is still
                    // null the viewer is sent to login.
                    if (SaveCache.isIsLogin() && mAssistantFlag) {
                        if (assistantFlag != null) {
                            mGongnnegPop = new GongnnegPop(getContext(), assistantFlag, LiveType + "");
                            mGongnnegPop.setCallBack(new GongnnegPop.onCallBack() {
                                @Override
                                public void soucang() {

                                }

                                @Override
                                public void jubao() {
                                    getJuBaoList();

                                }

                                @Override
                                public void xiazai() {

                                }

                                @Override
                                public void delete() {

                                }

                                @Override
                                public void share(String type) {
                                    // Type "1" opens sharing, type "2" opens the add-quick-comment
                                    // dialog.
                                    if (type.equals("1")) {
                                        mLiveSharePop = new LiveSharePop(getContext(), "1");
                                        mLiveSharePop.setCallBack(new LiveSharePop.onCallBack() {
                                            @Override
                                            public void soucang() {

                                            }

                                            @Override
                                            public void jubao() {
                                                getJuBaoList();

                                            }

                                            @Override
                                            public void xiazai() {

                                            }

                                            @Override
                                            public void delete() {

                                            }

                                            @Override
                                            public void share(String type) {
                                                Log.e("url", SaveCache.getmShareUrl() + "");
                                                final String liveUrl =
                                                        SaveCache.getmShareUrl() + "&liveid=" + info.getData().getLive_key();
                                                if (!firstShare) {
                                                    // While firstShare is false, each share also reports
                                                    // the share to the chat service.
                                                    Call<BaseResultEntity> shareCall = hxService.share(SaveCache.getToken(), Long.valueOf(info.getData().getUser_id()), info.getData().getHx_chatroom_id());
                                                    shareCall.enqueue(new Callback<BaseResultEntity>() {
                                                        @Override
                                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                                                        }

                                                        @Override
                                                        public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                                                        }
                                                    });
                                                }
                                                // A room with a non-empty password cannot be shared.
                                                if (info.getData().getPassword() != null && !"".equals(info.getData().getPassword())) {
                                                    ToastUtil.showToast(getContext(), "不能分享加密房间");
                                                } else {
                                                    final String cover_url = info.getData().getCover_url();
                                                    final String title_name = info.getData().getTitle_name();

                                                    // The cover is downloaded and compressed off the
                                                    // main thread.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap thumb;
                                                            try {
                                                                InputStream coverStream = new URL(cover_url).openStream();
                                                                try {
                                                                    // Center-cropped to a 100 px square.
                                                                    thumb = SeeLiveActivity.centerSquareScaleBitmap(BitmapFactory.decodeStream(coverStream), 100);
                                                                } finally {
                                                                    coverStream.close();
                                                                }
                                                                if (thumb == null) {
                                                                    throw new IOException("cover image could not be decoded");
                                                                }
                                                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                                                thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
                                                                int options = 100;
                                                                // Recompresses from quality 100 in steps of 10 while
                                                                // the JPEG is over 32 KiB, stopping after quality 20
                                                                // since the loop ends when options reaches 10. A
                                                                // result still over the limit, or any I/O failure,
                                                                // falls back to the app icon.
                                                                while (output.toByteArray().length > 32 * 1024 && options != 10) {
                                                                    output.reset(); //清空output
                                                                    thumb.compress(Bitmap.CompressFormat.JPEG, options, output); // 这里压缩options%，把压缩后的数据存放到ByteArrayOutputStream中
                                                                    options -= 10;
                                                                }
                                                                // The square is recycled once its bytes are taken;
                                                                // the shared bitmap is decoded again from those
                                                                // bytes.
                                                                thumb.recycle();
                                                                byte[] result = output.toByteArray();
                                                                output.close();

                                                                thumb = BitmapFactory.decodeByteArray(result, 0, result.length);
                                                                if (result.length > 32 * 1024) {
                                                                    thumb = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                                }
                                                            } catch (IOException e) {
                                                                thumb = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                                Log.e("分享图片处理失败", e.getMessage());
                                                            }

                                                            // Types "1" and "2" pass the thumbnail to
                                                            // ShareUtil's shareLinkToWx and shareLinkToPYQ; "3"
                                                            // passes the cover URL to shareQQ instead.
                                                            switch (type) {
                                                                case "1":
                                                                    Log.e("分享url", liveUrl + "");
                                                                    new ShareUtil().shareLinkToWx(liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, thumb);
                                                                    break;
                                                                case "2":
                                                                    new ShareUtil().shareLinkToPYQ(liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, thumb);
                                                                    break;

                                                                case "3":
                                                                    new ShareUtil().shareQQ(getContext(), liveUrl, "我正在看 @" + info.getData().getNickname() + " 的直播，一起来吧！", title_name, info.getData().getCover_url());
                                                                    break;
                                                            }

                                                        }
                                                    }).start();


                                                }
                                            }

                                        });
                                        mLiveSharePop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.BOTTOM, 0, 0);
                                    } else if (type.equals("2")) {
                                        // Cancel clears textword; confirm keeps the text and adds
                                        // it as a quick comment.
                                        mPwdDialog = new EditkuaijieDialog.Builder().setTitle("添加直播间快捷评论").setCallBack(new EditkuaijieDialog.OnClickCallBack() {
                                            @Override
                                            public void onLeftClick() {
                                                mPwdDialog.dismiss();
                                                textword = "";

                                            }

                                            @Override
                                            public void onRightClick(String content) {
                                                textword = content;
                                                AddMsgTemplate(textword);
                                                mPwdDialog.dismiss();
                                            }
                                        }).build(getContext());
                                        mPwdDialog.show();
                                    }
                                }

                                @Override
                                public void Signin() {
                                    mToSign();

                                }

                                @Override
                                public void Clearscreen() {
                                    // Same toggle as Show_barrage, except hiding leaves the
                                    // sign-in entry as it is.
                                    if (!mClearscreen) {
                                        mClearscreen = true;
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

                                        if (mQujiangjie) {
                                            explain.setVisibility(View.VISIBLE);
                                        } else {
                                            explain.setVisibility(View.GONE);
                                        }
                                        if (mQiandao) {
                                            clSigninImgLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            clSigninImgLayout.setVisibility(View.INVISIBLE);

                                        }

                                        ReDanmuBar.setVisibility(View.VISIBLE);
                                        Re_Start_showing.setVisibility(View.GONE);
                                        mClearscreen = false;
                                        if (!mWofaredbao) {
                                            cl_send_packet.setVisibility(View.INVISIBLE);

                                        } else {
                                            cl_send_packet.setVisibility(View.VISIBLE);

                                        }
                                        if (!mRedbao) {
                                            redPacketImgLayout.setVisibility(View.INVISIBLE);

                                        } else {
                                            redPacketImgLayout.setVisibility(View.VISIBLE);

                                        }


                                        ivGiftBig.setVisibility(View.VISIBLE);
                                        liveMainGuanzhongCount.setVisibility(View.VISIBLE);
                                        liveMainGuanzhongList.setVisibility(View.VISIBLE);
                                        ReFunctionBar.setVisibility(View.VISIBLE);
                                        messageView.setVisibility(View.VISIBLE);
                                    }

                                }

                            });
                            mGongnnegPop.showAtLocation(PLVideoTextureView.getRootView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LoginWithCodeActivity.class);
                            startActivity(intent);
                        }
                    }

                    break;


                case R.id.live_main_user_guanzhu: //关注
                    if (SaveCache.isIsLogin()) {
                        // Follows the anchor when logged in; otherwise opens login.
                        follow();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.live_main_user_guanzhus:
                    if (SaveCache.isIsLogin()) {
                        follows();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), LoginWithCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.live_main_user_name://进入详情
                    // Opens the anchor's home page.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HomePageActivity.class);
                    intent.putExtra("user_id", info.getData().getUser_id());
                    startActivity(intent);
                    break;


                case R.id.close_goods_list:


                    // Closing the goods list brings the message list back.
                    messageView.setVisibility(View.VISIBLE);
                    goodsList.bringToFront();
                    goodsList.setVisibility(View.GONE);
                    break;

                case R.id.close_order_choose:
                    messageView.setVisibility(View.VISIBLE);
                    orderChoose.setVisibility(View.GONE);
                    break;

                case R.id.sub_goods:
                    // Buying needs both a loaded spec panel and a loaded shop list. A stock text
                    // of "0" toasts sold out; otherwise the chosen spec, count and prices go to
                    // LiveOrderActivity and the spec flag is cleared.
                    if (Guigeshangpin && sussou == 2) {
                        messageView.setVisibility(View.VISIBLE);


                        if (stockSum.getText().equals("0")) {

                            ToastUtils.showLongToast(getContext(), "商品已售罄");
                            orderChoose.setVisibility(View.GONE);
                            goodsList.setVisibility(View.GONE);
                        } else {
                            Intent intent1 = new Intent();
                            intent1.putExtra("tv", "1000/件");
                            intent1.putExtra("sum", sum.getText());
                            intent1.putExtra("price", goodsPrice.getText());
                            intent1.putExtra("goods_title", goodsTitle.getText());
                            intent1.putExtra("stock_sum", stockSum.getText());
                            intent1.putExtra("hidden_price", hiddenPrice.getText());
                            intent1.putExtra("goods_imgs", goods_imgs);
                            intent1.putExtra("goodsId", goodsId.getText());
                            intent1.putExtra("zhiboUserIds", zhiboUserId);
                            intent1.putExtra("unitId", unitId);
                            intent1.putExtra("fanPrice", fanPrice);
                            intent1.putExtra("fanFlag", fanFlag);
                            intent1.putExtra("zhibojian_id", info.getData().getLive_key());
                            orderChoose.setVisibility(View.GONE);
                            goodsList.setVisibility(View.GONE);
                            // live_id is read from this activity's own intent and passed on.
                            Log.e("直播间id11111", getIntent().getStringExtra("live_id"));
                            intent1.putExtra("live_id", getIntent().getStringExtra("live_id"));
                            intent1.setClass(getContext(), LiveOrderActivity.class);
                            startActivity(intent1);
                            Guigeshangpin = false;
                        }
                    }
                    break;

                case R.id.explain_goods_img:
                    Intent intent2 = new Intent(getContext(), GoodsDetailActivity.class);
                    // Request code 1 comes back through onActivityResult with result 6 to update
                    // the explain bar.
                    intent2.putExtra("url", "https://shop.example/?" + "token=" + SaveCache.getToken() + "&unitId=" + hidden_unid.getText());
                    intent2.putExtra("productId", Integer.parseInt(hidden_goods.getText().toString()));
                    intent2.putExtra("type", "1");
                    intent2.putExtra("hasOrdered", "false");
                    intent2.putExtra("onceState", hidden_onceState.getText());
                    startActivityForResult(intent2, 1);

                    break;
                case R.id.jian_sum://减少数量
                    // Decrease only while stock is above 0 and count above 1; increase stops at
                    // stock. With stock 3 and count 3, plus toasts "库存不足". A once-only product
                    // (enble "1") never goes above one.
                    if (Integer.parseInt(stockSum.getText().toString()) > 0 && Integer.parseInt(sum.getText().toString()) > 1) {
                        chooseSum.setText((Integer.parseInt(sum.getText().toString()) - 1) + "");
                        sum.setText((Integer.parseInt(sum.getText().toString()) - 1) + "");

                    } else if (Integer.parseInt(sum.getText().toString()) <= 1) {
                        ToastUtils.showLongToast(this, "最少购买一件");
                    }
                    break;
                case R.id.jia_sum://增加数量
                    // Both counters are kept equal.
                    if (enble.equals("1")) {
                        ToastUtils.showShortToast(getContext(), "该商品为新用户专享，只能购买一件");
                    } else {
                        if (Integer.parseInt(sum.getText().toString()) < Integer.parseInt(stockSum.getText().toString())) {
                            chooseSum.setText((Integer.parseInt(sum.getText().toString()) + 1) + "");
                            sum.setText((Integer.parseInt(sum.getText().toString()) + 1) + "");

                        } else if (Integer.parseInt(sum.getText().toString()) >= Integer.parseInt(stockSum.getText().toString())) {
                            ToastUtils.showShortToast(this, "库存不足");
                        }
                    }
                    break;
                case R.id.shop_package:
                    // i = 1 marks the load as opened by the viewer, so the reply shows the list.
                    i = 1;
                    getShopList();
                    break;
                case R.id.coin_confirm_button: //确定购买
                    // Creates a WeChat Pay order for the chosen template and passes the returned
                    // fields to the WeChat API; the signature is upper-cased. If sendReq accepts
                    // it, the panels close.
                    Call<BaseResultEntity<CoinOrderResponse>> call = rewardService.coinOrder(SaveCache.getToken(), "WXPAY", coinTemplateVO.getId());
                    call.enqueue(new Callback<BaseResultEntity<CoinOrderResponse>>() {
                        @Override
                        public void onResponse(Call<BaseResultEntity<CoinOrderResponse>> call, Response<BaseResultEntity<CoinOrderResponse>> response) {
                            if (response.isSuccessful()) {
                                CoinOrderResponse coinOrderResponse = response.body().getRow();
                                PayReq request = new PayReq();
                                request.appId = coinOrderResponse.getAppid();
                                request.partnerId = coinOrderResponse.getPartnerid();
                                request.prepayId = coinOrderResponse.getPrepayid();
                                request.packageValue = coinOrderResponse.getPkg();
                                request.nonceStr = coinOrderResponse.getNoncestr();
                                request.timeStamp = coinOrderResponse.getTimestamp();
                                request.sign = coinOrderResponse.getSign().toUpperCase();
                                // sendReq reports whether the request was handed to the WeChat
                                // app.
                                Boolean apisend = wxApi.sendReq(request);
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
                default:
                    break;
            }
        }
    }


    private void loadRedPacketList(Long redpid) {
        // Loads up to 999 takers of a packet from page 0 and shows them in the luck list, hiding
        // the yes and no panels.
        Call<BaseResultEntity<RedpacketTakeListResponse>> call = redPacketService.list(SaveCache.getToken(), redpid, 0, 999);
        call.enqueue(new Callback<BaseResultEntity<RedpacketTakeListResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<RedpacketTakeListResponse>> call, Response<BaseResultEntity<RedpacketTakeListResponse>> response) {
                if (CallUtil.ok(response)) {
                    List<RedpacketTakeListResponse.RedPacketTakeRes> data = response.body().getRow().getData();

                    //test begin
                    Log.d("loveisover", "onResponse: 手气:"+data);
                    // The sum is only logged.
                    float totalshouqi=0;
                    int m=data.size();
                    for(int i=0;i<m;i++) {
                        totalshouqi = totalshouqi + Float.parseFloat(data.get(i).getCoinCnt());
                        Log.d("loveisover", "onResponse第"+i+"次: " + "Name:" + data.get(i).getUserName() + "钱：" + data.get(i).getCoinCnt()+"一共:"+totalshouqi);
                    }
                    //test end
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    RedpacketListAdapter redpacketListAdapter = new RedpacketListAdapter(data);
                    redpacketTakeListRc.setLayoutManager(linearLayoutManager);
                    redpacketTakeListRc.setAdapter(redpacketListAdapter);
                    // The item decoration is added once, on the first load; it adds 10 px above
                    // every row.
                    if (redpacketTakeListDecoration == null) {
                        redpacketTakeListDecoration = new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                outRect.set(0, 10, 0, 0);
                            }
                        };
                        redpacketTakeListRc.addItemDecoration(redpacketTakeListDecoration);
                    }
                    redpacketTakeYesLayout.setVisibility(View.GONE);
                    redpacketTakeNoLayout.setVisibility(View.GONE);
                    redpacketTakeListLayout.getBackground().mutate().setAlpha(150);
                    redpacketTakeListLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<RedpacketTakeListResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化手气红包列表
     */
    private void initShouqiList() {
        // Resets the running total and opens the luck list for the packet last made takeable.
        ktotal =(float) 0;
        Log.d("loveisover", "onResponse:    ktotal=0;手气:"+ktotal);
        loadRedPacketList(latestTakeRedpacketId);
    }
    private void refreshTotalCoin() {

        // Reloads the bean balance into the gift and coin panel labels as a number plus "乐豆"; a
        // null total shows "0乐豆". The send buttons read that suffix back.
        Call<BaseResultEntity<MineInfoResponse>> mineCall = mineService.totalInfo(SaveCache.getToken());
        mineCall.enqueue(new Callback<BaseResultEntity<MineInfoResponse>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<MineInfoResponse>> call, Response<BaseResultEntity<MineInfoResponse>> response) {
                if (CallUtil.ok(response)) {
                    MineInfoResponse mineInfoResponse = response.body().getRow();
                    // Only an ok reply touches the labels.
                    if (mineInfoResponse.getTotalCoin() == null) {
                        userCoinCntVal.setText("0乐豆");
                        coinTotalVal.setText("0乐豆");
                    } else {
                        userCoinCntVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
                        coinTotalVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResultEntity<MineInfoResponse>> call, Throwable t) {

            }
        });
    }


    private void zan() {
        // firstPraise starts at 0 and rises after the checks, so the like API runs on taps 1, 11,
        // 21 and the chat praise on taps 1, 21, 41.
        if (firstPraise % 10 == 0) {
            //点赞接口
            ZanVideoPostApi postEntity = new ZanVideoPostApi(zanListener, (RxAppCompatActivity) getContext());
            ZanVideoPostApi.Params params = new ZanVideoPostApi.Params.Builder()
                    .command("praise")
                    .token(SaveCache.getToken())
                    .object_id(info.getData().getLive_key())
                    .type("2")
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
        // Every twentieth tap also records a praise with the chat service.
        if (firstPraise % 20 == 0) {
            //环信增加点赞记录
            Call<BaseResultEntity> pariseCall = hxService.parise(SaveCache.getToken(),
                    Long.valueOf(info.getData().getUser_id()), info.getData().getHx_chatroom_id());
            pariseCall.enqueue(new Callback<BaseResultEntity>() {
                @Override
                public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {

                }

                @Override
                public void onFailure(Call<BaseResultEntity> call, Throwable t) {

                }
            });
        }
        // The counter rises on every call, including calls from getPraise.
        firstPraise++;
    }


    //获取举报列表
    private void getJuBaoList() {
        // Shows loading and loads the report reasons; the reply shows the chooser.
        showLoading();

        JuBaoListPostApi postEntity = new JuBaoListPostApi(jubaoListListener, this);
        JuBaoListPostApi.Params params = new JuBaoListPostApi.Params.Builder()
                .command("tipoff_type")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //举报
    private void jubao(String source_id, String tipoff_type) {
        // Reports source_id with type "2" and the chosen reason.
        showLoading();

        JuBaoPostApi postEntity = new JuBaoPostApi(jubaoListener, this);
        JuBaoPostApi.Params params = new JuBaoPostApi.Params.Builder()
                .command("tipoff")
                .token(SaveCache.getToken())
                .type("2")
                .source_id(source_id)
                .tipoff_type(tipoff_type)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    //关注
    private void follow() {
        // Sends a follow (type 1) only while Fans_flag is "0".
        showLoading("正在关注");
        if (Fans_flag.equals("0")) {
            FollowPostApi postEntity = new FollowPostApi(followListener, this);
            FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                    .command("follow")
                    .token(SaveCache.getToken())
                    .type(1)
                    .follow_user_id(info.getData().getUser_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }

    private void follows() {
        // Sends an unfollow (type 0) only while Fans_flag is "1".
        showLoading("正在取消关注");
        if (Fans_flag.equals("1")) {
            FollowPostApi postEntity = new FollowPostApi(followListeners, this);
            FollowPostApi.Params params = new FollowPostApi.Params.Builder()
                    .command("follow")
                    .token(SaveCache.getToken())
                    .type(0)
                    .follow_user_id(info.getData().getUser_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }
    }





    private void leaveRoom() {
        // Tells the server the viewer left this live id; the listener finishes the activity on
        // reply or error.
        showLoading("离开直播间");
        LeaveRoomPostApi postEntity = new LeaveRoomPostApi(leaveRoomListener, this);
        LeaveRoomPostApi.Params params = new LeaveRoomPostApi.Params.Builder()
                .command("leave_live")
                .token(SaveCache.getToken())
                .live_id(info.getData().getId())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void getPraise() {
        // Polled praise count: a server count at or above the local one replaces it; a lower one
        // calls zan(), which may resend according to the counter. Local 12 and server 10 calls
        // zan; server 15 shows "15 本场点赞".
        Call<BaseResultEntity<Integer>> call = praiseService.praiseCount(info.getData().getLive_key());
        call.enqueue(new Callback<BaseResultEntity<Integer>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
                if (CallUtil.ok(response)) {
                    // selfPraise then follows the server, so later local taps count up from it.
                    if (response.body().getRow() >= selfPraise) {
                        selfPraise = response.body().getRow();
                        liveMainUserPraiseCnt.setText(String.valueOf(response.body().getRow()) + " 本场点赞");
                    } else {
                        zan();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

            }
        });
    }


    private static boolean inRange(String text, int min, int max) {
        // True only for a whole number in [min, max]: with 1 and 1000, "1000" passes, while "0",
        // "1001", "2.5" and "" fail.
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
    {
        // Scales the shorter side to edgeLength and crops the central square. 400×300 with edge
        // 100: longer edge 100·400/300 = 133 in int arithmetic, scaled to 133×100, cut at x 16, y
        // 0. If either side is already at most edgeLength the input is returned unscaled; null or
        // a non-positive edge gives null, as does a failed scale or crop.
        if(null == bitmap || edgeLength <= 0)
        {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if(widthOrg > edgeLength && heightOrg > edgeLength)
        {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (int)(edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            // The longer side gets longerEdge and the shorter side edgeLength.
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
            catch(Exception e){
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled copy is recycled after cropping; the input bitmap is left to the
                // caller.
                scaledBitmap.recycle();
            }
            catch(Exception e){
                return null;
            }
        }

        return result;
    }

    private Bitmap cropBitmap(Bitmap bitmap) {

        // For 400×300: centre 200,150; the smaller half is 150, so width 75, height 62, cut from
        // 66,50.
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        int retX = w/2;
        int retY = h/2;
        int retW=0;
        int retH=0;
        // 取半宽、半高中较小者的一半
        if ( retX>=retY ) {
            retW = retY/2;
            // Height is width divided by 1.2, truncated.
            retH = (int)(retW/1.2);
        } else {
            retW = retX/2;
            retH = (int)(retW/1.2);
        }

        return Bitmap.createBitmap(bitmap, retX/3, retY/3, retW, retH, null, false);
    }

    private void initPepleMore() {
        // Full audience list and its adapter; tapping a row hides the list and opens the user
        // popup, with the message source set from the user's level.
        livePeopleMoreList = new ArrayList<>();
        myPeopleMoreListAdapter = new PeopleMoreListViewAdapter(getContext(), livePeopleMoreList);
        myPeopleMoreListAdapter.setObserver((v, model) -> {
            LiveRoomMessage msg = new LiveRoomMessage();
            msg.setUser_id(model.getUserId());
            msg.setNickname(model.getNickname());
            msg.setLevel(model.getUserLevel());
            msg.setHead_url(model.getUserIcon());
            msg.setSource(model.getUserLevel());
            zx_list.setVisibility(View.GONE);
            showUserInfo(msg, model.getUserId(), model.getPhone());
        });
        zx_list_view.setAdapter(myPeopleMoreListAdapter);
    }



    private void getPeopleMore() {
        // Loads one page of up to 2000 viewers for the full list.
        GetLivePeopleMoreListPostApi postEntity = new GetLivePeopleMoreListPostApi(getPeopleMoreListListener,this);
        GetLivePeopleMoreListPostApi.Params params = new GetLivePeopleMoreListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(info.getData().getLive_key())
                .page(""+peoplepage)
                .size("2000")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }
    private void getPeople() {
        // Loads the audience strip and count; Polling calls it every five seconds.
        getLivePeopleListPostApi postEntity = new getLivePeopleListPostApi(getPeopleListListener,this);
        getLivePeopleListPostApi.Params params = new getLivePeopleListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(info.getData().getLive_key())
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }




    //请求检查直播是否打开
    private void checkLiveIsOpen() {
        // Asks whether the live is running; the listener closes the room when it has not started,
        // has ended or was banned.
        CheckLiveClassifyPostApi postEntity = new CheckLiveClassifyPostApi(checkLiveClassifyListener, this);
        CheckLiveClassifyPostApi.Params params = new CheckLiveClassifyPostApi.Params.Builder()
                .command("livepolling")
                .live_key(info.getData().getLive_key())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }


    public void getShopList() {
        // Loads the first 10 products of the anchor's shop; a non-numeric anchor id lands in the
        // catch.
        try {
            GetShopListPostApi postEntity = new GetShopListPostApi(shopListListener, this);
            GetShopListPostApi.Params params = new GetShopListPostApi.Params.Builder()
                    .page(0)
                    .size(10)
                    .token(SaveCache.getToken())
                    .vuserId(Integer.valueOf(zhiboUserId))
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {

            ToastUtils.showLongToast(this,"网络异常，请稍后重试");
        }

    }

    public void explainItem(String productId, Integer flg) {
        // flg 0 asks to explain productId; any other flag sends the request without a product id.
        try {
            GetExplainItemPostApi postEntity = new GetExplainItemPostApi(getExplainItemListener, this);
            GetExplainItemPostApi.Params params = null;
            if (flg == 0) {
                params = new GetExplainItemPostApi.Params.Builder()
                        .hxChatroomId(getRoomHXID())
                        .productId(productId)
                        .token(SaveCache.getToken())
                        .build();
            } else {
                params = new GetExplainItemPostApi.Params.Builder()
                        .hxChatroomId(getRoomHXID())
                        .token(SaveCache.getToken())
                        .build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {
            ToastUtils.showShortToast(getContext(), "网络异常，请稍后重试");

        }
    }


    //商品详情
    public void getGoodsDetail(String ProductId) {
        // Loads the specs of one product for the spec panel.
        try {
            GetGoodsPostApi postEntity = new GetGoodsPostApi(getGoodsListener, this);
            GetGoodsPostApi.Params params = new GetGoodsPostApi.Params.Builder()
                    .token(SaveCache.getToken())
                    .vuserId(Integer.valueOf(zhiboUserId))
                    .productId(ProductId)
                    .chatroomId(info.getData().getHx_chatroom_id())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/shop-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } catch (Exception e) {

            ToastUtils.showShortToast(getContext(),"网络异常");

        }


    }


    /**
     * Runs on the polling thread. Each pass checks the status, reloads the audience and praise,
     * and re-posts itself five seconds later while mPollHandler exists. If the chat client reports
     * no earlier login it logs in and rejoins the room.
     */
    private class Polling implements Runnable {

        @Override
        public void run() {
            checkLiveIsOpen();
            getPeople();
            getPraise();
            if (mPollHandler != null){
                mPollHandler.postDelayed(this, 5000L);//这里一定要调用循环定时器，不然只定时一次
            }
            Log.e("环信----------------",EMClient.getInstance().isLoggedInBefore()+"---"+EMClient.getInstance().isConnected());
            // The rejoin failure toast is the only report; success does nothing more.
            if (!EMClient.getInstance().isLoggedInBefore()){
                hxlogin();
                EMClient.getInstance().chatroomManager().joinChatRoom(info.getData().getHx_chatroom_id(), new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom emChatRoom) {

                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showToast(getContext(),"获取弹幕失败");
                    }
                });
            }
        }
    }

    /**
     * Sign-in countdown: each tick writes mm:ss to the label and to the dialog; at the end the
     * sign button shows, signing is armed and the dialog opens with the timer's type.
     */
    public class MyCountDownTimer extends CountDownTimer {

        private int type = 0;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            this.type = type;
        }

        @Override
        public void onTick(long l) {
            tvSigninLeftTimer.setText(getFenMiao(l));
            if (signinDialog !=null){
                signinDialog.setTiming(getFenMiao(l));
            }
        }

        @Override
        public void onFinish() {
            tvSigninLeftTimer.setVisibility(View.GONE);

            ImSigninQiandao.setVisibility(View.VISIBLE);
            // The application context is used for the GIF load.
            Glide.with(getApplicationContext()).load(R.mipmap.jijiqiandao_gif).asGif().into(ImSigninQiandao);
            mAllowsignin = true;

            showSignBigDialog(type,true);
        }
    }

    /**
     * 在线的人
     */
    class MyPeopleListAdapter extends BaseAdapter {

        /**
         * BaseAdapter for audience faces: avatar, coin total when present, and a rank background
         * for ranks 1 to 3.
         */
        @Override
        public int getCount() {
            return livePeopleList == null ? 0 : livePeopleList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when given; otherwise the row layout is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_people, null);
            }
            SimpleDraweeView img = convertView.findViewById(R.id.live_main_guanzhong);
            img.setImageURI(Uri.parse(livePeopleList.get(position).getIcon()));
            TextView present = convertView.findViewById(R.id.ic_personal_present_cnt);
            Long totalCoinCnt=livePeopleList.get(position).getTotalCoinCnt();
            Integer rank=livePeopleList.get(position).getRank();
            // Without a coin total the count label is left as it was.
            if(totalCoinCnt!=null){
                present.setText(totalCoinCnt+"");
                if(rank!=null&&rank==1){
                    present.setBackgroundResource(R.drawable.present_r1);
                }else if(rank!=null&&rank==2){
                    present.setBackgroundResource(R.drawable.present_r2);
                }else if(rank!=null&&rank==3){
                    present.setBackgroundResource(R.drawable.present_r3);
                }
            }
            return convertView;

        }
    }

    /**
     * Handles chat command messages. Each action string is parsed as JSON into a Map and switched
     * on its event; handled events set rewardflag, and unhandled ones are parsed again as
     * GetCmdMessageResponseData for explain and explain_end. UI changes go through runOnUiThread.
     * A NullPointerException is only printed; any other exception also toasts.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
        try {
            Log.e("bgsee","收到CmdmessageReceived6566");
            final Gson gson   =new Gson();

            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody)message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                Log.d("bgsee","onCmdMessageReceived"+String.format("透传消息：action:%s,message:%s", action,message.toString()));
                EMLog.d("SeeLiveActivity",String.format("透传消息：action:%s,message:%s", action,message.toString()));
                Log.d("SeeLiveActivity",String.format("透传消息：action:%s,message:%s", action,message.toString()));
                boolean rewardflag = false;
                final Map map=gson.fromJson(action, Map.class);

                final String event = String.valueOf(map.get("event"));
                Log.d("bgsee","eventeventeventevent:"+event);
                Log.e("============",map.toString());
                switch (event) {

                    case "live_msg_template" :{
                        Log.e("场链接","111");
                        Addswitch=1;
                        ListMsgTemplate();
                        rewardflag = true;
                    }break;

                    // A new packet is appended and the list re-sorted on the UI thread.
                    case "redpacket_plus": {
                        //发红包
                        RedPacketCanTakeResponse data = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                        if (org.apache.commons.collections.CollectionUtils.isEmpty(redpacketCantakeList)) {
                            redpacketCantakeList = new ArrayList<>();
                        }
                        Log.d("bgsee", "HX_CMD_TYPE_REDPACKET_PLUS: data：" + data);
                        redpacketCantakeList.add(data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCanTakeRedacketList();
                                Log.d("bgsee", "HX_CMD_TYPE_REDPACKET_PLUS: four透传消息重新刷新红包：" + redpacketCantakeList.size());
                            }
                        });
                        rewardflag = true;
                    }break;
                    // A finished packet is removed by id and the running total reset.
                    case "redpacket_minus": {
                        RedPacketCanTakeResponse minusData = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                        Log.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: minusData："+ minusData);
                        ktotal = 0;
                        if (org.apache.commons.collections.CollectionUtils.isEmpty(redpacketCantakeList)) {
                            redpacketCantakeList = new ArrayList<>();
                        } else {
                            //不为空剔除这个数据
                            Log.d("bgsee","不为空剔除这个数据: minusData："+minusData.getRedpacketId());
                            List<RedPacketCanTakeResponse> redpacketCantakeList3 = new ArrayList<>();

                            for (RedPacketCanTakeResponse redPacketCanTakeResponse : redpacketCantakeList) {

                                if (redPacketCanTakeResponse.getRedpacketId().equals(minusData.getRedpacketId())) {
                                    Log.d("bgsee","有一个空的红包: "+minusData.getRedpacketId());

                                } else {
                                    Log.d("bgsee","没有空的红包么？？？: "+minusData.getRedpacketId());
                                    redpacketCantakeList3.add(redPacketCanTakeResponse);
                                }
                            }

                            redpacketCantakeList = redpacketCantakeList3;

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: 前five透传消息重新刷新红包："+ redpacketCantakeList.size());
                                refreshCanTakeRedacketList();
                            }
                        });

                        rewardflag = true;
                    }break;
                    // Assistant grant and release compare assistantId with this user's id as text
                    // and update the message view's quick-reply state.
                    case "control_grant_assistant":{//授权助理
                        final Map grantMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);

                        Log.e("json", "" + map.get("data").toString());

                        runOnUiThread(() -> {
                            if (grantMap != null && grantMap.get("assistantId").equals(String.valueOf(SaveCache.getUserId()))) {
                                assistantFlag = true;
                                messageView.assistantFlag = assistantFlag;
                                messageView.onQuick_Reply();
                            }
                        });

                        rewardflag = true;
                    }
                    break;
                    case "control_release_assistant":{//解除授权助理
                        final Map releaseMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);
                        Log.e("json", "" + map.get("data").toString());
                        runOnUiThread(() -> {
                            if (releaseMap != null && releaseMap.get("assistantId").equals(String.valueOf(SaveCache.getUserId()))) {
                                assistantFlag = false;
                                messageView.assistantFlag = assistantFlag;
                                messageView.onQuick_Reply();
                            }
                        });

                        rewardflag = true;
                    }
                    break;
                    // A fan event for this user sets the fan flag; any event with imgUrl plays its
                    // GIF.
                    case "chatroom_fan": {//关注主播
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final Map grandtMap = gson.fromJson(gson.toJson(map.get("data")), Map.class);
                                if (grandtMap != null && grandtMap.get("fanUserId").equals(String.valueOf(SaveCache.getUserId()))) {
                                    fanFlag = "1";
                                    messageView.fanFlag = fanFlag;
                                }
                                if (grandtMap.get("imgUrl") != null) {
                                    showBigGifAnim(grandtMap.get("imgUrl").toString());
                                }
                            }
                        });

                        rewardflag = true;
                    }

                    break;



                    // A kick naming this user toasts and leaves the room.
                    case "chatroom_kick": {
                        KickRoomHxResponse kickRoomHxResponse = gson.fromJson(gson.toJson(map.get("data")), KickRoomHxResponse.class);
                        if (kickRoomHxResponse != null && kickRoomHxResponse.getKickUserId().equals("" + info.getUser_id())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showOkToast(getContext(),"您被踢出直播间！");
                                    leaveRoom();
                                }
                            });
                        }
                        rewardflag = true;
                    }
                    break;


                    // Every gift plays its big animation. The small one is skipped once per gift
                    // this viewer sent, since sending queued it already.
                    case "chatroom_gift": {//送礼物

                        GiftHxResponse giftHxResponse = gson.fromJson(gson.toJson(map.get("data")), GiftHxResponse.class);
                        Integer cnt =selfPresentMap.get(giftHxResponse.getUserName()+"|"+giftHxResponse.getGiftName());
                        runOnUiThread(() -> {
                            //主会场大动画
                            showBigGifAnim(giftHxResponse.getAnimitionimg());
                        });

                        // An echo with no count left queues the small animation; otherwise the
                        // count drops by one.
                        if(cnt==null || cnt<1){
                            //礼物小弹幕
                            LPAnimationManager.addAnimalMessage(new AnimMessage(giftHxResponse.getUserName(), giftHxResponse.getUserIcon(), 1, giftHxResponse.getGiftName(), giftHxResponse.getGiftImage()));
                        }else {
                            cnt--;
                            selfPresentMap.put(giftHxResponse.getUserName()+"|"+giftHxResponse.getGiftName(),cnt);
                        }
                        rewardflag = true;
                    }
                    break;

                    // A sign-in command arms the button and opens the sign dialog.
                    case "live_sign_info": {

                        Log.e("收到cmd", "准备更新签到");

                        //收到签到之后允许更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWhethertoexit = true;
                                ImSigninQiandao.setVisibility(View.VISIBLE);//签到动图
                                clSigninImgLayout.setVisibility(View.VISIBLE); //签到动图点击层
                                Glide.with(SeeLiveActivity.this).load(R.mipmap.jijiqiandao_gif).asGif().into(ImSigninQiandao);
                                mAllowsignin = true;
                                showSignBigDialog(4, true);

                            }
                        });

                    }

                    rewardflag = true;
                    break;


                }

                // Only events the switch did not handle are parsed a second time.
                if (!rewardflag) {
                    final GetCmdMessageResponseData datas = gson.fromJson(action, GetCmdMessageResponseData.class);

                    // explain_end hides the bar; explain fills it with the product's image, price,
                    // ids and once-state and sets mQujiangjie.
                    if (datas.getEvent().equals("explain_end")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                explain.setVisibility(View.GONE);
                            }
                        });

                    }else if(datas.getEvent().equals("explain")){

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mQujiangjie = true;//去讲解
                                Glide.with(getContext()).load(datas.getData().getImg()).into(explain_goods_img);

                                explain_goods_price.setText("￥"+datas.getData().getPrice());
                                hidden_goods.setText(datas.getData().getProductId());
                                hidden_unid.setText(datas.getData().getUnitId());
                                hidden_onceState.setText(datas.getData().getOnceState());

                                explain.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception o){
            o.printStackTrace();
            ToastUtils.showShortToast(getContext(),"网络异常");
        }
    }


    /**
     * Sends a quick-comment template by id; the room's live key and the stored token are used
     * instead of the passed ones.
     */
    @Override
    public void doSomeSing(String liveKey, String liveMsgTemplateId,String token) {
       // sendLiveTemplateMsg
        Call<BaseResultEntity<String>> fanJoinCall = fanService.sendLiveTemplateMsg(SaveCache.getToken(), info.getData().getLive_key(), liveMsgTemplateId);
        fanJoinCall.enqueue(new retrofit2.Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

            }
        });

    }

    /**
     * A name tap opens the user popup, except for type "wx", which only toasts.
     */
    @Override
    public void doClickonsubtitles(String user_id, String Nickname,String User_icon,String type,String Level) {
        if (!type.equals("wx")) {
            LiveRoomMessage msg=new LiveRoomMessage();
            msg.setUser_id(user_id);
            msg.setNickname(Nickname);
            msg.setLevel(Level);
            msg.setHead_url(User_icon);
            showUserInfo(msg,user_id,"");
        } else {
            Toast.makeText(this, "微信用户不可点击", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doRemoveMsgTemplate(String liveMsgTemplateId) {
        rEmoveMsgTemplate(liveMsgTemplateId);
    }

    @Override
    public void Hideshowbarrage() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result 6 from the goods page started with code 1: "explain_end" hides the explain bar,
        // anything else refills it from the extras.
        if (requestCode == 1 && resultCode == 6) {
            Log.e("onActivityResult", data.toString());
            if (data.getStringExtra("event").equals("explain_end")) {
                explain.setVisibility(View.GONE);
            } else {
                Glide.with(getContext()).load(data.getStringExtra("img")).into(explain_goods_img);
                explain_goods_price.setText("￥"+data.getStringExtra("price"));
                hidden_goods.setText(data.getStringExtra("productid"));
                hidden_unid.setText(data.getStringExtra("unitIds"));
                hidden_onceState.setText(data.getStringExtra("onceState"));
                explain.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
}
