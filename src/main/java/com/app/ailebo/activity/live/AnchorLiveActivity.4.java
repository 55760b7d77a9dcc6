package com.app.ailebo.activity.live;

import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.AdapterLayoutHelper;
import com.app.ailebo.activity.live.adapter.CoinTemplateAdapter;
import com.app.ailebo.activity.live.adapter.CoinTemplateDecoration;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.component.gift.LPAnimationManager;
import com.app.ailebo.hx.widget.RoomMessagesView;
import com.app.ailebo.pojo.CoinTemplateResponse;
import com.app.ailebo.pojo.CoinTemplateVO;
import com.app.ailebo.pojo.LiveInfoResponse;
import com.app.ailebo.pojo.MineInfoResponse;
import com.app.ailebo.service.app.FanService;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.MineService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.service.reward.RewardService;
import com.app.ailebo.util.CallUtil;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.WechatPayUtil;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.ServiceManager;
import java.math.BigDecimal;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The anchor's live room screen. It handles the landscape red packet form, the barrage toggle,
 * coin top-up templates and the gift animation container.
 */
public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {

	@BindView(R.id.h5_laxin_webview)
	WebView h5_laxin_webview;

	@BindView(R.id.message_view)
	RoomMessagesView messageView;

	@BindView(R.id.coin_parent)
	ConstraintLayout coinParent;

	@BindView(R.id.coin_layout)
	ConstraintLayout coinLayout;

	@BindView(R.id.coin_template_view)
	RecyclerView coinTemplateView;

	@BindView(R.id.coin_total_val)
	TextView coinTotalVal;

	@BindView(R.id.ll_gift_container)
	LinearLayout mGiftContainer;

	private PraiseService praiseService;

	@BindView(R.id.coin_confirm_layout)
	ConstraintLayout coinConfirmLayout;


	@BindView(R.id.to_charge_pop_layout)
	ConstraintLayout toChargePopLayout;

	/**
	 * Stays 0 until refreshTotalCoin gets a successful response.
	 */
	private BigDecimal totalCoin = BigDecimal.valueOf(0);

	private RewardService rewardService;

	private RedPacketService redPacketService;

	private IWXAPI wxApi;

	@BindView(R.id.redpacket_template_user_coin)
	TextView redpacketTemplateUserCoin;

	@BindView(R.id.redpacket_template_layout)
	ConstraintLayout redpacketTemplateLayout;

	private MineService mineService;

	@BindView(R.id.ccc2)
	ConstraintLayout ccc2Layout;

	private CoinTemplateVO coinTemplateVO;

	/**
	 * 0 sends at once, 5 is the delayed option.
	 */
	private int redpacketTemplateMinute;

	private EditText Heng_hbEt2_heng;
	private ImageView Heng_redpacket_template_now_type2_heng, Heng_redpacket_template_minute_type2_heng, Heng_iv_multiple_1_heng, Heng_iv_multiple_0_heng, Heng_redpacket_finishImg_heng;
	private ConstraintLayout Heng_ccc2;
	private FanService fanService;
	private int signMaxPoint;
	private int signMinPoint;
	/**
	 * 0 or 1, set by the Heng_iv_multiple radio pair.
	 */
	private int multipleFlag;
	private EditText hbEt_heng;
	private ImageView grepacket_template_send_img_hen;
	private RelativeLayout shop_danmu_icon;
	private ImageView Im_danmu_icon;
	/**
	 * True while the barrage message view is hidden.
	 */
	private boolean mClearscreen = false;
	/**
	 * Guards against sending a second red packet before the first request returns.
	 */
	private boolean mRedenvelope = true;
	private String liveKey;
	private String liveRoomId;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The two multiple icons act as a radio pair: one shows the yes drawable and the other
			// shows no.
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


			// The minute and now icons form a second radio pair that sets the delay to 5 or 0.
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
				// While a send is in flight, mRedenvelope is false and taps on the send button do
				// nothing.
				if (mRedenvelope) {

					String hbEtedStr = hbEt_heng.getText().toString();
					String hbEted2Str = Heng_hbEt2_heng.getText().toString();
					// Each field is checked for empty before it is parsed, because
					// Integer.parseInt throws NumberFormatException on an empty string.
					if (hbEtedStr.equals("")) {
						ToastUtils.showLongToast(getContext(), "请输入乐豆数量！");
					} else {
						// The amount must be 1 to 1000000, and the count 1 to 1000.
						if (Integer.parseInt(hbEtedStr) < 1 || Integer.parseInt(hbEtedStr) > 1000000) {
							ToastUtils.showLongToast(getContext(), "红包金额为整数1-1000000乐豆！");
						} else {
							if (hbEted2Str.equals("")) {
								ToastUtils.showLongToast(getContext(), "请输入红包个数！");
							} else {
								if (Integer.parseInt(hbEted2Str) < 1 || Integer.parseInt(hbEted2Str) > 1000) {
									ToastUtils.showLongToast(getContext(), "红包个数为整数1-1000个！");
								} else {
									int consumeCnt2 = Integer.parseInt(hbEtedStr);
									int coinCnt2 = Integer.parseInt(hbEted2Str);
									LogUtilsnew.d("bgsee", "consumeCnt2: " + consumeCnt2 + "---coinCnt2:" + coinCnt2);

									// Compares the balance against coinCnt2, the value from the
									// second field. When the balance is smaller, the top-up popup
									// is shown and no request is made.
									if (totalCoin.compareTo(BigDecimal.valueOf(coinCnt2)) < 0) {
										toChargePopLayout.setVisibility(View.VISIBLE);
									} else {
										// Block repeated sends until this request has completed
										mRedenvelope = false;
										// redpacketTemplateMinute is 0 or 5 and multipleFlag is 0
										// or 1, both set by the radio buttons. Both stay 0 if
										// neither button was tapped. The amount goes out as a
										// BigDecimal built from the parsed int.
										Call<BaseResultEntity> giveCall2 = redPacketService.give(SaveCache.getToken(), liveRoomId, redpacketTemplateMinute, multipleFlag, coinCnt2, BigDecimal.valueOf(consumeCnt2));
										giveCall2.enqueue(new retrofit2.Callback<BaseResultEntity>() {
											@Override
											public void onResponse(Call<BaseResultEntity> call, Response<BaseResultEntity> response) {
												// mRedenvelope is restored on success, on a
												// non-success code and in onFailure, so the send
												// button is never left locked. The panel hides after
												// any response but stays open on a network failure.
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


			// Each tap flips between hiding and showing messageView and swaps the icon to match.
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

	private void initZllist() {
		WebSettings webSettings = h5_laxin_webview.getSettings();
		//允许使用js
		webSettings.setJavaScriptEnabled(true);
		// The token travels in the query string. The logged URL leaves it out.
		h5_laxin_webview.loadUrl("https://h5.example/assistant.html?token=" + SaveCache.getToken() + "&liveKey=" + liveKey);
		Log.i("加载助理列表地址", "https://h5.example/assistant.html?liveKey=" + liveKey);
		webSettings.setAllowFileAccessFromFileURLs(true);
		h5_laxin_webview.setWebChromeClient(new WebChromeClient());
	}

	private void initService() {
		// The reward, red packet and mine services share the reward-api base, while praise and fan
		// use app-api.
		rewardService = ServiceManager.createService(RewardService.class, "https://api.example/vn4.6/reward-api/");

		redPacketService = ServiceManager.createService(RedPacketService.class, "https://api.example/vn4.6/reward-api/");

		praiseService = ServiceManager.createService(PraiseService.class, "https://api.example/vn4.6/app-api/");

		wxApi = WechatPayUtil.createPay(getContext());

		mineService = ServiceManager.createService(MineService.class, "https://api.example/vn4.6/reward-api/");

		fanService = ServiceManager.createService(FanService.class, "https://api.example/vn4.6/app-api/");

	}


	private void initCoinTemplate() {
		// mutate() gives this view its own drawable state, so the alpha change does not reach
		// other views sharing the same background. 150 of 255 is about 59% opacity.
		coinParent.getBackground().mutate().setAlpha(150);
		coinTemplateVO = new CoinTemplateVO();
		Call<BaseResultEntity<List<CoinTemplateResponse>>> call = rewardService.coinTemplate(SaveCache.getToken(), 0);
		call.enqueue(new retrofit2.Callback<BaseResultEntity<List<CoinTemplateResponse>>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<List<CoinTemplateResponse>>> call, Response<BaseResultEntity<List<CoinTemplateResponse>>> response) {
				if (CallUtil.ok(response)) {
					// The templates are laid out in three columns.
					GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
					coinTemplateView.setLayoutManager(layoutManager);
					CoinTemplateAdapter mAdapter = new CoinTemplateAdapter(response.body().getRow());
					// Picking a template stores it, then swaps the list for the confirm layout.
					// initCoinConfirm runs before the layout is shown, so the price text is
					// already set.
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
	 * Shows the price of the template last chosen in initCoinTemplate.
	 */
	private void initCoinConfirm() {
		TextView textView = (TextView) coinConfirmLayout.findViewById(R.id.coin_confirm_rmb_val);
		textView.setText(coinTemplateVO.getCoinRmb());
	}

	private void mliveInfo() {
		Log.e("直播间信息", "liveInfo");
		Call<BaseResultEntity<LiveInfoResponse>> fanInfoCall = fanService.liveInfo(SaveCache.getToken());
		fanInfoCall.enqueue(new retrofit2.Callback<BaseResultEntity<LiveInfoResponse>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<LiveInfoResponse>> call, retrofit2.Response<BaseResultEntity<LiveInfoResponse>> response) {
				// Sign points change only for code 1 with a non-null row. Otherwise they keep
				// their previous values, which start at 0.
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
	 * Once the balance loads, this opens the red packet panel that matches the screen layout.
	 */
	private void refreshTotalCoin() {
		refreshSendRedPStatue();
		Call<BaseResultEntity<MineInfoResponse>> mineCall = mineService.totalInfo(SaveCache.getToken());
		mineCall.enqueue(new retrofit2.Callback<BaseResultEntity<MineInfoResponse>>() {
			@Override
			public void onResponse(Call<BaseResultEntity<MineInfoResponse>> call, Response<BaseResultEntity<MineInfoResponse>> response) {
				if (CallUtil.ok(response)) {
					MineInfoResponse mineInfoResponse = response.body().getRow();
					// A null balance is treated as 0 for both the field and the two labels.
					if (mineInfoResponse.getTotalCoin() == null) {
						totalCoin = BigDecimal.valueOf(0);
						coinTotalVal.setText("0乐豆");
						redpacketTemplateUserCoin.setText("余额:0乐豆");
					} else {
						totalCoin = new BigDecimal(mineInfoResponse.getTotalCoin());
						coinTotalVal.setText(mineInfoResponse.getTotalCoin() + "乐豆");
						redpacketTemplateUserCoin.setText("余额:" + mineInfoResponse.getTotalCoin() + "乐豆");
					}
					// The "hs" intent extra takes precedence. SaveCache.geths() is consulted only
					// when the extra is absent. Any other value opens neither panel.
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
		// Alpha 0 makes the container background fully transparent. It is mutated first so other
		// users of the drawable are unaffected.
		mGiftContainer.getBackground().mutate().setAlpha(0);
		mGiftContainer.setVisibility(View.VISIBLE);
		LPAnimationManager.addGiftContainer(mGiftContainer);
	}


}
