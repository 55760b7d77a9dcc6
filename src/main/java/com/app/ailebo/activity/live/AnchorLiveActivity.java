package com.app.ailebo.activity.live;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.PeopleListAdapter;
import com.app.ailebo.activity.live.adapter.PeopleMoreListViewAdapter;
import com.app.ailebo.activity.live.adapter.SendPacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.activity.live.fragment.EffectFragment;
import com.app.ailebo.activity.live.model.LiveShopList;
import com.app.ailebo.activity.live.view.CameraPreviewFrameView;
import com.app.ailebo.activity.live.view.CheckinpopupboxPop;
import com.app.ailebo.activity.live.view.LiveSharePop;
import com.app.ailebo.activity.live.view.SigninrulesPop;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.base.view.CountDownView;
import com.app.ailebo.base.view.UserInfoPop;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.hx.widget.PeriscopeLayout;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.app.HxService;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.MineService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.service.reward.RewardService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMChatRoom;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.bytedanceplugin.ByteDancePlugin;
import com.qiniu.bytedanceplugin.utils.ProcessType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.netdata.responsedata.model.LivePeopleListModel;
import com.dortania.netdata.responsedata.model.SendPacketListModel;
import io.reactivex.disposables.Disposable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Anchor's live-broadcast screen.
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback,
        AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {
    private MediaStreamingManager mMediaStreamingManager;

    private RewardService rewardService;
    private FanService fanService;
    private HxService hxService;
    private RedPacketService redPacketService;

    public static final String TAGS = "DeviceTypeRuntimeCheck";
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    // Config for streaming
    private StreamingProfile mProfile;
    private StreamingProfile mProfilemProfile;
    private EMChatRoom chatroom;

    private ZanSwitcher mZanSwitcher;

    /**
     * Handler messages are told apart by their what value, so these four codes must stay distinct.
     */
    private static final int MSG_TRAFFIC = 0;// 流量信息msg

    private static final int MSG_Internetspeed_ONT = 1;// 网速信息msg

    private static final int MSG_Internetspeed_TWO = 2;// 网速信息msg

    private static final int MSG_Internetspeed_THREE = 3;// 网速信息msg

    private static final String RXB = "rx_bytes";// 接收的总流量

    private static final String TXB = "tx_bytes";// 发送的总流量

    private static final String DST_FOLDER = "resource";
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private CameraStreamingSetting camerasetting;
    /**
     * The reference is volatile so that a list swapped in on one thread is seen by other threads.
     * CopyOnWriteArrayList lets one thread iterate the process types while another edits them, at
     * the cost of copying the array on every write.
     */
    private volatile CopyOnWriteArrayList<ProcessType> mProcessTypes;
    private ByteDancePlugin mByteDancePlugin;
    // 彩盘抽奖
    private boolean mSigninrules;
    private String mLiveSignAmount = "0";
    private String mQdliveType = "";
    private int mKbps;
    private TextView traffic = null;
    /**
     * java.util.Timer runs its tasks on its own background thread, so any view update from a timer
     * task has to be moved to the main thread.
     */
    private Timer trafficTimer = null;
    private boolean firstShare = false; // 是否第一次分享才弹出引导动画图

    private boolean mClearscreen = false;
    private String TAG = "StreamingByCameraActivity";

    private UploadManager uploadManager;

    private int multipleFlag;// 判断红包显示

    private String liveKey;
    private String liveRoomId;
    private String liveUrl;
    private String preliveId;
    private String roomPassword;
    private IWXAPI wxApi;

    /**
     * ButterKnife's generated binder assigns bound views directly, so these fields must not be
     * private. They are null until binding has run.
     */
    @BindView(R.id.periscope_layout)
    PeriscopeLayout periscopeLayout;

    @BindView(R.id.zl_list)
    RelativeLayout zl_list;
    @BindView(R.id.zx_list)
    RelativeLayout zx_list;

    @BindView(R.id.anchor_live_shop_list_view)
    ListView anchorLiveShopListView;
    @BindView(R.id.zx_list_view)
    ListView zx_list_view;

    @BindView(R.id.btn_send_packet)
    Button btn_send_packet;
    @BindView(R.id.cl_send_packet)
    ConstraintLayout cl_send_packet;

    @BindView(R.id.Re_xiabianlan)
    RelativeLayout ReXiabianlan;

    @BindView(R.id.cl_send_packet_list)
    ConstraintLayout cl_send_packet_list;
    @BindView(R.id.rv_send_packet_list)
    RecyclerView rv_send_packet_list;

    @BindView(R.id.message_view)
    RoomMessagesView messageView;

    @BindView(R.id.h5_laxin_webview)
    WebView h5_laxin_webview;

    // 这里是背景图片
    @BindView(R.id.ccc2)
    ConstraintLayout ccc2Layout;


    @BindView(R.id.live_main_user_img)
    SimpleDraweeView liveMainUserImg;
    @BindView(R.id.live_main_user_praise_cnt)
    TextView liveMainUserPraiseCnt;
    @BindView(R.id.live_main_user_guanzhu)
    TextView liveMainUserGuanzhu;
    @BindView(R.id.live_main_guanzhong_count)
    TextView liveMainGuanzhongCount;
    @BindView(R.id.live_main_close_room)
    ImageView liveMainCloseRoom;
    @BindView(R.id.live_main_guanzhong_list)
    RecyclerView liveMainGuanzhongList;
    @BindView(R.id.state_holder)
    TextView stateHolder;
    @BindView(R.id.live_main_user_name)
    TextView liveMainUserName;
    @BindView(R.id.live_main_zan)
    ImageView liveMainZan;

    @BindView(R.id.live_yuyin)
    LinearLayout liveYuyin;

    @BindView(R.id.live_yuyin_bg)
    LinearLayout liveYuyinBg;

    @BindView(R.id.live_fanzhuan)
    LinearLayout liveFanzhuan;

    @BindView(R.id.live_meiyan)
    LinearLayout liveMeiyan;

    @BindView(R.id.live_Signin)
    LinearLayout liveSignin;

    @BindView(R.id.iv_multiple_0)
    ImageView iv_multiple_0;//多倍红包
    @BindView(R.id.iv_multiple_1)
    ImageView iv_multiple_1;//多倍红包
    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.live_start_btn)
    TextView liveStartBtn;
    @BindView(R.id.live_room_state)
    TextView liveRoomState;
    @BindView(R.id.audio_img)
    ImageView audioImg;
    @BindView(R.id.live_room_id)
    TextView liveRoomIdTv;

    @BindView(R.id.live_main_edit)
    TextView liveMainEdit;
    @BindView(R.id.live_main_add_video)
    LinearLayout liveMainAddVideo;
    @BindView(R.id.live_main_add_share)
    LinearLayout liveMainAddShare;
    @BindView(R.id.live_main_add_more)
    LinearLayout liveMainAddMore;

    @BindView(R.id.shop_package)
    RelativeLayout shopPackage;
    @BindView(R.id.shop_package_bg)
    ImageView shopPackageBg;

    @BindView(R.id.shop_list)
    LinearLayout shopList;

    @BindView(R.id.goods_list)
    RelativeLayout goodsList;
    @BindView(R.id.explain)
    LinearLayout explain;
    @BindView(R.id.close_goods_list)
    TextView closeGoodsList;

    @BindView(R.id.hbEt2)//新版彩盘红包
    EditText hbEted2;

    @BindView(R.id.hbEt)//l老版彩盘红包
    EditText hbEted;

    @BindView(R.id.redpacket_template_minute_type)
    ImageView redpacketTemplateMinuteTypeView;
    @BindView(R.id.redpacket_template_minute_type2)
    ImageView redpacketTemplateMinuteTypeView1;

    @BindView(R.id.redpacket_template_now_type2)
    ImageView redpacketTemplateNowTypeView2;

    @BindView(R.id.redpacket_template_now_type)
    ImageView redpacketTemplateNowTypeView;

    @BindView(R.id.redpacket_template_layout)
    ConstraintLayout redpacketTemplateLayout;

    @BindView(R.id.red_packet_cnt_btn)
    Button redPacketCntBtn;

    @BindView(R.id.live_countdown_view)
    CountDownView liveCountdownView;

    @BindView(R.id.hidden_productId)
    TextView hidden_productId;

    @BindView(R.id.hidden_unit)
    TextView hidden_unit;

    @BindView(R.id.goodscount)
    TextView goodscount;

    @BindView(R.id.sumgoods)
    TextView sumgoods;

    @BindView(R.id.goodssum)
    TextView goodssum;

    @BindView(R.id.explain_goods_price)
    TextView explainGoodsPrice;

    @BindView(R.id.before_price)
    TextView beforePrice;

    @BindView(R.id.explain_goods_img)
    ImageView explainGoodsImg;

    @BindView(R.id.goods_img)
    ImageView goodsImg;

    @BindView(R.id.redpacket_head_img)
    ImageView redpacketHeadImg;

    @BindView(R.id.Internet_room_speed)
    TextView InternetRoomSpeed;

    @BindView(R.id.Internet_speed_icon)
    ImageView InternetSpeedIcon;

    private TextView KBns_Internet_room_speed;

    @BindView(R.id.redpacket_username_val)
    TextView redpacketUsernameVal;

    @BindView(R.id.to_charge_pop_layout)
    ConstraintLayout toChargePopLayout;

    @BindView(R.id.redpacket_item01_layout)
    ConstraintLayout redpacketItem01Layout;

    @BindView(R.id.redpacket_item02_layout)
    ConstraintLayout redpacketItem02Layout;

    @BindView(R.id.redpacket_item03_layout)
    ConstraintLayout redpacketItem03Layout;

    @BindView(R.id.redpacket_item01_coin_cnt)
    TextView redpacketItem01CoinCnt;

    @BindView(R.id.redpacket_item02_coin_cnt)
    TextView redpacketItem02CoinCnt;
    @BindView(R.id.redpacket_item02_people_cnt_label)
    TextView redpacketItem02PeopleCntLabel;
    @BindView(R.id.redpacket_item02_people_cnt_val)
    TextView redpacketItem02PeopleCntVal;

    @BindView(R.id.redpacket_item03_coin_cnt)
    TextView redpacketItem03CoinCnt;
    @BindView(R.id.redpacket_item03_people_cnt_label)
    TextView redpacketItem03PeopleCntLabel;
    @BindView(R.id.redpacket_item03_people_cnt_val)
    TextView redpacketItem03PeopleCntVal;

    @BindView(R.id.redpacket_item01_people_cnt_label)
    TextView redpacketItem01PeopleCntLabel;
    @BindView(R.id.redpacket_item01_people_cnt_val)
    TextView redpacketItem01PeopleCntVal;

    @BindView(R.id.redpacket_progress_close_img)
    ImageView redpacketProgressCloseImg;
    @BindView(R.id.redpacket_progress_icon)
    ImageView redpacket_progress_icon;
    /**
     * This field is not bound either, unlike the other red-packet views around it, so it is null
     * until assigned in code.
     */
    private CircleTextProgressbar redpacketProgress;

    @BindView(R.id.redpacket_take_no_layout)
    ConstraintLayout redpacketTakeNoLayout;
    @BindView(R.id.redpacket_take_yes_layout)
    ConstraintLayout redpacketTakeYesLayout;
    @BindView(R.id.redpacket_yes_coin_val)
    TextView redpacketYesCoinVal;

    @BindView(R.id.redpacket_template_user_coin)
    TextView redpacketTemplateUserCoin;

    @BindView(R.id.redpacket_take_list_rc)
    RecyclerView redpacketTakeListRc;

    @BindView(R.id.coin_parent)
    ConstraintLayout coinParent;

    @BindView(R.id.coin_layout)
    ConstraintLayout coinLayout;

    @BindView(R.id.coin_confirm_layout)
    ConstraintLayout coinConfirmLayout;

    @BindView(R.id.coin_total_val)
    TextView coinTotalVal;

    @BindView(R.id.redpacket_take_list_layout)
    ConstraintLayout redpacketTakeListLayout;

    @BindView(R.id.redpacket_wait_layout)
    ConstraintLayout redpacketWaitLayout;

    @BindView(R.id.red_packet_img_layout)
    ConstraintLayout redPacketImgLayout;

    @BindView(R.id.coin_template_view)
    RecyclerView coinTemplateView;
    @BindView(R.id.redpacket_coin_val)
    TextView redpacketCoinVal;

    @BindView(R.id.iv_gift_big)
    ImageView ivGiftBig;

    @BindView(R.id.ll_gift_container)
    LinearLayout mGiftContainer;
    /**
     * Holding each subscription handle is what allows the running stream to be cancelled. A
     * disposed Disposable cannot be restarted; a new subscription is needed.
     */
    Disposable bigGifDisposable;
    Disposable redPGifDisposable;

    @BindView(R.id.cameraPreview_surfaceView)
    CameraPreviewFrameView cameraPreviewSurfaceView;

    @BindView(R.id.fl_avstreaming_panel_container)
    FrameLayout flAvstreamingPanelContainer;

    @BindView(R.id.hidden_onceState)
    TextView hidden_onceState;

    @BindView(R.id.iv_redpacket_take_q)
    ImageView iv_redpacket_take_q;

    @BindView(R.id.redpacket_leftTimer)
    TextView redPacketLeftTimerView;
    /**
     * A CountDownTimer keeps ticking until cancel() is called, whether or not the view it updates
     * is still shown.
     */
    private CountDownTimer redPacketLeftTimer;

    public CameraStreamingSetting.FaceBeautySetting fbSetting;

    /**
     * Floats round on every addition: ten additions of 0.1f do not give exactly 1.0f. totalCoin
     * below keeps its sums exact in BigDecimal.
     */
    private               float                                 ktotal = 0.0f;//查看红包金额总数
    private               float                                 ttotal = 0.0f;//投掷红包金额总数
    /**
     * BigDecimal.equals also compares scale, so 0 and 0.00 are not equal. Compare amounts with
     * compareTo.
     */
    private BigDecimal totalCoin = BigDecimal.valueOf(0);
    private boolean Switch = true;
    private SigninrulesPop mSigninrulesPop;
    private String mDuration;
    private String mTimes;
    private boolean isrefreshImg;
    private LiveSharePop mLiveSharePop;
    boolean isHasResume;
    boolean isLivecontinue;
    boolean isChoosePhoto;
    private boolean isPause;
    private boolean isStartLive;

    /**
     * These are boxed Longs, so both are null until set, and unboxing them before that throws.
     * Compare them with equals(), because == on Long values above 127 compares distinct objects.
     */
    private Long redpacketId;
    private Long latestTakeRedpacketId;
    private int redpacketTemplateMinute;
    /**
     * The index starts at 1, not 0.
     */
    private int redpacketTemplateIndex = 1;

    /**
     * None of the landscape red-packet views in this block are bound by ButterKnife. Each stays
     * null until assigned in code.
     */
    private EditText                               hbEt_heng;//横屏红包金额输入框
    private EditText                               Heng_hbEt2_heng;//横屏红包金额输入框
    private RelativeLayout                         Re_View;//横屏展示红包页面
    private ConstraintLayout                       Heng_ccc2;//横屏红包弹框的底部
    private ImageView grepacket_template_send_img_hen;//横屏红包发送红包按钮
    private ImageView                              Heng_iv_multiple_0_heng;//横屏页面多倍红包 切换按钮的第一个按钮
    private ImageView                              Heng_iv_multiple_1_heng;//横屏页面多倍红包 切换按钮的第二个按钮
    private ImageView                              Heng_redpacket_template_minute_type2_heng;//横屏页面多倍红包 切换按钮的第一个的文字按钮
    private ImageView                              Heng_redpacket_template_now_type2_heng;//横屏页面多倍红包 切换按钮的第二个的文字按钮
    private ImageView                              Heng_redpacket_finishImg_heng;//横屏页面红包错误 图像
    private boolean mRedenvelope = true; //判断显示红包页面是竖屏输入框还是横屏输入框
    private boolean mRedenvelope_two = true; //判断显示红包页面是普通红包还是多倍红包
    private boolean mSpacing = true;

    //积分圈
    @BindView(R.id.live_main_rela)
    RelativeLayout liveMainRela;

    private int signMinPoint;
    private int signMaxPoint;

    private boolean Startlivebroadcast = true; //判断进来的时候开始推流还是开始直播 true:开始推流 false:开启直播
    private boolean isOpenAudio = true;
    private boolean mStartlive = true;
    //特效面板
    private EffectFragment mEffectFragment;
    private String picLiveBgFilePath;//用于存储直播背景图片
    private String update_cert;
    private int mFrequency = 0;

    private                boolean                               mIsPictureStreaming = false;

    private List<String> mQdlist = new ArrayList();
    private Dialog chooseDialog;

    private Switcher mSwitcher = new Switcher();

    private CheckinpopupboxPop mCheckinpopupboxPop;

    private String mLiveImageUrl = "";
    private String mLiveType = "1";

    private int mSecond = 0;

    @BindView(R.id.live_main_prepare)
    RelativeLayout liveMainPrepare;

    private List<LiveShopList> shopLists = new ArrayList<>();

    /**
     * Unlike shopLists and mQdlist, these lists and adapters start out null and must be created
     * before use.
     */
    private List<LivePeopleListModel> livePeopleList;//直播间人员列表
    private List<LivePeopleListModel> livePeopleMoreList;//直播间人员全部列表

    private PeopleListAdapter myPeopleListAdapter;//直播间人员列表
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;//直播间人员锁有名单列表

    private List<SendPacketListModel> sendPacketListModelList; //激情夺红包列表
    private SendPacketListModel selectedModel;//选中的激情夺红包
    private SendPacketListAdapter sendPacketListAdapter;//激情夺红包适配器
    private List<RedPacketCanTakeResponse> redpacketCantakeList;//派发红包列表
    private PraiseService praiseService;//点赞
    private MineService mineService;//余额查询服务
    private CoinTemplateVO coinTemplateVO;//用于存储自定义彩拍达标模板

    private RelativeLayout shop_danmu_icon;
    private ImageView Im_danmu_icon;
    private TextView live_main_guanzhong_count;
    private UserInfoPop userPop;

    private int visibleItemCount;

    //声明消息处理Handler
    private Handler mHandler;
    private Handler mPollHandler;
    private Handler mSubThreadHandler;
    private Polling mPolling;

    /**
     * 直播间定时轮询：未暂停时每 5 秒刷新观众、点赞数和直播状态
     */
    private class Polling implements Runnable {

        @Override
        public void run() {
            // While paused, the loop keeps rescheduling itself and only skips the three requests,
            // so resuming needs no new post.
            if (!isPause) {
                getPeople();
                getPraise();
                checkLiveIsOpen();
            }

            // The runnable re-posts itself after every run. It stops only when mPollHandler is
            // null at the end of a run, or when its callbacks are removed from that handler.
            if (mPollHandler != null) {
                // The 5000 ms delay counts from the end of this run, so the real period is 5 s
                // plus however long run() itself takes.
                mPollHandler.postDelayed(this, 5000);
            }
        }
    }

    // 每 500 毫秒飘出一个点赞爱心
    private class ZanSwitcher implements Runnable {

        @Override
        public void run() {
            // Only drawing the heart is skipped while the activity is finishing; the re-post below
            // still happens.
            if (!isFinishing()) {
                periscopeLayout.addHeart();
            }
            // Re-posting does not depend on isFinishing(), so this 500 ms loop ends only when its
            // callbacks are removed from the handler returned by getHandler().
            getHandler().postDelayed(this, 500);
        }
    }

}
