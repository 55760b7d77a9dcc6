/*
 * Runs the anchor's side of a live broadcast. It prepares a camera push stream, switches between
 * camera and still-picture (voice) streaming, and keeps a chat-room overlay of viewers, likes,
 * gifts, the product being explained and red packets up to date. Server requests go out through
 * HttpManager or Retrofit, and their listener fields and callbacks write the results into the
 * views. onCreate wires views, services and the stream; the live session begins when the open
 * request returns and a 3-second countdown ends, or at once when the intent marks a continued
 * live. startLiveInit then starts 5-second polling and joins the chat room. State such as
 * redpacketCantakeList, totalCoin, the pause flags and the voice-mode flag is shared by polling,
 * click handlers and chat command messages.
 */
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
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import com.app.ailebo.activity.live.model.LiveRoomMessage;
import com.app.ailebo.activity.live.view.CloseLiveDialog_new;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.dortania.common.util.FileUtil;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.responsedata.LivePeopleListResponse;
import com.dortania.netdata.responsedata.LivePollingResponse;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.WindowManager;
import butterknife.ButterKnife;
import com.app.ailebo.activity.live.adapter.LiveShopListViewAdapter;
import com.app.ailebo.activity.live.callback.Callback_initialization;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.util.NetWorkSpeedUtils;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.dortania.netdata.responsedata.CloseLiveResponse;
import com.dortania.netdata.responsedata.GetExplainItemResponseData;
import com.dortania.netdata.responsedata.GetShopListResponseData;
import com.dortania.netdata.responsedata.model.ShopListModel;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import com.app.ailebo.activity.live.adapter.AdapterLayoutHelper;
import com.app.ailebo.activity.live.adapter.CoinTemplateAdapter;
import com.app.ailebo.activity.live.adapter.CoinTemplateDecoration;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.pojo.CoinTemplateResponse;
import com.app.ailebo.pojo.LiveInfoResponse;
import com.app.ailebo.pojo.MineInfoResponse;
import com.app.ailebo.util.CallUtil;
import com.app.ailebo.wxapi.WechatPayUtil;
import com.dortania.netdata.http.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;
import android.graphics.Color;
import android.os.Looper;
import com.app.ailebo.pojo.RedPacketTemplateResponse;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.SendPacketListPostApi;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import org.apache.commons.collections.CollectionUtils;
import retrofit2.Callback;
import android.graphics.Rect;
import com.app.ailebo.activity.live.adapter.RedpacketListAdapter;
import com.app.ailebo.pojo.RedpacketTakeListResponse;
import com.app.ailebo.pojo.RedpacketTakeResponse;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dortania.netdata.postapi.CheckLiveClassifyPostApi;
import com.dortania.netdata.postapi.LiveTypePostApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import com.app.ailebo.activity.live.view.BFPopWindow;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.dortania.netdata.postapi.GetGrantkickRoomPostApi;
import com.dortania.netdata.postapi.GetLivePeopleMoreListPostApi;
import com.dortania.netdata.postapi.GetSilenceCheckPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomCancelPostApi;
import com.dortania.netdata.postapi.GetSilenceRoomPostApi;
import com.dortania.netdata.postapi.getLivePeopleListPostApi;
import com.dortania.netdata.responsedata.model.UserInfo;
import butterknife.OnClick;
import com.app.ailebo.pojo.CoinOrderResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.widget.Toast;
import com.app.ailebo.activity.live.ui.LiveMorePop;
import com.app.ailebo.activity.live.view.CloseLiveDialog;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.util.FileManager;
import com.app.ailebo.base.util.ShareUtil;
import com.jph.takephoto.model.CropOptions;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.dortania.netdata.postapi.LiveBaseInfoApi;
import com.dortania.netdata.responsedata.model.LiveBaseInfoModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import com.app.ailebo.base.util.LuBanUtil;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.jph.takephoto.model.TResult;
import com.orhanobut.logger.Logger;
import com.qiniu.bytedanceplugin.effectsdk.BytedEffectConstants;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.dortania.common.luban.OnCompressListener;
import com.dortania.netdata.postapi.CloseLiveClassifyPostApi;
import com.dortania.netdata.postapi.OpemLiveClassifyPostApi;
import com.dortania.netdata.postapi.StartPrelivePostApi;
import com.dortania.netdata.postapi.StopPrelivePostApi;
import java.nio.ByteBuffer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.app.ailebo.component.gift.AnimMessage;
import com.app.ailebo.pojo.GiftHxResponse;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.dortania.netdata.postapi.GetExplainItemPostApi;
import com.dortania.netdata.postapi.GetShopListPostApi;
import com.dortania.netdata.responsedata.GetCmdMessageResponseData;
import java.util.Map;

