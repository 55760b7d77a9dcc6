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
    private String zhiboUserId;
    @BindView(R.id.Im_fan_linear)
    ImageView Imfanlinears;
    private String Fans_flag;
    //礼物服务
    private GiftService giftService;
    private String fanPrice;
    private PointcoinResponse pointcoinEntity;
    private PraiseService praiseService;

    @BindView(R.id.user_coin_cnt_val)
    TextView userCoinCntVal;
    /**
     * These plain fields are not bound by ButterKnife and stay null until assigned in code.
     */
    private Button zhu_btn_close;
    /**
     * The view with id live_main_user_guanzhus is bound to liveMainuserguanzhus, not to
     * live_main_user_guanzhus here.
     */
    private TextView Show_barrage, live_main_user_guanzhus;
    /**
     * The view with id relAll is bound to allRel, not to this relAll field.
     */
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
     * Null until room data is assigned.
     */
    private LiveRoomInfoData info;

    /**
     * 打赏服务
     */
    private RewardService rewardService;
    // 充值弹窗
    @BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;
    /**
     * Not bound by ButterKnife, like the other Heng_ views below, so it is null until assigned in
     * code.
     */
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

    private boolean mWhethertoexit;

    /**
     * Starts at 0 until a count is assigned.
     */
    private int mSignTotalTimes;//需要签到的次数
    MyCountDownTimer myCountDownTimer;
    private TimesigninDialog mTimesigninDialog;
    private SigninonceDialog mSigninonceDialog;

    //红包服务
    private RedPacketService redPacketService;

    @BindView(R.id.iv_redpacket_take_q)
    ImageView iv_redpacket_take_q;

    /**
     * The annotation and its field span two lines; the field bound here is redPacketCntBtn.
     */
    @BindView(R.id.red_packet_cnt_btn) //红包数量按钮
            Button redPacketCntBtn;
    /**
     * A CountDownTimer keeps calling back until cancel() is called on it; holding the reference in
     * a field is what allows that.
     */
    private CountDownTimer redPacketLeftTimer;//红包剩余时间
    @BindView(R.id.red_packet_leftTimer)
    TextView redPacketLeftTimerView;
    /**
     * Held so the Rx subscription can be disposed; a live subscription keeps running after the
     * view it drives is gone.
     */
    Disposable redPGifDisposable;//红包gif

    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    private PeopleListAdapter myPeopleListAdapter;
    @BindView(R.id.sum)
    TextView sum;

    /**
     * Unlike shopLists below, this list has no initial value and is null until assigned.
     */
    private List<LivePeopleListModel> livePeopleList;
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;

    private PresentAdapter presentAdapter;

    /**
     * Both stay 0 until assigned.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * The field has the same name as the id it is bound to, but its type is PLVideoView.
     */
    @BindView(R.id.PLVideoTextureView)
    PLVideoView PLVideoTextureView;

    //避免多次点击，连续崩溃情况
    private static long lastClickTime;
    /**
     * lastClickTime is static, so this 1000 ms gap spans every instance of the activity: a tap in
     * a new instance within a second of a tap in the old one is still inside the window.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * Public and static, so one list is shared by every instance and by any class that reaches it,
     * and its contents outlive a single activity.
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
    /**
     * A HandlerThread has no Looper for a Handler until start() is called, and its thread keeps
     * running until quit() or quitSafely().
     */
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
     * Boxed, so it is null until a value is stored, and unboxing it while null throws
     * NullPointerException.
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
    /**
     * Messages posted to a Handler keep their targets reachable until they run or are removed.
     */
    private Handler mHandler;
    private LiveSharePop mLiveSharePop;
    private Handler mPollHandler;
    private Polling mPolling;
    private EditkuaijieDialog mPwdDialog;
    private MineService mineService;
    private int multipleFlag;
    @BindView(R.id.order_choose)
    RelativeLayout orderChoose;
    @BindView(R.id.package_sum)
    TextView package_sum;
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;
    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;
    private List<RedPacketCanTakeResponse> redpacketCantakeList;
    @BindView(R.id.redpacket_coin_val)
    TextView redpacketCoinVal;
    @BindView(R.id.redpacket_head_img)
    ImageView redpacketHeadImg;
    /**
     * Boxed like latestTakeRedpacketId; null means no value has been stored.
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
    @BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;
    @BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;
    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;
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
    /**
     * This TextView is bound to id zhibouUserId; the string zhiboUserId is a separate field.
     */
    @BindView(R.id.zhibouUserId)
    TextView zhiboUserIds;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;
    @BindView(R.id.zx_list_view)
    ListView zx_list_view;
    /**
     * Float totals start at 0.0 and add up float rounding as values are added.
     */
    private float ktotal = 0.0F;
    private float ttotal = 0.0F;
    /**
     * Created empty here so iteration and size checks work before any items are loaded.
     */
    private List<LiveShopList> shopLists = new ArrayList<>();
    private List<GoodsChoose> goodsDetailList = new ArrayList<>();
    /**
     * Starts as the string "1", not a number.
     */
    private String unitId = "1";
    /**
     * Boxed Integer: assigning null here makes any arithmetic on it throw, and == between two
     * Integer objects compares identity, which matches value only inside the cached range of -128
     * to 127.
     */
    private Integer pubGoodsSum = 0;
    /**
     * Boxed like pubGoodsSum, with the same null and == rules.
     */
    private Integer i = 0;
    /**
     * A String flag starting at "0", so it is checked by string comparison, not as a boolean.
     */
    private String enble = "0";
    /**
     * Starts at 1, not 0.
     */
    private int redpacketTemplateIndex = 1;
    /**
     * Both counters start at 0.
     */
    private int firstPraise = 0;
    private int selfPraise = 0;
}
