package com.app.ailebo.activity.live;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.pojo.RedpacketTakeResponse;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.CallUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeLiveActivity extends BaseSeeLiveActivity implements PLOnPreparedListener,
        PLOnErrorListener, Barrage_callback, View.OnClickListener {

	private float ktotal = 0;
	private float ttotal = 0;
	private CountDownTimer redPacketLeftTimer;
	private Integer i = 0;

	@BindView(R.id.red_packet_img_layout)
	ConstraintLayout redPacketImgLayout;
	@BindView(R.id.red_packet_cnt_btn)
	Button redPacketCntBtn;
	@BindView(R.id.red_packet_leftTimer)
	TextView redPacketLeftTimerView;
	private List<RedPacketCanTakeResponse> redpacketCantakeList;

	@BindView(R.id.redpacket_wait_layout)
	ConstraintLayout redpacketWaitLayout;
	private RedPacketService redPacketService;

	@BindView(R.id.redpacket_head_img)
	ImageView redpacketHeadImg;
	@BindView(R.id.redpacket_username_val)
	TextView redpacketUsernameVal;
	@BindView(R.id.redpacket_coin_val)
	TextView redpacketCoinVal;
	@BindView(R.id.redpacket_yes_coin_val)
	TextView redpacketYesCoinVal;
	@BindView(R.id.redpacket_take_no_layout)
	ConstraintLayout redpacketTakeNoLayout;
	@BindView(R.id.redpacket_take_yes_layout)
	ConstraintLayout redpacketTakeYesLayout;
	@BindView(R.id.redpacket_progress_icon)
	ImageView redpacket_progress_icon;
	@BindView(R.id.iv_redpacket_take_q)
	ImageView iv_redpacket_take_q;

	private CircleTextProgressbar redpacketProgress;
	private Long latestTakeRedpacketId;

	private Long redpacketId;
	private boolean mRedbao = false;

	Disposable redPGifDisposable;

	/**
	 * Rebuilds the list of packets that can be taken, sorts it by begin time, updates the count
	 * badge, and arms the countdown to the next start. An empty or null list hides the red-packet
	 * icon and shows a count of 0.
	 */
	private void refreshCanTakeRedacketList() {
		if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {
			List<RedPacketCanTakeResponse> redpacketCantakeList2 = new ArrayList<>();
			Log.d("bgsee", "for循环前：" + redpacketCantakeList.size());
			for (RedPacketCanTakeResponse redPacketCanTakeResponse : redpacketCantakeList) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				String stime = format.format(date);
				// Substring offsets assume the "yyyy-MM-dd HH:mm:ss" layout: 17 to the end is
				// seconds, 14–16 is minutes, 11–13 is hours. A begin time in any other layout
				// throws NumberFormatException.
				int stime2 = Integer.parseInt(stime.substring(17));
				int stime3 = Integer.parseInt(stime.substring(14, 16));
				String hetime = redPacketCanTakeResponse.getBeginTime();

				int hetime2 = Integer.parseInt(hetime.substring(17));
				int hetime3 = Integer.parseInt(hetime.substring(14, 16));
				int k = hetime2 + hetime3 * 60 - (stime2 + stime3 * 60);
				Log.d("initRedpacket", "for循环中：" + redpacketCantakeList.size() + "--系统当前time:" + stime + "---发红包hetime+" + hetime + "---kkk:" + k);
				Log.d("bgsee", "多少钱呢：" + redPacketCanTakeResponse.getCoinCnt() + "红包id：" + redPacketCanTakeResponse.getRedpacketId());
				// Every entry is reset to status "0", including a multiple packet just marked "1"
				// after a take.
				redPacketCanTakeResponse.setRedpacketStatus("0");
				redpacketCantakeList2.add(redPacketCanTakeResponse);

			}
			redpacketCantakeList = redpacketCantakeList2;
			Log.d("bgsee", "for循环后：" + redpacketCantakeList.size());
			Log.e("redpacketCantakeList", redpacketCantakeList.toString());
			// Sorts by begin time, earliest first, so index 0 is the next packet. Equal times, or
			// a parse failure that leaves both at 0, return 1 and never 0.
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
			// Only the time of day is compared, and the date part is never read. For example, a
			// begin time of 10:05:30 and a current time of 10:00:00 give 30+300+36000 −
			// (0+0+36000) = 330 seconds until the first packet starts.
			int k = hetime2miao + hetime3fen * 60 + hetime34shi * 60 * 60 - (stime2miao + stime3fen * 60 + stime4shi * 60 * 60);
			Log.e("dangqianshijian", "我1111是截取之后的字符: 时钟:" + stime4shi + "分钟：" + stime3fen + "-秒：" + stime2miao);
			Log.e("dangqianshijian", "我2222是截取之后的字符: 时钟:" + hetime34shi + "分钟：" + hetime3fen + "-秒：" + hetime2miao);
			Log.e("dangqianshijian", "做差: " + k);

			Log.e("dangqianshijian", "refreshCanTakeRedacketList: " + format.format(date));
			Log.e("dangqianshijian", "redPacketCanTakeResponse: " + redPacketCanTakeResponse.getBeginTime());
			if (redpacketCantakeList.size() > 1) {
				Log.e("dangqianshijian", "redPacketCanTakeResponse:第二个 " + redpacketCantakeList.get(1).getBeginTime());
			}

			// A countdown is shown only when the first packet starts in more than 2 and at most
			// 5000 seconds. Otherwise the timer view stays GONE, as set above.
			if (k > 2 && k <= 5000) {
				Log.d("loveisover", "refreshCanTakeRedacketList:  redPacketLeftTimerView.setVisibility(View.VISIBLE);");
				redPacketLeftTimerView.setVisibility(View.VISIBLE);

				// The timer is created inside a main-looper post because CountDownTimer delivers
				// ticks on the thread that built it, and onTick writes to a view.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (redPacketLeftTimer != null) {
							redPacketLeftTimer.cancel();
						}
						// k is at most 5000 here, so k * 1000 stays within int range. When the
						// timer finishes, this method runs again on the same list; the recomputed
						// k then falls to 2 or less, so no new timer is started.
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
			// Set whenever at least one packet can be taken.
			mRedbao = true;
			redPacketImgLayout.setVisibility(View.VISIBLE);
		} else {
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

	/**
	 * Shows the sender, coin count and countdown progress for the first packet in the list. Does
	 * nothing when the list is empty.
	 */
	private void refreshRedpacketProgress() {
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
			int k = hetime2miao + hetime3fen * 60 + hetime34shi * 60 * 60 - (stime2miao + stime3fen * 60 + stime4shi * 60 * 60);
			Log.d("===============", stime + ",,,," + hetime);
			// If the start is still ahead, the progress circle runs over 300000 ms. For example, k
			// = 60 passes 300000 − 60000 = 240000 to innerStart.
			if (k > 0) {

				redpacketProgress.setCircleFlag(true);
				redpacketProgress.setTimeMillis(300000);
				redpacketProgress.setOnClickListener(null);
				redpacketProgress.invalidate();
				redpacketProgress.innerStart(300000 - 1000 * k);
				redpacketProgress.setVisibility(View.VISIBLE);
				redpacket_progress_icon.setVisibility(View.GONE);
			} else {
				Log.d("bgsee", "k<0红包准备好了: Ready()");
				// A start time that has been reached or passed switches straight to the tappable
				// state.
				redpacketProgressToTakeReady();

			}
		}
	}

	/**
	 * Puts the progress control into its ready state, records the packet as the latest one taken,
	 * and sets up the tap-to-take request.
	 */
	private void redpacketProgressToTakeReady() {
		redpacketProgress.setCircleFlag(false);
		redpacketProgress.setProgress(100);
		redpacketProgress.stop();
		redpacketProgress.setText("");
		redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
		redpacketProgress.invalidate();
		redpacketProgress.setOnClickListener(null);

		latestTakeRedpacketId = redpacketId;
		// Picks the single or multiple "take" animation; a null multipleFlag counts as single.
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
					// The lambda reads the redpacketId field when tapped, so it takes whichever
					// packet is current at that moment, not necessarily the one shown when the
					// handler was set.
					Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall = redPacketService.take(SaveCache.getToken(), redpacketId);
					redpacketTakeCall.enqueue(new Callback<BaseResultEntity<RedpacketTakeResponse>>() {

						@SuppressLint("SetTextI18n")
						@Override
						public void onResponse(Call<BaseResultEntity<RedpacketTakeResponse>> call, Response<BaseResultEntity<RedpacketTakeResponse>> response) {
							if (CallUtil.ok(response)) {
								RedpacketTakeResponse redpacketTakeResponse = response.body().getRow();
								if (redpacketTakeResponse != null) {
									// ktotal accumulates coins over every successful take in this
									// activity. ttotal mirrors it until a non-ok response resets
									// it to 0.
									ktotal = ktotal + Float.parseFloat(response.body().getRow().getCoinCnt());
									ttotal = ktotal;
									Log.d("loveisover", "onResponse  ktotal--: " + ktotal);
									BigDecimal ee = new BigDecimal(ktotal);
									// Rounds half up to two decimals for display. For example, a
									// total of 3.456 is shown as 3.46.
									String ttotal2 = ee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
									redpacketYesCoinVal.setText("已抢到" + ttotal2 + "乐豆");
									ToastUtil.showToast(getContext(), "已抢到" + response.body().getRow().getCoinCnt() + "乐豆");
									showRedPacketGifAnim();
									iv_redpacket_take_q.setVisibility(View.VISIBLE);

									List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<>();
									for (RedPacketCanTakeResponse p : redpacketCantakeList) {
										if (redpacketId.equals(p.getRedpacketId())) {
											p.setRedpacketStatus("1");
											// A packet with multipleFlag null or "0" can be taken
											// once, so it is dropped from the list. A multiple
											// packet stays in the list, marked "1".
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
									redpacketCantakeList = tRedPacketCans;
									refreshCanTakeRedacketList();
								} else {
									redpacketWaitLayout.setVisibility(View.GONE);
									redpacketTakeYesLayout.getBackground().mutate().setAlpha(150);
									redpacketTakeYesLayout.setVisibility(View.VISIBLE);
								}
								refreshTotalCoin();
							} else {
								// On this response the packet is removed whatever its flag. The
								// "no" layout appears only if nothing was gained since the last
								// reset; otherwise the "yes" layout is kept.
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

								// Reset after every non-ok response, so the next such response
								// shows the "no" layout unless a take succeeds first.
								ttotal = 0;
							}
						}

						// A network failure changes nothing, and the icon keeps its click handler.
						@Override
						public void onFailure(Call<BaseResultEntity<RedpacketTakeResponse>> call, Throwable t) {

						}
					});

				}
		);
	}

	Disposable bigGifDisposable;

	private void showRedPacketGifAnim() {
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
						// Waits for the sum of all frame delays, then stops the gif and hides it.
						// For example, 20 frames at 50 ms give a 1000 ms wait.
						bigGifDisposable = Observable.just(resource)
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

						// Returning false lets Glide still put the drawable into the view.
						return false;
					}
				})
				.into(iv_redpacket_take_q);
	}

}