/**
 * Anchor's live-broadcast screen.
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback,
        AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {
    /**
     * Created by init only when the intent carries a live_url. onResume, startStreamingInternal
     * and the microphone toggle check it for null; onDestroy pauses it, destroys it and clears it.
     */
    private MediaStreamingManager mMediaStreamingManager;

    /**
     * The Retrofit services are built in initService. onCreate runs initService before
     * initCoinTemplate and initRedPacket, which are the first methods that call them.
     */
    private RewardService rewardService;
    private FanService fanService;
    private HxService hxService;
    private RedPacketService redPacketService;

    public static final String TAGS = "DeviceTypeRuntimeCheck";
    /**
     * onCreate sets these from the orientation: 720 by 1280 for portrait and the reverse for
     * landscape. init receives those values as the encoding size and then overwrites both fields
     * with the display's pixel size.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    // Config for streaming
    private StreamingProfile mProfile;
    /**
     * Holds the settings for the push stream. init builds it and hands it to the streaming
     * manager's prepare call.
     */
    private StreamingProfile mProfilemProfile;
    /**
     * Set when joinChatRoom succeeds in startLiveInit.
     */
    private EMChatRoom chatroom;

    /**
     * Created lazily by showPraise and removed from the main handler in onDestroy.
     */
    private ZanSwitcher mZanSwitcher;

    private static final int MSG_TRAFFIC = 0;// 流量信息msg

    private static final int MSG_Internetspeed_ONT = 1;// 网速信息msg

    private static final int MSG_Internetspeed_TWO = 2;// 网速信息msg

    private static final int MSG_Internetspeed_THREE = 3;// 网速信息msg

    private static final String RXB = "rx_bytes";// 接收的总流量

    private static final String TXB = "tx_bytes";// 发送的总流量

    private static final String DST_FOLDER = "resource";
    /**
     * The camera settings are built in init. The beauty sliders in showMeiYanPop read their
     * FaceBeautySetting from here before pushing changes to the streaming manager.
     */
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private CameraStreamingSetting camerasetting;
    /**
     * Created empty by initByteDanceEffect, next to the effect plugin.
     */
    private volatile CopyOnWriteArrayList<ProcessType> mProcessTypes;
    /**
     * Created in initByteDanceEffect, which runs from onEndTask. The EffectFragment callbacks call
     * it only inside events queued on the preview view.
     */
    private ByteDancePlugin mByteDancePlugin;
    // 彩盘抽奖
    private boolean mSigninrules;
    /**
     * This and the two fields around it are filled by the sign-in rules popup's share callback and
     * sent with the livestart request. If the anchor never sets sign-in rules, the amount stays
     * "0" and the type stays empty.
     */
    private String mLiveSignAmount = "0";
    /**
     * Also handed to LiveMorePop so the popup knows which sign-in type was chosen.
     */
    private String mQdliveType = "";
    /**
     * The last total audio/video bitrate in kbps, written by mStreamStatusCallback. The start
     * button needs a value above 200, so it refuses until the stream has reported at least once.
     */
    private int mKbps;
    private TextView traffic = null;
    private Timer trafficTimer = null;
    private boolean firstShare = false; // 是否第一次分享才弹出引导动画图

    /**
     * Toggled by the barrage icon in landscape; true means messageView is hidden.
     */
    private boolean mClearscreen = false;
    private String TAG = "StreamingByCameraActivity";

    private UploadManager uploadManager;

    /**
     * Sent as the multiple flag of a give request: 0 for the first radio and 1 for the second.
     * refreshSendRedPStatue resets it to 0 each time the send panel is prepared.
     */
    private int multipleFlag;// 判断红包显示

    /**
     * Read from the intent in onCreate. Nearly every server request in this class is keyed by this
     * live key.
     */
    private String liveKey;
    /**
     * The chat room id from the intent. getRoomHXID returns it, and red-packet and explain
     * requests send it as the chat room.
     */
    private String liveRoomId;
    private String liveUrl;
    /**
     * Optional. startPrelive and stopPreLive do nothing when it is empty.
     */
    private String preliveId;
    private String roomPassword;
    /**
     * Created in initService and used only to send the pay request built after a coin order.
     */
    private IWXAPI wxApi;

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

    /**
     * Invisible storage for the product id now being explained. The shop list or an explain
     * command writes it, and the explain image click reads it back.
     */
    @BindView(R.id.hidden_productId)
    TextView hidden_productId;

    /**
     * Invisible storage for the unit id of the explained product, used in the goods detail URL.
     */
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

    /**
     * Found by id in onCreate rather than bound. It shows the live bitrate next to the latency
     * text.
     */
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
     * Found by id in initRedPacket, which also sets its colours and its countdown listener.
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
    /**
     * Makes sure loadRedPacketList adds the 10-pixel item spacing only once, even though it sets a
     * new adapter on every call.
     */
    private boolean redpacketTakeListDecorated;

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
     * Each of these two holds the pending hide of a GIF overlay. A new animation disposes the old
     * one, so a stale timer cannot hide a newer GIF.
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

    @BindView(R.id.red_packet_leftTimer)
    TextView redPacketLeftTimerView;
    /**
     * The countdown to the next red packet's begin time. refreshCanTakeRedacketList cancels it
     * before replacing it, and onDestroy cancels it.
     */
    private CountDownTimer redPacketLeftTimer;

    /**
     * Written by the beauty-level slider. The other sliders work on local copies of the same
     * settings.
     */
    public CameraStreamingSetting.FaceBeautySetting fbSetting;

    /**
     * The running total of coins grabbed. Each successful grab adds to it, and closing the success
     * panel, opening the luck list or a redpacket_minus command sets it back to 0.
     */
    private               float                                 ktotal = 0.0f;//查看红包金额总数
    /**
     * Copied from ktotal after a successful grab and set back to 0 on every response that
     * CallUtil.ok rejects. When it is 0, the rejection shows the "none grabbed" panel; otherwise
     * it shows the grabbed total.
     */
    private               float                                 ttotal = 0.0f;//投掷红包金额总数
    /**
     * The anchor's coin balance from refreshTotalCoin. Both send paths compare the entered amount
     * against it before sending anything.
     */
    private BigDecimal totalCoin = BigDecimal.valueOf(0);
    private boolean Switch = true;
    private SigninrulesPop mSigninrulesPop;
    private String mDuration;
    private String mTimes;
    private boolean isrefreshImg;
    private LiveSharePop mLiveSharePop;
    /**
     * False until the first onResume. That first call only resumes the manager; later calls also
     * restart the stream.
     */
    boolean isHasResume;
    /**
     * The intent's is_continue flag. When true, onCreate goes into the live state at once without
     * the start button.
     */
    boolean isLivecontinue;
    /**
     * True while the gallery pick and crop for the voice background is open; the take callbacks
     * clear it.
     */
    boolean isChoosePhoto;
    /**
     * Set by onPause, onStop and onRestart and cleared by onResume. Polling skips its requests
     * while it is true.
     */
    private boolean isPause;
    /**
     * Set by startLiveInit. Closing the room or pressing back asks for confirmation only when it
     * is true.
     */
    private boolean isStartLive;

    /**
     * The earliest packet's id, set by refreshRedpacketProgress. The take click reads it when it
     * fires.
     */
    private Long redpacketId;
    /**
     * Copied from redpacketId when the packet becomes ready, so the luck list can still find it
     * after the list changes.
     */
    private Long latestTakeRedpacketId;
    /**
     * 0 when a "now" radio is chosen and 5 when a "minute" radio is chosen. It is passed unchanged
     * as the second argument of give. Both portrait radio pairs and the landscape pair write this
     * one field, so the last click wins.
     */
    private int redpacketTemplateMinute;
    /**
     * Set to 1, 2 or 3 by the three template item clicks.
     */
    private int redpacketTemplateIndex = 1;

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
    /**
     * The code uses this as a guard: the landscape send sets it false while a give request is in
     * flight, and every callback path sets it back to true.
     */
    private boolean mRedenvelope = true; //判断显示红包页面是竖屏输入框还是横屏输入框
    /**
     * The same kind of guard for the portrait send. A balance shortfall returns before it is
     * cleared, so only a request that was actually made blocks further taps.
     */
    private boolean mRedenvelope_two = true; //判断显示红包页面是普通红包还是多倍红包
    /**
     * Starts true and onPause sets it false. startLiveInit passes it to showMessageView when the
     * chat-room join succeeds.
     */
    private boolean mSpacing = true;

    //积分圈
    @BindView(R.id.live_main_rela)
    RelativeLayout liveMainRela;

    /**
     * This and signMaxPoint come from mliveInfo and bound the sign-in popup. Both stay 0 until
     * that response arrives.
     */
    private int signMinPoint;
    private int signMaxPoint;

    /**
     * mHnadler sets this from the measured latency: false with no network or above 100, true
     * otherwise.
     */
    private boolean Startlivebroadcast = true; //判断进来的时候开始推流还是开始直播 true:开始推流 false:开启直播
    /**
     * The microphone state. The more popup shows it and mutes the manager with its inverse.
     */
    private boolean isOpenAudio = true;
    /**
     * Makes sure only one low-bitrate dialog is open. It is cleared when the dialog appears and
     * set again by the dialog's left button or by startLive.
     */
    private boolean mStartlive = true;
    //特效面板
    private EffectFragment mEffectFragment;
    /**
     * The compressed voice background image. When it is set, picture streaming uses this file
     * instead of the default drawable.
     */
    private String picLiveBgFilePath;//用于存储直播背景图片
    /**
     * From the intent; passed as the token argument of the upload in uploadYuYinBgImg.
     */
    private String update_cert;
    /**
     * Counts low-bitrate reports inside the window measured by mSecond.
     */
    private int mFrequency = 0;

    /**
     * Flipped only by togglePictureStreaming. True means the stream sends a still picture (voice
     * mode), and the flip and beauty buttons refuse to act.
     */
    private                boolean                               mIsPictureStreaming = false;

    /**
     * onCreate adds four sign-in type labels; the picker shows them in this order.
     */
    private List<String> mQdlist = new ArrayList();
    private Dialog chooseDialog;

    /**
     * One runnable is reused so that a pending switch can be removed before a new one is posted.
     */
    private Switcher mSwitcher = new Switcher();

    private CheckinpopupboxPop mCheckinpopupboxPop;

    /**
     * The uploaded or server-reported background key. liveType sends only its file name.
     */
    private String mLiveImageUrl = "";
    /**
     * "1" means video mode and "2" means voice mode. It is sent through liveType and updated from
     * polling results.
     */
    private String mLiveType = "1";

    /**
     * Counts stream status reports up to 11, then resets together with mFrequency.
     */
    private int mSecond = 0;

    @BindView(R.id.live_main_prepare)
    RelativeLayout liveMainPrepare;

    /**
     * Rebuilt from scratch by every shop list response.
     */
    private List<LiveShopList> shopLists = new ArrayList<>();

    /**
     * Replaced in place by each poll, so the avatar adapter that holds this list only needs a
     * notify.
     */
    private List<LivePeopleListModel> livePeopleList;//直播间人员列表
    /**
     * The paged full audience list, owned by initPepleMore and filled by
     * getPeopleMoreListListener.
     */
    private List<LivePeopleListModel> livePeopleMoreList;//直播间人员全部列表

    private PeopleListAdapter myPeopleListAdapter;//直播间人员列表
    private PeopleMoreListViewAdapter myPeopleMoreListAdapter;//直播间人员锁有名单列表

    /**
     * The last list loaded for the send-packet panel.
     */
    private List<SendPacketListModel> sendPacketListModelList; //激情夺红包列表
    /**
     * The packet whose luck list the panel opens. Closing the panel clears it, so the next load
     * selects the first item again.
     */
    private SendPacketListModel selectedModel;//选中的激情夺红包
    private SendPacketListAdapter sendPacketListAdapter;//激情夺红包适配器
    /**
     * The packets that can be grabbed. It is replaced, appended to or filtered by the initial
     * request, by take results and by chat commands, and refreshCanTakeRedacketList keeps it
     * sorted by begin time.
     */
    private List<RedPacketCanTakeResponse> redpacketCantakeList;//派发红包列表
    private PraiseService praiseService;//点赞
    private MineService mineService;//余额查询服务
    /**
     * Filled by the coin template grid's observer and read by the confirm button to create the
     * order.
     */
    private CoinTemplateVO coinTemplateVO;//用于存储自定义彩拍达标模板

    private RelativeLayout shop_danmu_icon;
    private ImageView Im_danmu_icon;
    private TextView live_main_guanzhong_count;
    /**
     * The most recent popup from showUserInfo. The silence check response writes into this one.
     */
    private UserInfoPop userPop;

    /**
     * Written by onScroll and used after a page load to restore the list position.
     */
    private int visibleItemCount;

    //声明消息处理Handler
    private Handler mHandler;
    /**
     * Backed by a HandlerThread created in startLiveInit. onDestroy clears it and quits its
     * looper.
     */
    private Handler mPollHandler;
    /**
     * Backed by the HandlerThread created in onCreate. startStreamingInternal posts its start
     * calls here.
     */
    private Handler mSubThreadHandler;
    /**
     * The Polling instance posted by startLiveInit.
     */
    private Polling mPolling;

    /**
     * 直播间定时轮询：未暂停时每 5 秒刷新观众、点赞数和直播状态
     */
    private class Polling implements Runnable {

        /**
         * The next run is posted even while paused, so polling picks up again by itself after
         * onResume. Only onDestroy, by clearing mPollHandler's queue, ends the loop.
         */
        @Override
        public void run() {
            if (!isPause) {
                getPeople();
                getPraise();
                checkLiveIsOpen();
            }

            if (mPollHandler != null) {
                mPollHandler.postDelayed(this, 5000);
            }
        }
    }

    // 每 500 毫秒飘出一个点赞爱心
    private class ZanSwitcher implements Runnable {

        /**
         * Posts itself again every 500 ms on the main handler. onDestroy removes it, and
         * isFinishing stops new hearts in the meantime.
         */
        @Override
        public void run() {
            if (!isFinishing()) {
                periscopeLayout.addHeart();
            }
            getHandler().postDelayed(this, 500);
        }
    }


    /**
     * Receives message 100 from NetWorkSpeedUtils, whose obj is a latency string. The string
     * "null" means there is no network.
     */
    private Handler mHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String sec = msg.obj.toString();
                    LogUtilsnew.e("延迟", msg.obj.toString());
                    if (!msg.obj.toString().equals("null")) {
                        // The last two characters are cut off before parsing; for example, "120ms"
                        // parses as 120. The bands are: above 100 is poor (red), 50 up to 100 is
                        // fair (yellow), below 50 is good (green). Exactly 50 lands in fair
                        // because the >= 50 test comes first.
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
                        Startlivebroadcast = false;
                        InternetRoomSpeed.setText("当前无网络");
                        InternetSpeedIcon.setBackgroundResource(R.drawable.round_red);

                    }
                    break;
            }

            super.handleMessage(msg);
        }

    };


    /**
     * Reports bitrate and counts low-bitrate reports. If the bitrate stays under 200 kbps for more
     * than 8 of the 11 reports in a window, the anchor is offered to close the live.
     */
    private StreamStatusCallback mStreamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // totalAVBitrate is divided by 1024; for example, 307200 gives 300 kbps.
                    mKbps = streamStatus.totalAVBitrate / 1024;

                    KBns_Internet_room_speed.setText("/" + streamStatus.totalAVBitrate / 1024 + " kbps");

                    mSecond++;
                    // The window restarts at the 11th report. The low count can therefore reach 9,
                    // which triggers the dialog, only if 9 of the 10 reports after a reset stay
                    // low.
                    if (mSecond >= 11) {
                        mSecond = 0;
                        mFrequency = 0;
                    }

                    LogUtilsnew.e("网络", "" + streamStatus.totalAVBitrate);

                    if (streamStatus.totalAVBitrate / 1024 < 200) {
                        mFrequency++;
                        LogUtilsnew.e("网络", mSecond + "-----" + mFrequency);

                        if (mFrequency > 8 && mStartlive) {
                            mStartlive = false;
                            // The left button re-arms detection with fresh counters. The right
                            // button ends the explanation, stops the pre-live and closes the live.
                            CloseLiveDialog_new dialog = new CloseLiveDialog_new.Builder().setCallBack(new CloseLiveDialog_new.OnClickCallBack() {
                                @Override
                                public void onLeftClick() {
                                    mSecond = 0;
                                    mFrequency = 0;
                                    mStartlive = true;
                                }

                                @Override
                                public void onRightClick() {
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

    /**
     * Shows the badge with the number of sent packets. An empty or missing list hides the badge,
     * and a result code other than "1" shows the server message.
     */
    HttpOnNextListener sendPacketCountListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {

            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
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

    /**
     * Fills the send-packet panel. A packet that is already selected is kept; otherwise the first
     * one is marked. An empty list leaves the panel hidden and shows nothing.
     */
    HttpOnNextListener sendPacketListListener = new HttpOnNextListener<BaseResultEntity<List<SendPacketListModel>>>() {
        @SuppressLint("ResourceType")
        @Override
        public void onNext(BaseResultEntity<List<SendPacketListModel>> resultEntity) {

            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    if (resultEntity.getRow() != null && resultEntity.getRow().size() > 0) {
                        sendPacketListModelList = resultEntity.getRow();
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

    /**
     * After a mode change, checkLiveIsOpen reads the mode back so that the voice image matches the
     * server.
     */
    HttpOnNextListener liveTypeListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            checkLiveIsOpen();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    /**
     * The polling result. With result code "1" it copies the server's mode and voice image; "2"
     * ends the live and "3" means the live was banned.
     */
    HttpOnNextListener checkLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<LivePollingResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePollingResponse> baseResultEntity) {
            if (baseResultEntity.getCode() == 1) {
                if (baseResultEntity.getResult().getCode().equals("1") && baseResultEntity.getRow() != null) {
                    if(baseResultEntity.getRow().getType().equals("2")){
                        mLiveType = "2";
                        mLiveImageUrl = baseResultEntity.getRow().getImage_url();
                        // Returning here does not skip the end and ban checks below in any case,
                        // because those need a result code other than "1".
                        if(audioImg.getVisibility() == View.VISIBLE) return;
                        audioImg.setVisibility(View.VISIBLE);
                        // If the URL is empty or its file name is empty, the default voice
                        // background is shown.
                        if(!TextUtils.isEmpty(baseResultEntity.getRow().getImage_url()) && !FileUtil.getFileName(baseResultEntity.getRow().getImage_url()).equals("")){
                            Glide.with(getContext()).load(baseResultEntity.getRow().getImage_url()).into(audioImg);
                        }else{
                            audioImg.setImageDrawable(getResources().getDrawable(R.drawable.audio_live_bg));
                        }
                    }else{
                        mLiveType = "1";
                        if(audioImg.getVisibility() == View.GONE) return;
                        audioImg.setVisibility(View.GONE);
                    }
                }

                if (baseResultEntity.getResult().getCode().equals("2") || baseResultEntity.getResult().getCode().equals("3")) {
                    // Both actions run on the main handler. They wait a further 200 ms on the
                    // preview view, so the toast appears before the screen changes.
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

    /**
     * Page 1 replaces the full audience list and later pages append to it. A response with no data
     * leaves the list as it was.
     */
    HttpOnNextListener getPeopleMoreListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {

            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1") && resultEntity.getRow().getData() != null) {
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

    /**
     * Updates the avatar strip and the audience count on every poll. The adapter is created on the
     * first response; later responses only notify it, because it holds the same list.
     */
    HttpOnNextListener getPeopleListListener = new HttpOnNextListener<BaseResultEntity<LivePeopleListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<LivePeopleListResponse> resultEntity) {
            LogUtilsnew.d("", "获取直播间人数:");
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {

                List<LivePeopleListModel> llivePeopleList = resultEntity.getRow().getData();
                if (livePeopleList == null) {
                    livePeopleList = new ArrayList<>();
                } else {
                    livePeopleList.clear();
                }
                livePeopleList.addAll(llivePeopleList);


                if (myPeopleListAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    myPeopleListAdapter = new PeopleListAdapter(livePeopleList);
                    // Tapping an avatar opens the user popup for that viewer with level "2".
                    myPeopleListAdapter.setObserver((view, model) -> {

                        LiveRoomMessage msg = new LiveRoomMessage();
                        msg.setUser_id(model.getUser_id());
                        msg.setNickname(model.getNickname());
                        msg.setLevel("2");
                        msg.setHead_url(model.getIcon());


                        showUserInfo(msg, model.getHx_uuid(), model.getPhone());
                    });
                    liveMainGuanzhongList.setLayoutManager(linearLayoutManager);

                    liveMainGuanzhongList.setAdapter(myPeopleListAdapter);
                } else {
                    myPeopleListAdapter.notifyDataSetChanged();
                }

                // Counts under 1000 are shown as they are. From 1000 up they are divided by 1000
                // and rounded half-up to one decimal with "k", so 1234 gives "1.2k". From 10000 up
                // they are divided by 10000 with "w", so 12345 gives "1.2w". divide without a
                // scale throws for non-terminating quotients, but dividing by a power of ten
                // always terminates.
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

    /**
     * The row is turned into a string and parsed with Boolean.parseBoolean, so anything other than
     * "true" (ignoring case) reads as not banned.
     */
    HttpOnNextListener getSilenceCheckPostListener = new HttpOnNextListener<BaseResultEntity> () {

        @Override
        public void onNext(BaseResultEntity resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 ) {
                if (resultEntity.getResult().getCode().equals("1") ) {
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

    /**
     * Ban result. The toast shows a fixed success text, the server's message, or a fixed failure
     * text on error.
     */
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

    /**
     * The same handling for lifting a ban.
     */
    HttpOnNextListener getSilenceRoomCancelListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity o) {
            hideLoading();
            if (o.getCode() == 1) {
                if (o.getResult().getCode().equals("1")) {
                    ToastUtil.showToast(getContext(), "取消禁言成功");
                } else {
                    ToastUtil.showToast(getContext(), o.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "取消禁言失败");
        }
    };

    /**
     * Runs on any response, whatever its code. It sets the countdown to start polling and the
     * pre-live when it ends, sends the current mode, and starts a 3-second countdown. An error
     * closes the screen.
     */
    HttpOnNextListener openLiveClassifyListener = new HttpOnNextListener<BaseResultEntity>() {

        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            hideLoading();
            liveCountdownView.setCallBack(new CountDownView.Callback() {
                @Override
                public void finish() {
                    startLiveInit();
                    startPrelive();
                }
            });
            liveType(mLiveType, mLiveImageUrl);
            liveCountdownView.start(3);
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "开启直播间失败");
            finish();
        }
    };

    /**
     * Opens the finish screen with the live key, play time and audience count from the response,
     * then closes this screen. An error also closes the screen, without the finish screen.
     */
    HttpOnNextListener closeLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<CloseLiveResponse>>() {

        @Override
        public void onNext(BaseResultEntity<CloseLiveResponse> baseResultEntity) {
            hideLoading();
            Intent intent = new Intent();
            intent.setClass(getContext(), LiveFinishActivity.class);
            intent.putExtra("live_key", liveKey);
            intent.putExtra("time", baseResultEntity.getRow().getPlay_time());
            intent.putExtra("count", baseResultEntity.getRow().getPcount());
            startActivity(intent);
            finish();
        }


        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "关闭直播间失败");
            finish();
        }
    };


    /**
     * Rebuilds the goods panel. A product whose live state is "1" fills the explain card; when
     * several do, the last one wins. Any exception inside the block, for example a missing data
     * list, falls back to showing zero goods.
     */
    HttpOnNextListener shopListListener = new HttpOnNextListener<BaseResultEntity<GetShopListResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetShopListResponseData> o) {

            if (o.getResult().getCode().equals("1")) {

                Gson gson = new Gson();
                LogUtilsnew.e("success","成功");
                try {

                    // Converting the row to JSON and back with Gson turns the loosely typed row
                    // into a GetShopListResponseData.
                    GetShopListResponseData getShopListResponseData = gson.fromJson(gson.toJson(o.getRow()), GetShopListResponseData.class);
                    List<ShopListModel> list = getShopListResponseData.getData();
                    goodssum.setText("" + list.size());
                    sumgoods.setText("共" + list.size() + "件商品");


                    shopLists.clear();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getZhiboState() != null) {
                            if (list.get(i).getZhiboState().equals("1")) {
                                Glide.with(getContext()).load(list.get(i).getImgUrl()).asBitmap().into(explainGoodsImg);
                                explainGoodsPrice.setText("￥" + list.get(i).getPriceZhibo());
                                hidden_productId.setText(list.get(i).getProductId().toString());
                                hidden_unit.setText(list.get(i).getUnitId().toString());
                                explain.setVisibility(View.VISIBLE);
                            }
                        }

                        LiveShopList lvl = new LiveShopList(list.get(i).getPresellFlag(), list.get(i).getCommissionPercent(), list.get(i).getImgUrl(),
                                list.get(i).getName(), list.get(i).getPriceShow(), list.get(i).getPriceZhibo(), list.get(i).getProductId(),
                                list.get(i).getSpecName(), list.get(i).getSpecNum(),
                                list.get(i).getUnitId(), list.get(i).getZhuboUserId(), list.get(i).getZhiboState(), list.get(i).getOnceState(), list.get(i).getHasOrdered(),
                                list.get(i).getLimitNum(), list.get(i).getFanPrice());
                        shopLists.add(lvl);

                    }

                    LiveShopListViewAdapter shopListAdapter = new LiveShopListViewAdapter(shopLists, "0");


                    anchorLiveShopListView.setAdapter(shopListAdapter);

                    // flg 0 starts explaining the tapped product. flg 1 hides the card and the
                    // panel and sends the end request, which carries no product id.
                    shopListAdapter.setGoExplainClick(new LiveShopListViewAdapter.goExplainClick() {
                        @Override
                        public void goExplanClickListener(String productId, int position, Integer flg) {
                            if (flg == 0) {
                                explainItem(productId, 0);
                            } else if (flg == 1) {
                                explain.setVisibility(View.GONE);
                                goodsList.setVisibility(View.GONE);

                                explainItem("0", 1);
                            }
                        }
                    });
                } catch (Exception e) {
                    goodssum.setVisibility(View.GONE);
                    sumgoods.setText("共0件商品");
                }
            } else {
                ToastUtils.showShortToast(getContext(), o.getResult().getMessage());
                LogUtilsnew.e("fail","失败");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            LogUtilsnew.e("fail","失败");
        }
    };

    /**
     * A successful explain or end request closes the goods panel; a failure shows the server
     * message.
     */
    HttpOnNextListener getExplainItemListener = new HttpOnNextListener<BaseResultEntity<GetExplainItemResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetExplainItemResponseData> o) {
            try {
                if (o.getResult().getCode().equals("1")) {

                    LogUtilsnew.e("chenggongle","成功了啊");
                    goodsList.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToast(getContext(), o.getResult().getMessage());
                }

            }catch (Exception e){
                e.printStackTrace();
                ToastUtils.showShortToast(getContext(),"网络异常");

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
        // Keeps the screen on for the whole broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_anchor_live);
        // The positions of these labels match the picker positions that LivestreamtypeDialog reads
        // back.
        mQdlist.add("签到一次");
        mQdlist.add("按时间签到");
        mQdlist.add("直播间连续签到");
        mQdlist.add("手动签到");



        KBns_Internet_room_speed = findViewById(R.id.KBns_Internet_room_speed);
        shop_danmu_icon = findViewById(R.id.shop_danmu_icon);
        shop_danmu_icon.setOnClickListener(this);





        // The intent's "hs" extra picks the orientation; without it, the cached setting does.
        // Landscape also shows the barrage toggle. If the value matches neither label, both
        // surface fields stay 0.
        if (getIntent().getStringExtra("hs") != null) {
            if (getIntent().getStringExtra("hs").equals("竖屏")) {
                shop_danmu_icon.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSurfaceHeight = 1280;
                mSurfaceWidth = 720;
            } else if (getIntent().getStringExtra("hs").equals("横屏")) {
                shop_danmu_icon.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSurfaceHeight = 720;
                mSurfaceWidth = 1280;
            }
        } else {
            if (SaveCache.geths().equals("竖屏")) {
                shop_danmu_icon.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSurfaceHeight = 1280;
                mSurfaceWidth = 720;
            } else if (SaveCache.geths().equals("横屏")) {
                shop_danmu_icon.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSurfaceHeight = 720;
                mSurfaceWidth = 1280;
            }
        }


        Re_View = (RelativeLayout) this.findViewById(R.id.Re_View);


        // Must run before any bound field is used. The statements above it only touch views found
        // by id.
        ButterKnife.bind(this);

        Callback_initialization.setCallBack(this);
        // This thread backs mSubThreadHandler, so retried start calls run off the main thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();

        grepacket_template_send_img_hen = findViewById(R.id.grepacket_template_send_img_hen);//横屏红包
        grepacket_template_send_img_hen.setOnClickListener(this);
        hbEt_heng = findViewById(R.id.hbEt_heng);//横屏输入框红包
        live_main_guanzhong_count = findViewById(R.id.live_main_guanzhong_count);
        Heng_hbEt2_heng = findViewById(R.id.Heng_hbEt2_heng);
        Heng_redpacket_template_minute_type2_heng = findViewById(R.id.Heng_redpacket_template_minute_type2_heng);//普通红包
        Heng_redpacket_template_now_type2_heng = findViewById(R.id.Heng_redpacket_template_now_type2_heng);//拼手气红包


        //横屏发
        Heng_iv_multiple_1_heng = findViewById(R.id.Heng_iv_multiple_1_heng);// "拼手气"
        Heng_iv_multiple_1_heng.setOnClickListener(this);
        Heng_iv_multiple_0_heng = findViewById(R.id.Heng_iv_multiple_0_heng);// "普通"

        Heng_iv_multiple_0_heng.setOnClickListener(this);
        Heng_redpacket_finishImg_heng = findViewById(R.id.Heng_redpacket_finishImg_heng);//取消按钮
        Heng_redpacket_template_minute_type2_heng.setOnClickListener(this);//普通红包
        Heng_redpacket_template_now_type2_heng.setOnClickListener(this);//拼手气红包
        Heng_ccc2 = findViewById(R.id.Heng_ccc2);//横屏左半部分 Type1

        Heng_redpacket_finishImg_heng = findViewById(R.id.Heng_redpacket_finishImg_heng);
        Heng_redpacket_finishImg_heng.setOnClickListener(this);


        Im_danmu_icon = findViewById(R.id.Im_danmu_icon);

        mSubThreadHandler = new Handler(handlerThread.getLooper());

        // Draws the original price struck through.
        beforePrice.getPaint().setFlags(beforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        liveUrl = getIntent().getStringExtra("live_url");
        liveRoomId = getIntent().getStringExtra("room_id");
        liveKey = getIntent().getStringExtra("live_key");
        isLivecontinue = getIntent().getBooleanExtra("is_continue", false);
        update_cert = getIntent().getStringExtra("update_cert");

        preliveId=getIntent().getStringExtra("preliveId");
        // Latency readings arrive as message 100 on mHnadler.
        new NetWorkSpeedUtils(this, mHnadler).startShowNetSpeed();

        // The stream is prepared only when a publish URL is given, and the chat layer only when a
        // room id is given.
        if (!TextUtils.isEmpty(liveUrl)) {
            init(liveUrl, mSurfaceWidth, mSurfaceHeight);
        }

        if (!TextUtils.isEmpty(liveRoomId)) {
            initHX(liveRoomId);
        }

        initStateHolder();

        getShopList();

        // initService must come before initCoinTemplate and initRedPacket, because both call the
        // services it creates.
        initService();

        initCoinTemplate();

        initPresent();

        initRedPacket();

        initZllist();

        // Must come before any getPeopleMore, because it creates the list and adapter that the
        // page listener fills.
        initPepleMore();

        mliveInfo();

        liveMainUserImg.setImageURI(Uri.parse(SaveCache.getHead_url()));
        liveMainUserName.setText(SaveCache.getNickname());
        liveRoomIdTv.setText("房间号:" + SaveCache.getAlb_id());

        // A continued live skips the start button: it starts polling and the chat room at once and
        // sends video mode.
        if (isLivecontinue) {
            startLiveInit();
            ToastUtil.showToast(getContext(), "您已回到直播间 ");
            liveType("1", "");
        }


        hxlogin();
        initQiniu();

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_send_packet_list.setLayoutManager(manager);
        LinearSpacesItemDecoration spacesItemDecoration = new LinearSpacesItemDecoration(15);
        rv_send_packet_list.addItemDecoration(spacesItemDecoration);
        sendPacketListAdapter = new SendPacketListAdapter(this);
        // A tap clears every selection, marks the tapped row and remembers its model for the luck
        // list button.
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


        // Shows the sent-packet badge as soon as the screen opens.
        loadSendPacketCount();
    }


	/**
	 * Handles the views registered with setOnClickListener in onCreate: the landscape red-packet
	 * panel and the barrage toggle.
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


			case R.id.grepacket_template_send_img_hen:
				if (mRedenvelope) {

					String hbEtedStr = hbEt_heng.getText().toString();
					String hbEted2Str = Heng_hbEt2_heng.getText().toString();
					if (hbEtedStr.equals("")) {
						ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
					} else {
						// inRange rejects text that is not an integer, as well as out-of-range
						// values such as 0 or 1000001.
						if (!inRange(hbEtedStr, 1, 1000000)) {
							ToastUtils.showLongToast(getContext(), "红包金额为整数1-1000000乐豆！");
						} else {
							if (hbEted2Str.equals("")) {
								ToastUtils.showLongToast(getContext(), "请输入红包个数！");
							} else {
								if (!inRange(hbEted2Str, 1, 1000)) {
									ToastUtils.showLongToast(getContext(), "红包个数为整数1-1000个！");
								} else {
									// The first field is the amount and the second is the packet
									// count. For example, an amount of 500 with a count of 10
									// against a balance of 300 opens the top-up popup instead of
									// sending.
									int consumeCnt2 = Integer.parseInt(hbEtedStr);
									int coinCnt2 = Integer.parseInt(hbEted2Str);
									LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);

									// Compares the balance against consumeCnt2, the amount from
									// the first field. When the balance is smaller, the top-up
									// popup is shown and no request is made.
									if (totalCoin.compareTo(BigDecimal.valueOf(consumeCnt2)) < 0) {
										toChargePopLayout.setVisibility(View.VISIBLE);
									} else {
										// Block repeated sends until this request has completed
										mRedenvelope = false;
										// give receives the count before the amount: room, delay
										// choice, multiple flag, number of packets, and then the
										// total amount.
										Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), liveRoomId, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
										giveCall2.enqueue(new retrofit2.Callback<BaseResultEntity>() {
											@Override
											public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
												// On success the badge count is refreshed and the
												// landscape panel is cleared and closed. Both
												// outcomes also hide the template layout.
												if (response.isSuccessful() && response.body().getCode() == 1) {
													ToastUtils.showLongToast(getContext(), "成功");
													loadSendPacketCount();
													Heng_ccc2.setVisibility(View.GONE);
													hbEt_heng.setText("");
													Heng_hbEt2_heng.setText("");
													mRedenvelope = true;
												} else {
													ToastUtils.showLongToast(getContext(), "发红包失败,请稍后再试");
													mRedenvelope = true;
												}
												redpacketTemplateLayout.setVisibility(View.GONE);
											}

											@Override
											public void onFailure(Call<BaseResultEntity> call, Throwable t) {
												mRedenvelope = true;
											}
										});
									}
								}
							}
						}

					}
				}
				break;


			// Hides or shows the chat messages and swaps the icon to match.
			case R.id.shop_danmu_icon:
				if (!mClearscreen) {
					Im_danmu_icon.setBackgroundResource(R.mipmap.guanz_xianshidanmu);
					mClearscreen = true;
					messageView.setVisibility(View.GONE);
				} else {
					Im_danmu_icon.setBackgroundResource(R.mipmap.guanz_yinchangdanmu);
					mClearscreen = false;
					messageView.setVisibility(View.VISIBLE);
				}
				break;


		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Loads the assistant page with the token and live key as query parameters. The more popup's
	 * zllist callback reloads it before showing the panel.
	 */
	private void initZllist() {
		WebSettings webSettings = h5_laxin_webview.getSettings();
		//允许使用js
		webSettings.setJavaScriptEnabled(true);
		h5_laxin_webview.loadUrl("https://h5.example/assistant.html?token=" + SaveCache.getToken() + "&liveKey=" + liveKey);
		// The logged URL leaves out the token.
		Log.i("加载助理列表地址", "https://h5.example/assistant.html?liveKey=" + liveKey);
		webSettings.setAllowFileAccessFromFileURLs(true);
		h5_laxin_webview.setWebChromeClient(new WebChromeClient());
	}

	private void initService() {
		rewardService = ServiceManager.createService(RewardService.class, "https://api.example/vn4.6/reward-api/");

		redPacketService = ServiceManager.createService(RedPacketService.class, "https://api.example/vn4.6/reward-api/");

		praiseService = ServiceManager.createService(PraiseService.class, "https://api.example/vn4.6/app-api/");

		wxApi = WechatPayUtil.createPay(getContext());

		mineService = ServiceManager.createService(MineService.class, "https://api.example/vn4.6/reward-api/");

		fanService = ServiceManager.createService(FanService.class, "https://api.example/vn4.6/app-api/");

	}


	private void initCoinTemplate() {
		// mutate keeps the alpha change on this view's drawable from reaching other views that
		// share the same drawable state.
		coinParent.getBackground().mutate().setAlpha(150);
		coinTemplateVO = new CoinTemplateVO();
		Call<BaseResultEntity<List<CoinTemplateResponse>>> call = rewardService.coinTemplate(SaveCache.getToken(), 0);
		call.enqueue(new retrofit2.Callback<BaseResultEntity<List<CoinTemplateResponse>>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<List<CoinTemplateResponse>>> call, Response<BaseResultEntity<List<CoinTemplateResponse>>> response) {
				if (CallUtil.ok(response)) {
					GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
					coinTemplateView.setLayoutManager(layoutManager);
					CoinTemplateAdapter mAdapter = new CoinTemplateAdapter(response.body().getRow());
					// Choosing a template stores its id, coin count and price, then switches the
					// coin panel from the grid to the confirm view.
					mAdapter.setObserver((templateId, coinCnt, coinRmb) -> {
						coinTemplateVO.setId(templateId);
						coinTemplateVO.setCoinCnt(coinCnt);
						coinTemplateVO.setCoinRmb(coinRmb);
						coinLayout.setVisibility(View.GONE);
						initCoinConfirm();
						coinParent.setVisibility(View.VISIBLE);
						coinConfirmLayout.setVisibility(View.VISIBLE);
					});
					// Lays the grid out as 3 columns with 10-pixel spacing.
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

	private void initCoinConfirm() {
		TextView textView = (TextView) coinConfirmLayout.findViewById(R.id.coin_confirm_rmb_val);
		// Shows the price of the chosen template on the confirm view.
		textView.setText(coinTemplateVO.getCoinRmb());
	}

	private void mliveInfo() {
		Log.e("直播间信息", "liveInfo");
		Call<BaseResultEntity<LiveInfoResponse>> fanInfoCall = fanService.liveInfo(SaveCache.getToken());
		fanInfoCall.enqueue(new retrofit2.Callback<BaseResultEntity<LiveInfoResponse>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<LiveInfoResponse>> call, retrofit2.Response<BaseResultEntity<LiveInfoResponse>> response) {
				// Stores the sign-in point range only when the row is present; otherwise both stay
				// 0.
				if (response.isSuccessful() && response.body().getCode() == 1 && response.body().getRow() != null) {
					signMaxPoint = response.body().getRow().getSignMaxPoint();
					signMinPoint = response.body().getRow().getSignMinPoint();
				}
			}

			@Override
			public void onFailure(Call<BaseResultEntity<LiveInfoResponse>> call, Throwable t) {

			}
		});
	}

	/**
	 * The multiple radio is reset first. The send panel opens only after the balance arrives, so
	 * totalCoin is up to date when the anchor sends. A null balance counts as 0.
	 */
	private void refreshTotalCoin() {
		refreshSendRedPStatue();
		Call<BaseResultEntity<MineInfoResponse>> mineCall = mineService.totalInfo(SaveCache.getToken());
		mineCall.enqueue(new retrofit2.Callback<BaseResultEntity<MineInfoResponse>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<MineInfoResponse>> call, Response<BaseResultEntity<MineInfoResponse>> response) {
				if (CallUtil.ok(response)) {
					MineInfoResponse mineInfoResponse = response.body().getRow();
					if (mineInfoResponse.getTotalCoin() == null) {
						totalCoin = BigDecimal.valueOf(0);
						coinTotalVal.setText("0乐豆");
						redpacketTemplateUserCoin.setText("余额:0乐豆");
					} else {
						totalCoin = new BigDecimal(mineInfoResponse.getTotalCoin());
						coinTotalVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
						redpacketTemplateUserCoin.setText("余额:" + mineInfoResponse.getTotalCoin() + "乐豆");
					}
					// Picks the portrait or landscape send panel by the same orientation rule as
					// onCreate.
					if (getIntent().getStringExtra("hs") != null) {
						if (getIntent().getStringExtra("hs").equals("竖屏")) {
							ccc2Layout.setVisibility(View.VISIBLE);
							ccc2Layout.getBackground().mutate().setAlpha(150);
						} else if (getIntent().getStringExtra("hs").equals("横屏")) {
							Heng_ccc2.setVisibility(View.VISIBLE);
							Heng_ccc2.getBackground().mutate().setAlpha(150);
						}
					} else {
						if (SaveCache.geths().equals("竖屏")) {
							ccc2Layout.setVisibility(View.VISIBLE);
							ccc2Layout.getBackground().mutate().setAlpha(150);
						} else if (SaveCache.geths().equals("横屏")) {
							Heng_ccc2.setVisibility(View.VISIBLE);
							Heng_ccc2.getBackground().mutate().setAlpha(150);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<BaseResultEntity<MineInfoResponse>> call, Throwable t) {

			}
		});
	}


	private void initPresent() {
		//初始化礼物动画
		LPAnimationManager.init(this);
		mGiftContainer = (LinearLayout) findViewById(R.id.ll_gift_container);
		mGiftContainer.getBackground().mutate().setAlpha(0);
		mGiftContainer.setVisibility(View.VISIBLE);
		LPAnimationManager.addGiftContainer(mGiftContainer);
	}

    private void initRedPacket(){
        String hx_chatroom_id = liveRoomId;
        Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call =  redPacketService.canTakeList(
                SaveCache.getToken(),hx_chatroom_id);
        call.enqueue(new Callback<BaseResultEntity<List<RedPacketCanTakeResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Response<BaseResultEntity<List<RedPacketCanTakeResponse>>> response) {
                // The list of packets that can be grabbed is loaded once here. After that, chat
                // commands and take results keep it current.
                if (CallUtil.ok(response)) {
                    redpacketCantakeList = response.body().getRow();
                    if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
                        refreshCanTakeRedacketList();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketCanTakeResponse>>> call, Throwable t) {

            }
        });

        // The default choice is the "now" type on all three radio pairs and a single packet, with
        // redpacketTemplateMinute set to 0.
        redpacketTemplateNowTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;

        redpacketTemplateNowTypeView2.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        redpacketTemplateMinuteTypeView1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        redpacketTemplateMinute = 0;

        Heng_redpacket_template_now_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        Heng_redpacket_template_minute_type2_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);

        Heng_iv_multiple_0_heng.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        Heng_iv_multiple_1_heng.setBackgroundResource(R.drawable.redpacket_template_radio_no);

        refreshSendRedPStatue();

        redpacketWaitLayout.getBackground().mutate().setAlpha(150);

        redpacketProgress =  (CircleTextProgressbar) findViewById(R.id.redpacket_progress);
        redpacketProgress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        redpacketProgress.setProgressColor(Color.parseColor("#FFED99"));
        redpacketProgress.setOutLineColor(Color.parseColor("#BC0000"));
        redpacketProgress.setAlpha(1);
        redpacketProgress.bringToFront();
        redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
        // When progress reaches 100 the packet is made ready. Otherwise the ring shows the time
        // left out of 300000 ms; for example, progressMillis 120000 shows "03:00".
        redpacketProgress.setCountdownProgressListener(1, (what, progress, progressMillis) -> {
            if (progress == 100) {
                redpacketProgressToTakeReady();
            } else {
                long escapeMillis =  300000 - progressMillis;
                redpacketProgress.setText(getFenMiao2(escapeMillis));
                redpacketProgress.setVisibility(View.VISIBLE);
                redpacket_progress_icon.setVisibility(View.GONE);
            }
        });

        //红包模板
        Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call_template =  redPacketService.template(
                SaveCache.getToken());
        call_template.enqueue(new Callback<BaseResultEntity<List<RedPacketTemplateResponse>>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Response<BaseResultEntity<List<RedPacketTemplateResponse>>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    List<RedPacketTemplateResponse> templateResponseList = response.body().getRow();
                    // The three template cards are filled only when at least three templates
                    // arrive. Each shows its consume count as the number of people and its coin
                    // count.
                    if (CollectionUtils.isNotEmpty(templateResponseList)&&templateResponseList.size()>=3) {
                        redpacketItem01PeopleCntVal.setText("×" + templateResponseList.get(0).getConsumeCnt());
                        redpacketItem01PeopleCntLabel.setText(templateResponseList.get(0).getConsumeCnt() + "人可领");
                        redpacketItem01CoinCnt.setText(templateResponseList.get(0).getCoinCnt() + "");

                        redpacketItem02PeopleCntVal.setText("×" +templateResponseList.get(1).getConsumeCnt() );
                        redpacketItem02PeopleCntLabel.setText(templateResponseList.get(1).getConsumeCnt() + "人可领");
                        redpacketItem02CoinCnt.setText(templateResponseList.get(1).getCoinCnt() + "");

                        redpacketItem03PeopleCntVal.setText("×" +templateResponseList.get(2).getConsumeCnt());
                        redpacketItem03PeopleCntLabel.setText(templateResponseList.get(2).getConsumeCnt() + "人可领");
                        redpacketItem03CoinCnt.setText(templateResponseList.get(2).getCoinCnt() + "");                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<List<RedPacketTemplateResponse>>> call, Throwable t) {

            }
        });
    }

    /**
     * 发送红包设置
     */
    private void refreshSendRedPStatue(){

        // The first radio (multipleFlag 0) is chosen on every preparation of the send panel.
        iv_multiple_1.setBackgroundResource(R.drawable.redpacket_template_radio_no);
        iv_multiple_0.setBackgroundResource(R.drawable.redpacket_template_radio_yes);
        multipleFlag = 0;
    }

    /**
     * Sends the same request as loadSendPacketList; only the listener differs, and this one
     * updates just the badge.
     */
    private void loadSendPacketCount() {
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketCountListener,this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder().token(
                SaveCache.getToken()).chatroomId(getRoomHXID()).build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://live.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    private void loadSendPacketList() {
        SendPacketListPostApi sendPacketListPostApi = new SendPacketListPostApi(sendPacketListListener,this);
        SendPacketListPostApi.Params useparams = new SendPacketListPostApi.Params.Builder().token(
                SaveCache.getToken()).chatroomId(getRoomHXID()).build();
        sendPacketListPostApi.setBuild(useparams);
        sendPacketListPostApi.setShowProgress(false);
        sendPacketListPostApi.setBaseUrl("https://live.example/vn4.6/reward-api/");
        HttpManager usemanager = HttpManager.getInstance();
        usemanager.doHttpDeal(sendPacketListPostApi);
    }

    /**
     * Formats milliseconds as minutes and seconds; for example, 125000 gives "02:05". Minutes do
     * not wrap at 60, so 3600000 gives "60:00".
     */
    private String  getFenMiao(long ms) {
        int fen = (int) (ms/1000/60);
        int miao = (int) ((ms - fen*1000*60)/1000);
        return String.format("%02d:%02d", fen,miao);//分钟秒
    }

    /**
     * The same formatting as getFenMiao, with debug logs added; the ring listener uses it.
     */
    private String  getFenMiao2(long ms) {
        int fen = (int) (ms/1000/60);
        LogUtilsnew.d("initRedpacket","分钟："+fen);
        int miao = (int) ((ms - fen*1000*60)/1000);
        LogUtilsnew.d("initRedpacket", "getFenMiao:222222: "+String.format("%02d:%02d", fen,miao));
        return String.format("%02d:%02d", fen,miao);//分钟秒
    }

    /**
     * Marks every packet status "0", sorts the list by begin time, shows the count, and runs a
     * countdown to the earliest packet's start when it is at most 5000 seconds away. When the
     * countdown ends, this method runs again. An empty list resets the button, the timer and the
     * image.
     */
    private void refreshCanTakeRedacketList(){//截取之后传递相差的时间
        if(CollectionUtils.isNotEmpty(redpacketCantakeList)){
            List<RedPacketCanTakeResponse> redpacketCantakeList2  = new ArrayList<>();
            LogUtilsnew.d("initRedpacket","for循环前："+redpacketCantakeList.size());
            for(RedPacketCanTakeResponse redPacketCanTakeResponse :redpacketCantakeList){//获取系统当前时间
                String stime="";
                int stime2;
                int stime3;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                stime = sdf.format(date);
                // In the "yyyy-MM-dd HH:mm:ss" layout, indexes 14 to 15 hold the minutes and 17 to
                // 18 the seconds. Every begin time must follow that layout, because a shorter
                // string makes substring throw.
                stime2=Integer.parseInt(stime.substring(17));
                stime3=Integer.parseInt(stime.substring(14,16));

                String hetime = redPacketCanTakeResponse.getBeginTime();
                int hetime2 = Integer.parseInt(hetime.substring(17));
                int hetime3 = Integer.parseInt(hetime.substring(14,16));
                int k = (hetime2 + hetime3*60) - (stime2+stime3*60);

                LogUtilsnew.d("initRedpacket","for循环中："+redpacketCantakeList.size()+"系统当前time:"+stime+"---发红包hetime+"+hetime+"---kkk:"+k);

                redPacketCanTakeResponse.setRedpacketStatus("0");
                redpacketCantakeList2.add(redPacketCanTakeResponse);
            }

            redpacketCantakeList=redpacketCantakeList2;
            LogUtilsnew.d("initRedpacket","for循环后："+redpacketCantakeList.size());
            // Earlier begin times sort first. If parsing fails, both values stay 0 and the
            // comparator returns 1.
            Collections.sort(redpacketCantakeList, new Comparator<RedPacketCanTakeResponse>() {
                @Override
                public int compare(RedPacketCanTakeResponse o1, RedPacketCanTakeResponse o2) {
                    SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Long timeK = 0L;
                    Long timeU = 0L;
                    try {
                        timeK = Long.valueOf(simpleDateFormat.parse(o1.getBeginTime()).getTime());
                        timeU = Long.valueOf(simpleDateFormat.parse(o2.getBeginTime()).getTime());
                    }catch (Exception e) {
                        LogUtilsnew.e("redpacketCantakeList", "转化日期失败");
                    }
                    return timeK.longValue() >= timeU.longValue() ? 1 : -1;
                }
            });

            redPacketCntBtn.setText(redpacketCantakeList.size()+"");

            redPacketLeftTimerView.setVisibility(View.GONE);

            int k = 0;
            if (redpacketCantakeList == null) {
            }

            //根据差值设置倒计时
            RedPacketCanTakeResponse redPacketCanTakeResponse =  redpacketCantakeList.get(0);
            String stime="";
            int stime2;
            int stime3;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            stime = sdf.format(date);
            stime2=Integer.parseInt(stime.substring(17));
            stime3=Integer.parseInt(stime.substring(14,16));
            String hetime = redPacketCanTakeResponse.getBeginTime();
            int hetime2 = Integer.parseInt(hetime.substring(17));
            int hetime3 = Integer.parseInt(hetime.substring(14,16));

            // The difference is taken between the full begin time and now, in whole seconds.
            // Example: begin "…10:12:30", now "…10:10:05" gives 145 seconds.
            try {
                k = (int) ((sdf.parse(hetime).getTime() - date.getTime()) / 1000);
            } catch (Exception e) {
                LogUtilsnew.e("redpacketCantakeList", "转化日期失败");
            }

            LogUtilsnew.d("dangqianshijian","我1111是截取之后的字符: 分钟："+stime3+"-秒："+stime2);
            LogUtilsnew.d("dangqianshijian","我2222是截取之后的字符: 分钟："+hetime3+"-秒："+hetime2);
            LogUtilsnew.d("dangqianshijian","做差: "+k );
            LogUtilsnew.d("dangqianshijian", "refreshCanTakeRedacketList: "+sdf.format(date ));
            LogUtilsnew.d("dangqianshijian","redPacketCanTakeResponse: "+ redPacketCanTakeResponse.getBeginTime()+"");

            if (redpacketCantakeList.size()>1) {
                LogUtilsnew.d("dangqianshijian","redPacketCanTakeResponse:第二个 "+ redpacketCantakeList.get(1).getBeginTime()+"");
            }

            int finalK = k;
            // No timer runs for a packet that has already begun (k at or below 0) or for one more
            // than 5000 seconds away.
            if (k > 0 && k <=5000) {
                redPacketLeftTimerView.setVisibility(View.VISIBLE);

                // CountDownTimer needs a thread with a Looper. Creating and cancelling it on the
                // main looper keeps this method callable from network callbacks.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    public void run(){
                        if (redPacketLeftTimer != null) {
                            redPacketLeftTimer.cancel();
                        }
                        // For example, k = 145 gives a 145000 ms countdown that updates the label
                        // every second.
                        redPacketLeftTimer = new CountDownTimer(finalK * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                redPacketLeftTimerView.setText(getFenMiao(millisUntilFinished));
                            }

                            @Override
                            public void onFinish() {//倒计时结束，重新刷新红包列表
                                LogUtilsnew.d("initRedpacket","onResponse: two重新刷新红包："+redpacketCantakeList.size());
                                refreshCanTakeRedacketList();
                            }
                        };
                        redPacketLeftTimer.start();
                    }
                });

            }
            redPacketImgLayout.setVisibility(View.VISIBLE);
        }else{//当前无红包，不显示时间
            redPacketCntBtn.setText("0");
            redPacketLeftTimerView.setText("");
            // keep the running timer so it can still be cancelled after the field is cleared
            final CountDownTimer oldTimer = redPacketLeftTimer;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable(){
                public void run(){
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                }
            });
            redPacketLeftTimer = null;
            redPacketImgLayout.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * Shows the earliest packet in the wait panel. It sets redpacketId from that packet, then
	 * either starts the progress ring for the time left or makes the packet ready at once.
	 */
	private void  refreshRedpacketProgress() {


		//刷新红包

		if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {

			RedPacketCanTakeResponse redPacketCanTakeResponse = redpacketCantakeList.get(0);

			redpacketId = redPacketCanTakeResponse.getRedpacketId();


			//1. 用户头像。
			Glide.with(getContext())
					.load(redPacketCanTakeResponse.getSendPacketUserIcon())
					.into(redpacketHeadImg);

			redpacketUsernameVal.setText(redPacketCanTakeResponse.getSendPacketUserName());

			redpacketCoinVal.setText(redPacketCanTakeResponse.getCoinCnt() + "");


			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	        long time = System.currentTimeMillis();
	        Date date = new Date(time);
	        String stime = sdf.format(date);

			int stime2 = Integer.parseInt(stime.substring(17));
			int stime3 = Integer.parseInt(stime.substring(14,16));


			String hetime = redPacketCanTakeResponse.getBeginTime();
			int hetime2 = Integer.parseInt(hetime.substring(17));

			int hetime3 = Integer.parseInt(hetime.substring(14,16));

			// 距开抢剩余的秒数
			int k = 0;
			try {
				// The seconds until the packet begins, based on the full date; a parse failure
				// leaves 0, which counts as ready.
				k = (int) ((sdf.parse(hetime).getTime() - date.getTime()) / 1000);
			} catch (Exception e) {
				LogUtilsnew.e("redpacketCantakeList", "转化日期失败");
			}

			// The ring covers 300000 ms and starts as if 300000 minus k seconds had already
			// passed. For example, k = 120 starts it at 180000.
			if(k>0){
				redpacketProgress.setCircleFlag(true);
				redpacketProgress.setTimeMillis(300000L);
				redpacketProgress.setOnClickListener(null);

				redpacketProgress.invalidate();
				redpacketProgress.innerStart(300000L-k*1000L);
				redpacketProgress.setVisibility(View.VISIBLE);
				redpacket_progress_icon.setVisibility(View.GONE);
			}else {
				redpacketProgressToTakeReady();
			}




		}

	}
	/**
	 * Stops the ring and shows a clickable GIF for grabbing. It needs redpacketId set by
	 * refreshRedpacketProgress, because the loop below calls equals on it.
	 */
	private void  redpacketProgressToTakeReady() {
		redpacketProgress.setCircleFlag(false);
		redpacketProgress.setProgress(100);
		redpacketProgress.stop();
		redpacketProgress.setText("");
		redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
		redpacketProgress.invalidate();
		redpacketProgress.setOnClickListener(null);
		latestTakeRedpacketId = redpacketId;
		// A multiple flag of "0" or null shows the single-packet GIF; any other value shows the
		// multi-packet GIF.
		for(RedPacketCanTakeResponse p:redpacketCantakeList){
			if(redpacketId.equals(p.getRedpacketId())){
				if(p.getMultipleFlag()!=null){
					if ("0".equals(p.getMultipleFlag())) {
						Glide.with(AnchorLiveActivity.this)
								.load(R.drawable.redpacket_take_one)
								.asGif()
								.into(redpacket_progress_icon);
					} else {
						Glide.with(AnchorLiveActivity.this)
								.load(R.drawable.redpacket_take_more)
								.asGif()
								.into(redpacket_progress_icon);
					}
				}else {
					Glide.with(AnchorLiveActivity.this)
							.load(R.drawable.redpacket_take_one)
							.asGif()
							.into(redpacket_progress_icon);
				}

				break;
			}

		}


		redpacket_progress_icon.setVisibility(View.VISIBLE);
		redpacketProgress.setVisibility(View.GONE);


		redpacket_progress_icon.setOnClickListener(v -> {
			// The take request uses redpacketId as it is when the click happens, not as it was
			// when the icon was armed.
			Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall = redPacketService.take(SaveCache.getToken(), redpacketId);

			redpacketTakeCall.enqueue(new Callback<BaseResultEntity<RedpacketTakeResponse>>() {
				@Override
				public void onResponse(Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall, Response<BaseResultEntity<RedpacketTakeResponse>> response) {
					LogUtilsnew.d("=============",response.toString()+ "++++"+String.valueOf(response.body()));
					LogUtilsnew.d("=============",redpacketCantakeList.toString());
					if (CallUtil.ok(response)) {
						RedpacketTakeResponse redpacketTakeResponse = response.body().getRow();
						if (redpacketTakeResponse != null) {
							//成功
							ToastUtil.showToast(getContext(), "已抢到" + response.body().getRow().getCoinCnt() + "乐豆");
							// Grabs add to the total; for example, 1.5 and then 2.25 show "3.75".
							// The local String ttotal hides the float field of the same name
							// inside this block, and the field was set on the line before.
							ktotal = ktotal+ Float.parseFloat(response.body().getRow().getCoinCnt());
							ttotal = ktotal;
							BigDecimal ee = new BigDecimal(ktotal);
							String ttotal =ee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";



							redpacketYesCoinVal.setText("已抢到"+ ttotal +"乐豆");

							showRedPacketGifAnim();
							iv_redpacket_take_q.setVisibility(View.VISIBLE);

							// A multi packet that was just taken stays in the list with status
							// "1". A single packet is dropped and the success panel opens. All
							// other packets are kept.
							List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<>();

							for(RedPacketCanTakeResponse p:redpacketCantakeList){
								if(redpacketId.equals(p.getRedpacketId())) {
									p.setRedpacketStatus("1");
									if (p.getMultipleFlag() != null && !"0".equals(p.getMultipleFlag())) {
										tRedPacketCans.add(p);
									} else {
										redpacketWaitLayout.setVisibility(View.GONE);
										redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
										redpacketTakeYesLayout.setVisibility(View.VISIBLE);
									}
								}else{
									tRedPacketCans.add(p);
								}
							}
							redpacketCantakeList = tRedPacketCans;

							refreshCanTakeRedacketList();
						}else {
							redpacketWaitLayout.setVisibility(View.GONE);
							redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
							redpacketTakeYesLayout.setVisibility(View.VISIBLE);
						}
					} else {
						// When CallUtil.ok1 accepts the response, the packet is removed. With
						// nothing grabbed, the "none" panel opens and the list is refreshed;
						// otherwise the success panel with the earlier total opens.
						if(CallUtil.ok1(response)) {
							Log.d("=======ddddd======="+ktotal, response.body().toString());
							List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<>();
							for (RedPacketCanTakeResponse p : redpacketCantakeList) {
								if (!redpacketId.equals(p.getRedpacketId())) {
									tRedPacketCans.add(p);
								}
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

						ttotal=0;
					}
				}

				@Override
				public void onFailure(Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall, Throwable t) {

				}
			});
		});
	}

	private void showRedPacketGifAnim() {

		// Disposing the earlier hide keeps it from hiding this new animation.
		if(redPGifDisposable !=null&& !redPGifDisposable.isDisposed()){
			redPGifDisposable.dispose();
		}



		Glide.with(this)
				.load(R.drawable.redpacket_take_q)
				.asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Integer, GifDrawable>() {
				@Override
				public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
					// 动画播完一遍后隐藏
					redPGifDisposable = Observable.just(resource)
							.flatMap(gifDrawable -> {
								// One loop lasts the sum of all frame delays; for example, 10
								// frames of 100 ms give 1000 ms. After that delay the GIF is
								// stopped and the view hidden.
								int frames = gifDrawable.getFrameCount();
								GifDecoder decoder = gifDrawable.getDecoder();
								long sum = 0;
								for (int i = 0; i < frames; i++) {
									sum += decoder.getDelay(i);
								}

								return Observable.just(gifDrawable)
										.delay(sum, TimeUnit.MILLISECONDS)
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
			}).into(iv_redpacket_take_q);
	}




	private void loadRedPacketList(Long redpid) {

		// Asks for page 0 with size 999, so one request covers the whole luck list.
		Call<BaseResultEntity<RedpacketTakeListResponse>> call = redPacketService.list(SaveCache.getToken(), redpid,0,999);

		call.enqueue(new Callback<BaseResultEntity<RedpacketTakeListResponse>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<RedpacketTakeListResponse>> call, Response<BaseResultEntity<RedpacketTakeListResponse>> response) {
				if (CallUtil.ok(response)) {
					List<RedpacketTakeListResponse.RedPacketTakeRes> data = response.body().getRow().getData();
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
					RedpacketListAdapter redpacketListAdapter = new RedpacketListAdapter(data);
					redpacketTakeListRc.setLayoutManager(linearLayoutManager);
					redpacketTakeListRc.setAdapter(redpacketListAdapter);
					if (!redpacketTakeListDecorated) {
						redpacketTakeListDecorated = true;
						redpacketTakeListRc.addItemDecoration(new RecyclerView.ItemDecoration() {
							@Override
							public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
								super.getItemOffsets(outRect, view, parent, state);
								outRect.set(0, 10, 0, 0);
							}
						});
					}
					// The list replaces whichever result panel is open.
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

	private void  initShouqiList() {
		// Resets the grab total, then shows the luck list for the packet that was made ready last.
		ktotal = 0;
		LogUtilsnew.d("loveisover", "onResponse:    ktotal=0;手气:"+ktotal);
		loadRedPacketList(latestTakeRedpacketId);
	}

	/**
	 * Sends the video or voice mode. Only the file name of the image URL goes to the server. The
	 * response triggers a fresh polling request.
	 */
	private void  liveType(String type, String url){

		showLoading();

		LiveTypePostApi postEntity = new LiveTypePostApi(this.liveTypeListener, this);
		LiveTypePostApi.Params params = new LiveTypePostApi.Params.Builder()
				.command("live_mode").token(SaveCache.getToken()).type(type).image_url(FileUtil.getFileName(url)).live_key(liveKey).build();

		postEntity.setBuild(params);
		postEntity.setShowProgress(false);

		postEntity.setBaseUrl("https://live-api.example/vn4.6/apis/");

		HttpManager manager = HttpManager.getInstance();

		manager.doHttpDeal(postEntity);
	}

	private void  initQiniu(){
		// Upload settings: connect and response timeouts of 10 and 60, HTTPS, a fixed zone, and
		// the upload URL converter from ApiBase.
		com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
				.connectTimeout(10)   // 链接超时
				.useHttps(true)       // 是否使用https上传域名
				.responseTimeout(60)  // 服务器响应超时
				.zone( FixedZone.zone1)
				.urlConverter(ApiBase.uploadUrls())
				.build();
		uploadManager = new UploadManager(config);
	}

	private void uploadYuYinBgImg(String Update_cert, String path) {


		showLoading();
		if (uploadManager != null && path != null) {
			try {
				// The object key is the current time in milliseconds plus ".jpg". Loading is
				// hidden on completion whatever the result.
				uploadManager.put(new File(path), System.currentTimeMillis() + ".jpg", Update_cert, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo rinfo, JSONObject response) {
						hideLoading();
						// Only status 200 switches to voice mode, stores the key as the live image
						// and shows it from the CDN.
						if (rinfo.statusCode == 200) {
							mLiveType = "2";
							// 上传成功
							mLiveImageUrl = key;

							Glide.with(getContext()).load("http://cdn.example/" + key).into(audioImg);

						}

					}
				}, null);
			} catch (Exception e1) {
				hideLoading();
			}
		}

	}

	/**
	 * 检测直播间的状态
	 */
	private void  checkLiveIsOpen(){

		// Asks for the live state. checkLiveClassifyListener acts on the reply, and Polling calls
		// this every 5 seconds.
		CheckLiveClassifyPostApi postEntity = new CheckLiveClassifyPostApi(this.checkLiveClassifyListener, this);
		CheckLiveClassifyPostApi.Params params = new CheckLiveClassifyPostApi.Params.Builder()
				.command("livepolling").live_key(liveKey).build();

		postEntity.setBuild(params);
		postEntity.setShowProgress(false);
		postEntity.setBaseUrl("https://live-api.example/vn4.6/apis/");

		HttpManager manager = HttpManager.getInstance();

		manager.doHttpDeal(postEntity);
	}

	private void getPraise(){
		Call<BaseResultEntity<Integer>> call = praiseService.praiseCount(liveKey);

		call.enqueue(new Callback<BaseResultEntity<Integer>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<Integer>> call, Response<BaseResultEntity<Integer>> response) {
				if(CallUtil.ok(response)){
					// Shows the like count for this live.
					liveMainUserPraiseCnt.setText(String.valueOf(response.body().getRow())+" 本场点赞");
				}
			}

			@Override
			public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

			}
		});
	}

    private void initPepleMore() {
        livePeopleMoreList = new ArrayList<>();
        myPeopleMoreListAdapter = new PeopleMoreListViewAdapter(getContext(), livePeopleMoreList);

        // Rows opened from the full list get source "1", so closing the popup shows the list
        // again; the list is hidden while the popup is open.
        myPeopleMoreListAdapter.setObserver((view,model) -> {
            LiveRoomMessage msg=new LiveRoomMessage();
            msg.setUser_id(model.getUserId());
            msg.setNickname(model.getNickname());
            msg.setLevel(model.getUserLevel());
            msg.setHead_url(model.getUserIcon());
            msg.setSource("1");
            zx_list.setVisibility(View.GONE);
            showUserInfo(msg, model.getHx_uuid(), model.getPhone());
        });

        zx_list_view.setAdapter(myPeopleMoreListAdapter);

        zx_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = myPeopleMoreListAdapter.getCount() - 1;    //数据集最后一项的索引
                // The next page loads once the last row is visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
                    //如果是自动加载,可以在这里放置异步加载数据的代码
                    LogUtilsnew.i("LOADMORE", "loading...");


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            peoplepage = peoplepage + 1;
                            getPeopleMore();
                            myPeopleMoreListAdapter.notifyDataSetChanged();

                            // Keeps the same rows in view rather than jumping back to the top.
                            zx_list_view.setSelection(visibleLastIndex - visibleItemCount + 1);//加载完后设置显示索引位置，不然又跳到第一项了。


                        }
                    }, 2000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AnchorLiveActivity.this.visibleItemCount = visibleItemCount;  //记录总数和当前屏显示项
                // For example, a first visible row of 10 with 8 rows on screen gives a last
                // visible index of 17.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }


    //人员
    private void getPeopleMore() {
        // Fetches one page of 20 viewers; peoplepage picks the page.
        GetLivePeopleMoreListPostApi postEntity = new GetLivePeopleMoreListPostApi(getPeopleMoreListListener, this);
        GetLivePeopleMoreListPostApi.Params params = new GetLivePeopleMoreListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(liveKey)
                .page(peoplepage + "")
                .size("20")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    private void getPeople() {
        // Fetches the first page, which drives the avatar strip and the audience count.
        getLivePeopleListPostApi postEntity = new getLivePeopleListPostApi(getPeopleListListener, this);
        getLivePeopleListPostApi.Params params = new getLivePeopleListPostApi.Params.Builder()
                .command("watchlivelist")
                .live_key(liveKey)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    @Override
    protected String getRoomHXID() {
        // Gives the base class the chat room id.
        return liveRoomId;
    }

    @Override
    protected String getLivekey() {
        return liveKey;
    }

    @Override
    protected String getFanFlag() {
        // Tells the base class that this screen belongs to the anchor ("0").
        return "0";
    }

    @Override
    protected RoomMessagesView getMessageView() {
        return messageView;
    }

    //查看某个人的信息
    @Override
    protected void showUserInfo(LiveRoomMessage userInfo, String hxid, String phone) {

        // Every call builds a new popup and stores it in userPop, so the ban status request that
        // follows writes into this popup.
        UserInfo info = new UserInfo();
        info.setTt_icon(userInfo.getHead_url());
        info.setTt_level(userInfo.getLevel());
        info.setTt_nickName(userInfo.getNickname());
        info.setTt_userId(userInfo.getUser_id());
        info.setTt_phone(phone);

        userPop = new UserInfoPop(getContext(), info, hxid, true);
        userPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (userInfo.getSource() != null && userInfo.getSource().equals("1")) {
                    zx_list.setVisibility(View.VISIBLE);
                }
            }

        });
        userPop.setCallBack(new UserInfoPop.CallBack() {
            @Override
            public void guanzhu(String userid) {
            }

            @Override
            public void zhuye(String userid) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id", userid);
                startActivity(intent);
            }

            @Override
            public void jinyan(boolean isJinYan, String hxid, String phone, String userid) {
                // The popup passes the current ban state: false leads to a ban request and true to
                // lifting the ban.
                bannedPost(isJinYan, userid);

            }

            @Override
            public void tichu(String userid) {
                kickRoom(userid);
            }

        });
        userPop.showAtLocation(Re_View, Gravity.BOTTOM, 0, 0);
        bannedDetail(userInfo.getUser_id());
    }

    //踢人
    private void kickRoom(String userid) {
        // Asks the server to remove the user from this live; a success shows the server's message.
        GetGrantkickRoomPostApi postEntity = new GetGrantkickRoomPostApi(kickRoomListListener, this);
        GetGrantkickRoomPostApi.Params params = new GetGrantkickRoomPostApi.Params.Builder()
                .command("watchlivelist")
                .liveKey(liveKey)
                .kickUserId(userid)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    //禁言查看
    private void bannedDetail(String userid) {
        // Asks whether the user is banned; the answer updates the popup's ban switch.
        GetSilenceCheckPostApi postEntity = new GetSilenceCheckPostApi(getSilenceCheckPostListener, this);
        GetSilenceCheckPostApi.Params params = new GetSilenceCheckPostApi.Params.Builder()
                .command("fanslist")
                .silenceUserId(userid)
                .liveKey(liveKey)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    //禁言 / 解除禁言
    private void bannedPost(Boolean isbannedPost, String userid) {
        // A false value sends the ban request; anything else lifts the ban.
        if (!isbannedPost) {
            GetSilenceRoomPostApi postEntity = new GetSilenceRoomPostApi(getSilenceRoomListener, this);
            GetSilenceRoomPostApi.Params params = new GetSilenceRoomPostApi.Params.Builder()
                    .command("fanslist")
                    .silenceUserId(userid)
                    .liveKey(liveKey)
                    .token(SaveCache.getToken())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        } else {
            GetSilenceRoomCancelPostApi postEntity = new GetSilenceRoomCancelPostApi(getSilenceRoomCancelListener, this);
            GetSilenceRoomCancelPostApi.Params params = new GetSilenceRoomCancelPostApi.Params.Builder()
                    .command("fanslist")
                    .silenceUserId(userid)
                    .liveKey(liveKey)
                    .token(SaveCache.getToken())
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-api.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }


    }

    //点赞间隔
    protected void showPraise() {
        // The first heart appears 5 seconds after the call; after that ZanSwitcher adds one every
        // 500 ms.
        if (mZanSwitcher == null) {
            mZanSwitcher = new ZanSwitcher();
        }
        getHandler().postDelayed(mZanSwitcher, 5000);

    }


    private void initStateHolder() {
        int statusBarHeight = -1;
        // Reads the platform's status bar height. If the resource is missing, the height stays -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stateHolder.getLayoutParams();
        lp.height = statusBarHeight;
        stateHolder.setLayoutParams(lp);
    }

    //展示礼物
    private void showBigGifAnim(String animitionimg) {
        // Shows a gift's full-screen GIF once, then hides it. An empty or null URL shows nothing.
        if (animitionimg != null) {
            LogUtilsnew.e("Anim", animitionimg);
        }
        if (!TextUtils.isEmpty(animitionimg)) {

            if (bigGifDisposable != null && !bigGifDisposable.isDisposed()) {
                bigGifDisposable.dispose();
            }

            // Clears the previous image before the new GIF loads.
            ivGiftBig.setImageDrawable(null);
            ivGiftBig.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(animitionimg)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bigGifDisposable = Observable.just(resource)
                                    .flatMap(gifDrawable -> {
                                        GifDecoder decoder = gifDrawable.getDecoder();
                                        // The display time is the sum of the frame delays; the GIF
                                        // is stopped and hidden after that long.
                                        int frameCount = gifDrawable.getFrameCount();
                                        long duration = 0;
                                        for (int i = 0; i < frameCount; i++) {
                                            duration += decoder.getDelay(i);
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
                    }).into(ivGiftBig);
        }


    }


    private void showMeiYanPop() {

        BFPopWindow bfPopWindow = new BFPopWindow(this);
        bfPopWindow.setOnCallBack(new BFPopWindow.onSettingCallBack() {
            @Override
            public void beautyLevel(int progress) {//磨皮
                LogUtilsnew.d("meikan", "beautyLevel: 磨皮" + progress);
                // Each slider caches its value and turns it into a fraction of 1 for the camera;
                // for example, 70 becomes 0.7. The new setting goes to the streaming manager at
                // once.
                SaveCache.setProgress(progress);
                if (SaveCache.getProgress() != 0 && SaveCache.getProgress() != 50) {
                    progress = SaveCache.getProgress();
                    LogUtilsnew.d("meikan", "beautyLevel: 获取之前的磨皮" + progress);
                }

                fbSetting = camerasetting.getFaceBeautySetting();
                fbSetting.beautyLevel = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                LogUtilsnew.d("meikan", "beautyLevel: 保存磨皮" + progress);
                SaveCache.setProgress(progress);
            }

            @Override
            public void whiten(int progress) {//美白
                LogUtilsnew.d("meikan", "whiten:美白 " + progress);
                SaveCache.setWhitenprogress(progress);
                if (SaveCache.getWhitenprogress() != 0 && SaveCache.getWhitenprogress() != 50) {
                    progress = SaveCache.getWhitenprogress();
                }
                SaveCache.setWhitenprogress(progress);
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                fbSetting.whiten = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                SaveCache.setWhitenprogress(progress);
            }

            @Override
            public void redden(int progress) {//红润
                LogUtilsnew.d("meikan", "redden: 红润" + progress);
                SaveCache.setReddeniprogress(progress);
                if (SaveCache.getReddeniprogress() != 0 && SaveCache.getReddeniprogress() != 50) {
                    progress = SaveCache.getReddeniprogress();
                }
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                fbSetting.redden = progress / 100f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
                SaveCache.setReddeniprogress(progress);
            }

            @Override
            public void reset() {
                LogUtilsnew.d("meikan", "redden: 重置");
                CameraStreamingSetting.FaceBeautySetting fbSetting = camerasetting.getFaceBeautySetting();
                // Puts all three beauty values back to 0.5, the values init starts with. The
                // cached slider values are left as they were.
                fbSetting.redden = 0.5f;
                fbSetting.whiten = 0.5f;
                fbSetting.beautyLevel = 0.5f;
                mMediaStreamingManager.updateFaceBeautySetting(fbSetting);
            }
        });
        bfPopWindow.showAtLocation(cameraPreviewSurfaceView, Gravity.BOTTOM, 0, 0);

    }

    //签到类型选择弹窗
    private void LivestreamtypeDialog(List<String> mlist) {
        // The picker's chosen label and the sign-in point range go to SigninrulesPop. Its share
        // callback stores the values that startLive sends.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        chooseDialog = builder.setData(mlist)
                .setSelection(0)
                .setTitle("取消")
                .setChoose_list_title("请选择签到类型")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {

                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        mSigninrulesPop = new SigninrulesPop(getContext(), mlist.get(position), signMaxPoint, signMinPoint);
                        mSigninrulesPop.setCallBack(new SigninrulesPop.onCallBack() {
                            @Override
                            public void share(String duration, String liveSignAmount, String times, String liveType) {

                                ToastUtil.showToast(AnchorLiveActivity.this, "设置成功！");
                                mSigninrules = true;
                                Log.e("积分", "" + liveSignAmount);
                                mLiveSignAmount = liveSignAmount;
                                mDuration = duration;
                                mQdliveType = liveType;
                                mTimes = times;
                            }
                        });
                        mSigninrulesPop.showAtLocation(cameraPreviewSurfaceView.getRootView(), Gravity.BOTTOM, 0, 0);

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        chooseDialog.show();
    }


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
        // Dispatches the ButterKnife-bound clicks for red packets, coins, sign-in, audience and
        // assistant panels.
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
            // Tapping the audience count reloads the full list from page 1 and opens it.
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
            // Going to pay closes the top-up popup and the send panel, then opens the coin
            // template grid.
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
                // Clearing the selection means the next load selects the first packet again.
                selectedModel = null;
                cl_send_packet_list.setVisibility(View.GONE);
                break;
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
                    // The selected packet's id is a string and is parsed to a long for the list
                    // request.
                    loadRedPacketList(Long.parseLong(selectedModel.getRedpacketId()));
                }
                break;
            case R.id.coin_confirm_button://点击进入微信支付
                // Creates a coin order for the chosen template and sends the returned fields as a
                // pay request, with the sign upper-cased. The panel closes only when sendReq
                // returns true.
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
            case R.id.redpacket_template_close_img:
                redpacketTemplateLayout.setVisibility(View.GONE);
                break;
            case R.id.repacket_template_send_img:
                if (mRedenvelope_two == true) {
                    String hbEtedStr = hbEted.getText().toString();
                    String hbEted2Str = hbEted2.getText().toString();
                    if (hbEtedStr.equals("")) {
                        ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
                    } else {
                        int consumeCnt2 = 0;
                        int coinCnt2 = 0;
                        if (!inRange(hbEtedStr, 1, 1000000)) {
                            ToastUtils.showLongToast(getContext(), "红包金额为整数1-1000000乐豆！");
                        } else {
                            if (hbEted2Str.equals("")) {
                                ToastUtils.showLongToast(getContext(), "请输入红包个数！");
                            } else {
                                if (!inRange(hbEted2Str, 1, 1000)) {
                                    ToastUtils.showLongToast(getContext(), "红包个数为整数1-1000个！");
                                } else {
                                    consumeCnt2 = Integer.parseInt(hbEtedStr);
                                    coinCnt2 = Integer.parseInt(hbEted2Str);
                                    LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);

                                    // A balance shortfall opens the top-up popup and returns
                                    // before the guard is cleared.
                                    if (totalCoin.compareTo(BigDecimal.valueOf(consumeCnt2)) < 0) {
                                        toChargePopLayout.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    mRedenvelope_two = false;
                                    Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), liveRoomId, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
                                    giveCall2.enqueue(new Callback<BaseResultEntity>() {
                                        @Override
                                        public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
                                            if (response.isSuccessful() && response.body().getCode() == 1) {
                                                ToastUtils.showLongToast(AnchorLiveActivity.this.getContext(), "成功");
                                                loadSendPacketCount();


                                                ccc2Layout.setVisibility(View.GONE);
                                                hbEted.setText("");
                                                hbEted2.setText("");
                                            } else {
                                                ToastUtils.showLongToast(AnchorLiveActivity.this.getContext(), "发红包失败,请稍后再试");
                                            }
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
                // Loads the earliest packet into the wait panel before showing it.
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
                // Opens the send panel only after a fresh balance arrives.
                refreshTotalCoin();
                break;

            case R.id.redpacket_take_list_close:
                redpacketTakeListLayout.setVisibility(View.GONE);
                break;
            case R.id.readpacket_take_yes_close:
            case R.id.redpacket_take_know:
                // Closing the success panel ends the current grab total.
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
            // The three template cards act as one radio group, storing index 1, 2 or 3.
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

    @OnClick({2131296945, 2131296959, 2131296987, 2131296986, 2131296940, 2131296941, 2131296946, 2131296980,
            2131296958, 2131296658, 2131296659, 2131296555, 2131297455})
    public void onViewClicked(View view) {
        // Dispatches toolbar and panel clicks by view id.
        switch (view.getId()) {
            case R.id.live_main_close_room://关闭直播间
                // Once the live has started, closing needs confirmation. The left button ends the
                // explanation, stops the pre-live and closes the live; before the live starts, the
                // screen simply closes.
                if (isStartLive) {
                    CloseLiveDialog dialog = new CloseLiveDialog.Builder()
                            .setCallBack(new CloseLiveDialog.OnClickCallBack() {
                                @Override
                                public void onLeftClick() {
                                    explainItem("0", 1);
                                    stopPreLive();
                                    closeLive();
                                }

                                @Override
                                public void onRightClick() {

                                }
                            }).build(getContext());
                    dialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.explain_goods_img://讲解
                // Opens the goods detail with the unit id and product id kept in the hidden views.
                // The product id must be an integer, written there by the shop list or an explain
                // command.
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("url", "https://shoph5.app.example/?token=" + SaveCache.getToken() + "&unitId=" + hidden_unit.getText());
                intent.putExtra("productId", Integer.parseInt(hidden_productId.getText().toString()));
                intent.putExtra("type", "0");
                intent.putExtra("hasOrdered", "false");
                startActivity(intent);
                break;
            case R.id.shop_package://购物包
                // Reloads the goods and brings the panel in front of other overlays.
                getShopList();
                goodsList.bringToFront();
                goodsList.setVisibility(View.VISIBLE);
                break;
            case R.id.close_goods_list:
                goodsList.setVisibility(View.GONE);
                break;
            case R.id.live_fanzhuan://翻转
                mCameraConfig.mFrontFacing = !mCameraConfig.mFrontFacing;

                // Removing the pending switch first means quick repeated taps lead to one switch
                // 100 ms after the last tap.
                liveFanzhuan.removeCallbacks(mSwitcher);
                liveFanzhuan.postDelayed(mSwitcher, 100);

                break;
            case R.id.live_yuyin_bg://语音背景图
                isChoosePhoto = true;
                // The background picture is cropped to 9:16.
                CropOptions cropOptions = new CropOptions.Builder().setAspectX(9).setAspectY(16).setWithOwnCrop(true).create();
                getTakePhoto().onPickFromGalleryWithCrop(FileManager.getImageUri(getContext()), cropOptions);
                break;
            case R.id.live_yuyin:
                // Toggles the mode locally, clears the image key and switches picture streaming.
                // Unlike the more popup's video toggle, it does not call liveType.
                if (mLiveType.equals("1")) {
                    mLiveType = "2";
                    mLiveImageUrl = "";
                    audioImg.setVisibility(View.VISIBLE);
                    audioImg.setImageDrawable(getResources().getDrawable(R.drawable.audio_live_bg));
                } else {
                    audioImg.setVisibility(View.GONE);
                    mLiveType = "1";
                    mLiveImageUrl = "";
                }
                togglePictureStreaming();
                break;
            case R.id.live_main_add_more: {//更多
                LiveMorePop mLiveMorePop = new LiveMorePop(getContext(), mQdliveType);
                mLiveMorePop.setCallBack(new LiveMorePop.onCallBack() {
                    @Override
                    public void fanzhuan() {
                        if (!mIsPictureStreaming) {
                            mCameraConfig.mFrontFacing = !mCameraConfig.mFrontFacing;
                            liveFanzhuan.removeCallbacks(mSwitcher);
                            liveFanzhuan.postDelayed(mSwitcher, 100);
                        } else {
                            ToastUtil.showToast(getContext(), "语音直播，无法使用该功能");
                        }
                    }

                    @Override
                    public void mac(boolean isOpen) {
                        isOpenAudio = isOpen;
                        if (mMediaStreamingManager != null) {
                            // Mutes when the microphone is turned off.
                            mMediaStreamingManager.mute(!isOpenAudio);
                        }
                    }

                    @Override
                    public void shipin(boolean isOpen) {
                        // An open video switch means mode "1". togglePictureStreaming flips the
                        // stream whatever isOpen is, so the popup's switch must match the current
                        // state.
                        if (isOpen) {
                            mLiveType = "1";
                        } else {
                            mLiveType = "2";
                        }
                        liveType(mLiveType, mLiveImageUrl);
                        togglePictureStreaming();
                    }

                    @Override
                    public void meiyan() {
                        if (!mIsPictureStreaming) {
                            showMeiYanPop();
                        } else {
                            ToastUtil.showToast(getContext(), "语音直播，无法使用该功能");
                        }
                    }

                    @Override
                    public void zllist() {
                        h5_laxin_webview.reload();
                        zl_list.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void qiandao() {
                        mToSign();
                    }

                    @Override
                    public void share() {
                        mLiveSharePop = new LiveSharePop(getContext(), "2");
                        mLiveSharePop.setCallBack(new LiveSharePop.onCallBack() {
                            @Override
                            public void share(String type) {
                                // The share link is the cached share URL with the live key and
                                // share type 1 added.
                                String shareUrl = SaveCache.getmShareUrl() + "&liveKey=" + liveKey + "&shareType=1";

                                LiveBaseInfoApi liveBaseInfoApi = new LiveBaseInfoApi(new HttpOnNextListener<BaseResultEntity<LiveBaseInfoModel>>() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void onNext(BaseResultEntity<LiveBaseInfoModel> liveBaseInfoModelIBoolResultEntity) {

                                        if (liveBaseInfoModelIBoolResultEntity.getCode() == 1 && liveBaseInfoModelIBoolResultEntity.getResult().getCode().equals("1")) {
                                            String cover_url = liveBaseInfoModelIBoolResultEntity.getRow().getLiveImg();
                                            String title_name = liveBaseInfoModelIBoolResultEntity.getRow().getTitle();
                                            // The cover is downloaded and processed on a separate
                                            // thread, so network and bitmap work stay off the main
                                            // thread.
                                            new Thread(() -> {
                                                final int IMAGE_SIZE = 32768; // 32kb
                                                Bitmap bp;
                                                try {
                                                    InputStream coverStream = new URL(cover_url).openStream();
                                                    try {
                                                        bp = BitmapFactory.decodeStream(coverStream);
                                                    } finally {
                                                        coverStream.close();
                                                    }

                                                    // Cuts the cover to a centred 100-pixel square
                                                    // before compressing.
                                                    bp = centerSquareScaleBitmap(bp, 100);
                                                    if (bp == null) {
                                                        throw new IOException("cover image could not be decoded");
                                                    }

                                                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                                                    bp.compress(Bitmap.CompressFormat.JPEG, 100, output);

                                                    int options = 100;
                                                    // Re-encodes as JPEG while the result is over 32768
                                                    // bytes. The first pass repeats quality 100, then 90
                                                    // down to 20; the loop stops when options reaches
                                                    // 10.
                                                    while (output.toByteArray().length > IMAGE_SIZE && options != 10) {
                                                        output.reset(); // 清空output
                                                        bp.compress(Bitmap.CompressFormat.JPEG, options, output);
                                                        options -= 10;
                                                    }

                                                    bp.recycle();

                                                    byte[] result = output.toByteArray();

                                                    output.close();

                                                    bp = BitmapFactory.decodeByteArray(result, 0, result.length);

                                                    // A result still over 32 KB, or any IOException,
                                                    // falls back to the app icon.
                                                    if (result.length > IMAGE_SIZE) {//图片大于32k, 不能用于分享
                                                        bp = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                    }
                                                } catch (IOException e) {
                                                    bp = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.icon);
                                                    Log.e("分享图片处理失败", e.getMessage());
                                                }

                                                // Types "1", "2" and "3" choose shareLinkToWx,
                                                // shareLinkToPYQ and shareQQ; the third sends the
                                                // head image URL instead of the bitmap.
                                                switch (type) {
                                                    case "1":
                                                        new ShareUtil().shareLinkToWx(shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, bp);
                                                        break;
                                                    case "2":
                                                        new ShareUtil().shareLinkToPYQ(shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, bp);
                                                        break;
                                                    case "3":
                                                        new ShareUtil().shareQQ(getContext(), shareUrl,
                                                                "我正在看 @" + SaveCache.getNickname() + " 的直播，一起来吧！", title_name, SaveCache.getHead_url());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }).start();


                                        }
                                    }
                                }, AnchorLiveActivity.this);
                                LiveBaseInfoApi.Params params = new LiveBaseInfoApi.Params.Builder()
                                        .token(SaveCache.getToken())
                                        .liveId(liveKey)
                                        .build();
                                liveBaseInfoApi.setBuild(params);
                                liveBaseInfoApi.setShowProgress(false);
                                liveBaseInfoApi.setBaseUrl("https://zb.app.example/vn4.6/app-api/");
                                HttpManager.getInstance().doHttpDeal(liveBaseInfoApi);

                            }

                            @Override
                            public void delete() {

                            }

                            @Override
                            public void jubao() {

                            }

                            @Override
                            public void xiazai() {

                            }

                            @Override
                            public void soucang() {

                            }
                        });
                        mLiveSharePop.showAtLocation(cameraPreviewSurfaceView.getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                });
                // The popup opens showing the current microphone state and shows video as on when
                // picture streaming is off.
                mLiveMorePop.setOpenMac(isOpenAudio);
                mLiveMorePop.setOpenShiPin(mIsPictureStreaming ? false : true);
                mLiveMorePop.showAtLocation(cameraPreviewSurfaceView, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.live_main_edit://点击弹出编辑框发言
                // Posting to the preview opens the input view after the current click has
                // finished.
                cameraPreviewSurfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        showInputView((RoomMessagesView) findViewById(R.id.message_view));
                    }
                });
                break;
            case R.id.live_meiyan://美颜
                showMeiYanPop();
                break;
            case R.id.live_start_btn://开始直播
                // mKbps is 0 until the stream reports, so the button refuses until bitrate data
                // above 200 kbps has arrived.
                if (mKbps > 200) {
                    startLive();
                } else {
                    ToastUtil.showToast(getContext(), "检测到您的网络环境糟糕，请切换网络再进行直播");
                }
                break;
            default:
                break;
        }
    }

    private void mToSign() {
        LogUtilsnew.e("直播间签到信息", liveKey);
        // Publishes the sign-in for this live and shows a success or failure toast; a transport
        // failure shows nothing.
        Call<BaseResultEntity<String>> fanInfoCall = fanService.toSign(SaveCache.getToken(), liveKey);
        fanInfoCall.enqueue(new Callback<BaseResultEntity<String>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<String>> call, Response<BaseResultEntity<String>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    Toast.makeText(getContext(), "发布成功!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "发布失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResultEntity<String>> call, Throwable t) {

            }
        });
    }

    // 公共 DNS、DNSPod 与系统 DNS 依次解析
    public static DnsManager getMyDnsManager(Context context) {
        // Resolvers are tried in array order: a fixed public resolver, DnspodFree, then the system
        // resolver. If building the first one throws, its slot stays null.
        IResolver ipResolver = null;
        IResolver dnspodResolver = new DnspodFree();
        IResolver systemResolver = AndroidDnsServer.defaultResolver(context);
        try {
            ipResolver = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{ipResolver, dnspodResolver, systemResolver});
    }

    //推流前 参数初始化
    private void init(String publishURLFromServer, int ScreenWidth, int ScreenHeight) {

        // These surface fields are overwritten with the display size; the encoding size still
        // comes from the ScreenWidth and ScreenHeight arguments.
        mSurfaceWidth = this.getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = this.getResources().getDisplayMetrics().heightPixels;
        mProfile = new StreamingProfile();
        try {
            // A bad publish URL is only logged, and setup goes on.
            mProfile.setPublishUrl(publishURLFromServer);//设置推流地址
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        boolean isQuicEnable = false;
        mProfile.setQuicEnable(isQuicEnable);
        // 不启用 SRT
        mProfile.setSrtEnabled(false);
        mProfile.setEncodingSizeLevel(1);//设置编码等级
        mProfile.setVideoQuality(20);
        mProfile.setPictureStreamingResourceId(R.drawable.audio_live_bg);

        mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        mProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);//编码方式,质量优先
        // 开启自适应帧率调节
        mProfile.setFpsControllerEnable(true);
        // YUV 线性缩放
        mProfile.setYuvFilterMode(StreamingProfile.YuvFilterMode.Linear);
        // 设置首选编码尺寸,编码出来的宽和高
        mProfile.setPreferredVideoEncodingSize(ScreenWidth, ScreenHeight);
        // 码率调节模式: 自动
        mProfile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        // The adaptive bitrate range is 819200 to 1536000 bits per second.
        mProfile.setVideoAdaptiveBitrateRange(800 * 1024, 1500 * 1024);

        mProfile.setAudioQuality(11);//音频质量

        mProfile.setDnsManager(getMyDnsManager(AnchorLiveActivity.this))
                .
                setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .
                        setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));



        camerasetting = new CameraStreamingSetting();
        // The camera choice and preview options come from mCameraConfig; beauty starts at 0.5 for
        // all three values.
        camerasetting.setCameraId(mCameraConfig.mFrontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)
                .setContinuousFocusModeEnabled(true)
                .setCameraPrvSizeLevel(mCameraConfig.mSizeLevel)
                .setCameraPrvSizeRatio(mCameraConfig.mSizeRatio)
                .setFocusMode(mCameraConfig.mFocusMode)
                .setResetTouchFocusDelayInMs(3000)//屏幕点触对焦重置时间
                .setFrontCameraMirror(mCameraConfig.mEncodingMirror)
                .setRecordingHint(false)//设置相机打开模式,该模式设置在初始化底层操作的时候会用到，如果是视频推流的话，使用false，预览的话使用true
                .setBuiltInFaceBeautyEnabled(mCameraConfig.mIsCustomFaceBeauty)
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f));//光滑-》美白-》红润
        // 创建推流管理类
        mMediaStreamingManager =
                new MediaStreamingManager(this, cameraPreviewSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // prepare runs before the listeners are attached.
        mMediaStreamingManager.prepare(camerasetting, null, null, mProfile);//准备推流


        // 推流回调监听
        mMediaStreamingManager.setStreamingStateListener(this);
        // 设置推流生命周期监听
        mMediaStreamingManager.setStreamingSessionListener(this);
        // The status callback is set twice, with this activity first and then
        // mStreamStatusCallback.
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
        mMediaStreamingManager.setStreamStatusCallback(mStreamStatusCallback);

    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.e(TAG, "streamingState = " + streamingState + "extra = " + extra);
        switch (streamingState) {
            // When the manager is ready, streaming starts on a new thread, except in voice mode.
            case READY:
                Log.e(TAG, "READY");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null) {
                            if (!mIsPictureStreaming) {
                                mMediaStreamingManager.startStreaming();
                            }
                        }
                    }
                }).start();
                break;
            case CONNECTING:
                Log.e(TAG, "连接中");
                break;
            case STREAMING:
                Log.e(TAG, "推流中");
                break;
            case SHUTDOWN:
                Log.e(TAG, "直播中断");
                break;
            case IOERROR:
                Log.e(TAG, "网络连接失败");
                // I/O errors and disconnects both retry the start after 2 seconds.
                startStreamingInternal(2000);
                break;
            case OPEN_CAMERA_FAIL:
                Log.e(TAG, "摄像头打开失败");
                break;
            case DISCONNECTED:
                Log.e(TAG, "已经断开连接");
                startStreamingInternal(2000);
                break;
            case TORCH_INFO:
                Log.e(TAG, "开启闪光灯");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        Log.i(TAG, "onRestartStreamingHandled");
        // Retries after 2 seconds and returns true.
        startStreamingInternal(2000);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        Logger.d("直播间onResume");
        if (mMediaStreamingManager == null) {
            return;
        }

        // The first onResume only resumes the manager. Later calls in voice mode restart the
        // stream and switch picture streaming back on, with the chosen file or the default
        // drawable. Later calls in video mode resume and restart at once.
        if (mIsPictureStreaming) {
            if (isHasResume) {
                mMediaStreamingManager.startStreaming();
                if (!mMediaStreamingManager.isPictureStreaming()) {
                    if (picLiveBgFilePath != null) {
                        mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                    } else {
                        mMediaStreamingManager.setPictureStreamingResourceId(R.drawable.audio_live_bg);
                    }
                    mMediaStreamingManager.togglePictureStreaming();
                }
            } else {
                isHasResume = true;
                mMediaStreamingManager.resume();
            }

        } else {
            if (isHasResume) {
                mMediaStreamingManager.resume();
                startStreamingInternal(0);
            } else {
                isHasResume = true;
                mMediaStreamingManager.resume();
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling skips its requests while the screen is stopped.
        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // If the chat room is joined after this point, showMessageView receives false.
        mSpacing = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the way back, onRestart sets isPause first, so this restarts the stream immediately;
        // onResume then queues another start.
        if (isPause && mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
            startStreamingInternal(0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isPause = true;
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // Only logs the status.
        LogUtilsnew.e(TAG, "StreamStatus = " + streamStatus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The streaming thread's looper is quit first, so no retry can run on a destroyed manager.
        if (mSubThreadHandler != null) {
            mSubThreadHandler.getLooper().quit();
            mSubThreadHandler = null;
        }
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
            mMediaStreamingManager.destroy();
            mMediaStreamingManager = null;
            cameraPreviewSurfaceView = null;
        }
        //销毁礼物动画
        LPAnimationManager.release();
        // Clears pending polls and quits the polling thread.
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
            mPollHandler.getLooper().quit();
        }
        if (mZanSwitcher != null) {
            getHandler().removeCallbacks(mZanSwitcher);
        }
        if (redPacketLeftTimer != null) {
            redPacketLeftTimer.cancel();
            redPacketLeftTimer = null;
        }

    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof) {
        // size 为音频帧的有效长度
        // tsInNanoTime 为时间戳
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        LogUtilsnew.i(TAG, "onRecordAudioFailedHandled");
        // Returns false.
        return false;
    }

    private void startStreamingInternal(long delayMillis) {
        // Does nothing once the manager or the sub-thread handler is gone, for example after
        // onDestroy.
        if (mMediaStreamingManager != null && mSubThreadHandler != null) {
            // run() calls startStreaming() once on the sub-thread after delayMillis.
            mSubThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtilsnew.i("子线程", "" + mMediaStreamingManager.startStreaming());
                }

            }, delayMillis);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The picked image is compressed once. In voice mode it is compressed again, set as the
        // stream picture and uploaded; in video mode a toast refuses the change.
        new LuBanUtil().Compress(getContext(), result.getImage().getOriginalPath(), FileManager.getImageCompressPath(), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Cleared only on a successful first compression; a compression error leaves
                // isChoosePhoto true.
                isChoosePhoto = false;
                if (mIsPictureStreaming) {
                    new LuBanUtil().Compress(getContext(), file.getAbsolutePath(), FileManager.getImageCompressPath(), new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            picLiveBgFilePath = file.getAbsolutePath();
                            mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                            uploadYuYinBgImg(update_cert, picLiveBgFilePath);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    ToastUtil.showToast(getContext(), "视频直播中，无法修改直播间背景");
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only images whose source type is OTHER show the invalid-format toast.
        if (result.getImage().getFromType().name().equals("OTHER")) {
            ToastUtil.showToast(getContext(), "图片格式不合法");
        }
        isChoosePhoto = false;
    }

    @Override
    public void takeCancel() {
        isChoosePhoto = false;
    }

    /**
     * 切换语音直播间（图片推流）
     */
    private void togglePictureStreaming() {

        // The flag flips first. Voice mode then shows the background button and hides beauty and
        // flip, and video mode does the reverse. Each branch toggles the manager once, so the
        // manager's mode must be the opposite of the new flag.
        mIsPictureStreaming = !mIsPictureStreaming;
        if (mIsPictureStreaming) {
            liveYuyinBg.setVisibility(View.VISIBLE);
            liveMeiyan.setVisibility(View.GONE);
            liveFanzhuan.setVisibility(View.GONE);
            if (TextUtils.isEmpty(picLiveBgFilePath)) {
                // Without a chosen file, the stream shows the default voice background.
                mMediaStreamingManager.setPictureStreamingResourceId(R.drawable.audio_live_bg);
                mMediaStreamingManager.togglePictureStreaming();
            } else {
                mMediaStreamingManager.setPictureStreamingFilePath(picLiveBgFilePath);
                mMediaStreamingManager.togglePictureStreaming();
            }

        } else {
            liveYuyinBg.setVisibility(View.GONE);
            liveMeiyan.setVisibility(View.VISIBLE);
            liveFanzhuan.setVisibility(View.VISIBLE);
            // Resource 0 clears the picture before leaving picture mode.
            mMediaStreamingManager.setPictureStreamingResourceId(0);
            mMediaStreamingManager.togglePictureStreaming();
        }
    }

    /**
     * A single main-looper handler, created on first use, shared by the hearts, the end and ban
     * actions and the chat-room join callback.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Sends livestart with the sign-in settings; duration and times stay null if none were set.
     * openLiveClassifyListener then runs the countdown.
     */
    private void startLive() {
        mStartlive = true;
        LogUtilsnew.e("开始直播liveKey", liveKey);
        LogUtilsnew.e("开始直播mDuration", mDuration + "");
        LogUtilsnew.e("开始直播mLiveSignAmount", mLiveSignAmount + "");
        LogUtilsnew.e("开始直播mQdliveType", mQdliveType + "");
        LogUtilsnew.e("开始直播次数", mTimes + "");
        showLoading("直播准备");
        OpemLiveClassifyPostApi HttpPostEntity = new OpemLiveClassifyPostApi(openLiveClassifyListener, this);
        OpemLiveClassifyPostApi.Params.Builder params = new OpemLiveClassifyPostApi.Params.Builder();
        params.command("livestart").token(SaveCache.getToken()).live_key(liveKey).duration(mDuration).liveSignAmount(mLiveSignAmount).liveType(mQdliveType).times(mTimes);
        HttpPostEntity.setBuild(params.build());
        HttpPostEntity.setShowProgress(false);
        HttpPostEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(HttpPostEntity);
    }

    /**
     * Sends livestop; closeLiveClassifyListener opens the finish screen and closes this one.
     */
    private void closeLive() {
        showLoading("直播关闭中");
        CloseLiveClassifyPostApi HttpPostEntity = new CloseLiveClassifyPostApi(closeLiveClassifyListener, this);
        CloseLiveClassifyPostApi.Params.Builder params = new CloseLiveClassifyPostApi.Params.Builder();
        params.command("livestop").token(SaveCache.getToken()).live_key(liveKey);
        HttpPostEntity.setBuild(params.build());
        HttpPostEntity.setShowProgress(false);
        HttpPostEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(HttpPostEntity);
    }

    private void startPrelive() {
        // Runs only when a pre-live id came with the intent; the response is ignored.
        if (!TextUtils.isEmpty(preliveId)) {
            StartPrelivePostApi videoLivePostApi = new StartPrelivePostApi(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                }
            }, this);
            StartPrelivePostApi.Params.Builder params = new StartPrelivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(preliveId);
            videoLivePostApi.setBuild(params.build());
            videoLivePostApi.setShowProgress(false);
            videoLivePostApi.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(videoLivePostApi);
        }
    }

    private void stopPreLive() {
        // Runs only when a pre-live id came with the intent; the response is ignored.
        if (!TextUtils.isEmpty(preliveId)) {
            StopPrelivePostApi videoLivePostApi = new StopPrelivePostApi(new HttpOnNextListener() {
                @Override
                public void onNext(Object o) {
                }
            }, this);
            StopPrelivePostApi.Params.Builder params = new StopPrelivePostApi.Params.Builder();
            params.token(SaveCache.getToken()).preliveId(preliveId);
            videoLivePostApi.setBuild(params.build());
            videoLivePostApi.setShowProgress(false);
            videoLivePostApi.setBaseUrl("https://live.example/vn4.6/app-api/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(videoLivePostApi);
        }
    }

    /**
     * 开始直播初始化
     */
    private void startLiveInit() {
        // Every call starts a new polling thread; the first poll runs after 1 second.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mPollHandler = new Handler(handlerThread.getLooper());
        mPolling = new Polling();
        mPollHandler.postDelayed(mPolling, 1000);
        isStartLive = true;
        // Swaps the preparation screen for the live controls.
        liveMainPrepare.setVisibility(View.GONE);
        liveMainRela.setVisibility(View.VISIBLE);
        ReXiabianlan.setVisibility(View.VISIBLE);
        live_main_guanzhong_count.setVisibility(View.VISIBLE);
        liveRoomState.setText("直播中");
        showPraise();
        // After joining the chat room, the message view is shown on the main handler with the
        // mSpacing value at that moment.
        EMClient.getInstance().chatroomManager().joinChatRoom(liveRoomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom emChatRoom) {
                chatroom = emChatRoom;
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showMessageView(mSpacing);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(getContext(), "获取弹幕失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the close button: it needs confirmation during a live and closes the
        // screen otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStartLive) {
                CloseLiveDialog closeZhuboZhiBoDialog = new CloseLiveDialog.Builder().setCallBack(new CloseLiveDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        explainItem("0", 1);
                        stopPreLive();
                        closeLive();
                    }

                    @Override
                    public void onRightClick() {

                    }
                }).build(getContext());
                closeZhuboZhiBoDialog.show();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void initByteDanceEffect() {
        //本地特效资源的存放路径
        String effectPath = getExternalFilesDir("assets") + File.separator + "resource";
        mByteDancePlugin = new ByteDancePlugin(this, ByteDancePlugin.PluginType.record, effectPath);
        mByteDancePlugin.setComposerMode(BytedEffectConstants.ComposerMode.SHARE);
        mProcessTypes = new CopyOnWriteArrayList<>();

    }

    private void showPanel() {
        // Hides a visible effect panel before adding the panel again with slide animations.
        if (showingFragment() != null) {
            getSupportFragmentManager().beginTransaction().hide(showingFragment()).commit();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
        Fragment fragment = generateFragment();
        ft.add(R.id.fl_avstreaming_panel_container, fragment).commit();

    }

    /**
     * Creates the effect panel once and reuses it.
     */
    private Fragment generateFragment() {
        Fragment fragment = mEffectFragment;
        if (fragment == null) {
            // 点击特效面板的接口
            EffectFragment effectFragment = new EffectFragment();
            effectFragment.setCallback(new EffectFragment.IEffectCallback() {
                @Override
                public void updateComposeNodes(final String[] nodes) {
                    // Each effect change is queued on the preview view, so the plugin call runs
                    // there instead of on the UI thread.
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setComposeNodes(nodes);
                        }
                    });
                }

                @Override
                public void updateComposeNodeIntensity(final String key, final float value) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.updateComposeNode(key, value);
                        }
                    });
                }

                @Override
                public void onFilterSelected(final String fileName) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setFilter(fileName);
                        }
                    });
                }

                @Override
                public void onFilterValueChanged(final float value) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.updateIntensity(BytedEffectConstants.IntensityType.Filter, value);
                        }
                    });
                }

                @Override
                public void setEffectOn(final boolean isOn) {
                    cameraPreviewSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mByteDancePlugin.setEffectOn(isOn);
                        }
                    });
                }

                /**
                 * 默认按钮
                 */
                @Override
                public void onDefaultClick(){
                }
            });
            mEffectFragment = effectFragment;
            fragment = effectFragment;
        }
        return fragment;
    }

    /**
     * Returns the effect panel only while it exists and is not hidden.
     */
    private Fragment showingFragment() {
        Fragment fragment = mEffectFragment;
        if (fragment == null) {
            return null;
        } else {
            if (mEffectFragment.isHidden()) {
                return null;
            } else {
                return fragment;
            }
        }
    }

    /**
     * Hides the effect panel if it is visible and reports whether it was.
     */
    private boolean closeFragment() {
        Fragment fragment = showingFragment();
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment).commit();
        }

        return fragment != null;
    }

    @Override
    public void onStartTask() {
        // Shows loading while effect resources load.
        showLoading("资源加载中...");
    }

    @Override
    public void onEndTask(boolean b) {
        hideLoading();

        // The effect plugin is created only after the resources have loaded.
        initByteDanceEffect();
    }

    public void getShopList(){
        try {

            // Requests page 0 with size 10 for the current user. A non-numeric cached user id
            // throws inside the try and shows the network toast.
            GetShopListPostApi postEntity = new GetShopListPostApi(shopListListener,this);

            GetShopListPostApi.Params params = new GetShopListPostApi.
                    Params.Builder().
                    page(0).
                    size(10).
                    token(SaveCache.getToken()).
                    vuserId(Integer.parseInt(SaveCache.getUserId())).
                    build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-shop.example/vn4.6/shop-api/");
            HttpManager manager= HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");
        }

    }
    public void explainItem(String productid,Integer flg){
        try {
            GetExplainItemPostApi postEntity = new GetExplainItemPostApi(getExplainItemListener,this);
            GetExplainItemPostApi.Params params;
            // flg 0 starts explaining productid. Any other value sends the request without a
            // product id, which ends the explanation.
            if(flg==0) {//开启宣讲
                params = new GetExplainItemPostApi.
                        Params.Builder().
                        hxChatroomId(getRoomHXID()).
                        productId(productid).
                        token(SaveCache.getToken()).
                        build();
            }else {//关闭宣讲
                params = new GetExplainItemPostApi.
                        Params.Builder().
                        hxChatroomId(getRoomHXID()).
                        token(SaveCache.getToken()).
                        build();
            }
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live-shop.example/vn4.6/shop-api/");
            HttpManager manager= HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");
        }

    }
    /**
     * 接收CMD消息
     *
     * @param list 收到的消息
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // Each command's action is a JSON object routed by its "event" field. Gift and red-packet
        // events update state and post their UI work to the main thread. Unclaimed events are
        // parsed again for explain start and end.
        super.onCmdMessageReceived(list);

        try{
            try{
                LogUtilsnew.e("message", "主播端收到CMD消息");
                Gson gson = new Gson();
                for (EMMessage message : list) {
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();// 获取透传消息
                    String action = cmdMsgBody.action();//获取自定义action
                    EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    LogUtilsnew.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
                    Map map = gson.fromJson(action, Map.class);
                    boolean rewardflag=false;
                    Object event = map.get("event");
                    // String.valueOf turns a missing event into "null", which falls to default.
                    switch (String.valueOf(event)) {
                        case "chatroom_fan":
                            rewardflag=true;
                            break;
                        case "chatroom_kick":
                            rewardflag=true;
                            break;
                        case "control_grant_assistant":
                            rewardflag=true;
                            break;
                        case "control_release_assistant":
                            rewardflag=true;
                            break;
                        case "chatroom_gift":
                            LogUtilsnew.e("礼物动画","调用了礼物");
                            // The gift payload is turned back into JSON and parsed as
                            // GiftHxResponse. It is queued as a banner and its full-screen GIF
                            // shown.
                            GiftHxResponse giftHxResponse   = gson.fromJson(gson.toJson(map.get("data")), GiftHxResponse.class);
                            AnimMessage animMessage1 = new AnimMessage(giftHxResponse.getUserName(),giftHxResponse.getUserIcon(),1,giftHxResponse.getGiftName(),giftHxResponse.getGiftImage());
                            LPAnimationManager.addAnimalMessage(animMessage1);
                            rewardflag=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    LogUtilsnew.e("礼物动画","礼物动画"+giftHxResponse.getAnimitionimg());
                                    showBigGifAnim(giftHxResponse.getAnimitionimg());
                                }
                            });
                            break;
                        case "redpacket_plus":
                            RedPacketCanTakeResponse redPacketCanTakeResponse   = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                            if(CollectionUtils.isEmpty(redpacketCantakeList)){
                                redpacketCantakeList = new ArrayList<>();
                            }
                            // A new packet is added to the list and the whole list is sorted
                            // again.
                            redpacketCantakeList.add(redPacketCanTakeResponse);
                            rewardflag=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshCanTakeRedacketList();
                                }
                            });
                            break;
                        case "redpacket_minus":
                            RedPacketCanTakeResponse minusData   = gson.fromJson(gson.toJson(map.get("data")), RedPacketCanTakeResponse.class);
                            LogUtilsnew.d("bgsee","HX_CMD_TYPE_REDPACKET_MINUS: minusData："+minusData);
                            ktotal = 0;
                            if(CollectionUtils.isEmpty(redpacketCantakeList)){
                                redpacketCantakeList = new ArrayList<>();
                            }else {
                                // Removes only an element equal to minusData by
                                // RedPacketCanTakeResponse's equals.
                                redpacketCantakeList.remove(minusData);
                            }
                            rewardflag=true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshCanTakeRedacketList();
                                }
                            });

                            break;
                        default:
                            break;
                    }
                    if(!rewardflag){//以上事件已在上面处理
                        // Events not handled above are parsed as GetCmdMessageResponseData. A null
                        // event throws a NullPointerException here; the inner catch swallows it,
                        // and the remaining messages in the list are skipped.
                        final GetCmdMessageResponseData data = gson.fromJson(action, GetCmdMessageResponseData.class);
                        if(data.getEvent().equals("explain_end")){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    explain.setVisibility(View.GONE);
                                }
                            });
                        }else if(data.getEvent().equals("explain")){
                            runOnUiThread(new Runnable() {
                                // Copies the explained product into the card and the hidden
                                // fields, so a click on the card can open its detail.
                                public void run() {
                                    Glide.with(getContext())
                                            .load(data.getData().getImg())
                                            .into(explainGoodsImg);
                                    //将商品id隐藏至商品讲解内
                                    hidden_productId.setText(data.getData().getProductId());
                                    //商品
                                    explainGoodsPrice.setText("￥"+data.getData().getPrice());
                                    hidden_unit.setText(data.getData().getUnitId());
                                    hidden_onceState.setText(data.getData().getOnceState());
                                    //商品讲解
                                    explain.setVisibility(View.VISIBLE);

                                }
                            });
                        }

                    }

                }

            }catch(NullPointerException e){
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.showShortToast(getContext(),"网络异常，请稍后重试");

        }
    }


    /**
     * Avatar list adapter over livePeopleList. It shows 0 rows while that list is null and
     * inflates item_live_people only when no view is recycled.
     */
    class MyPeopleListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return livePeopleList ==null? 0: livePeopleList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view==null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_people,null);
            }
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.live_main_guanzhong);

            img.setImageURI(Uri.parse(livePeopleList.get(i).getIcon()));
            return view;
        }
    }




    private class Switcher implements Runnable {
        @Override
        public void run() {
            // Steps to the next camera index, wrapping at the device's camera count; with 2
            // cameras it goes 0, 1, 0. The index picks the back, front or third facing id by
            // ordinal.
            mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            Log.i(TAG, "switchCamera:" + facingId);
            mMediaStreamingManager.switchCamera(facingId);
        }
    }

    @Override
    public void doSomeSing(String liveKey, String liveMsgTemplateId, String token) {

    }

    @Override
    public void doClickonsubtitles(String user_id, String Nickname, String User_icon,String type, String Level) {

        // Only type "wx" opens a popup. A tap on the anchor's own id sets level "1" and shows
        // nothing; other users get level "2" and their avatar.
        if(type.equals("wx")){
            LiveRoomMessage msg = new LiveRoomMessage();
            msg.setUser_id(user_id);
            msg.setNickname(Nickname);

            if(SaveCache.getUserId().equals(user_id)){
                msg.setLevel("1");
            }else{
                msg.setLevel("2");
                msg.setHead_url(User_icon);
                showUserInfo(msg,user_id,"");
            }

        }else{
            Toast.makeText(this,"微信用户不可点击",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void doRemoveMsgTemplate(String liveMsgTemplateId) {}

    /**
     * Accepts integer text from min to max inclusive. "0", "1000001", "12a", " 5" and values
     * beyond int range all give false, because parseInt neither trims nor accepts overflow.
     */
    private static boolean inRange(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text);
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void Hideshowbarrage() {
    }
    /**
     * 直接按比例缩放图片，超出范围部分居中裁剪
     *
     * @param origin 原图
     * @param ivWidth 目标边长
     * @return 新的bitmap，原图不大于目标边长时返回原图
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap origin,int ivWidth) {
        if (origin == null ||ivWidth<=0) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // If either side is already at or below the target, the original bitmap comes back
        // unchanged and need not be square.
        if(width<=ivWidth||height<=ivWidth){
            return origin;
        }
        // 短边缩放到目标边长，长边按同样比例缩放
        int longerEdge = Math.max(width, height) * ivWidth / Math.min(width, height);
        int scaleWidth = 0;
        int scaleHeight = 0;
        if (width > height) {
            scaleWidth = longerEdge;
            scaleHeight = ivWidth;
        } else {
            scaleHeight = longerEdge;
            scaleWidth = ivWidth;
        }
        Bitmap newbmp = null;
        try {
            newbmp = Bitmap.createScaledBitmap(origin, scaleWidth, scaleHeight,
                    true);// 进行缩放
        } catch (Exception e) {
            return null;
        }
        int posx = (int) ((scaleWidth - ivWidth) / 2); // 居中截取的位置
        int posy = (int) ((scaleHeight - ivWidth) / 2);
        try {
            Bitmap finalBmp = Bitmap.createBitmap(newbmp,
                    posx, posy, ivWidth,
                    ivWidth);// 截取另一张图
            // Only the intermediate scaled bitmap is recycled; the caller keeps the original.
            newbmp.recycle();
            return finalBmp;
        } catch (Exception e) {
            return null;
        }

    }

}
