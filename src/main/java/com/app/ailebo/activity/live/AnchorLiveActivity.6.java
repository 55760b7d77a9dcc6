package com.app.ailebo.activity.live;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.RedpacketListAdapter;
import com.app.ailebo.activity.live.callback.Barrage_callback;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.LoadResourcesTask;
import com.app.ailebo.component.circle.CircleTextProgressbar;
import com.app.ailebo.pojo.RedPacketCanTakeResponse;
import com.app.ailebo.pojo.RedpacketTakeListResponse;
import com.app.ailebo.pojo.RedpacketTakeResponse;
import com.app.ailebo.service.app.PraiseService;
import com.app.ailebo.service.reward.RedPacketService;
import com.app.ailebo.util.CallUtil;
import com.app.ailebo.util.LogUtilsnew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.dortania.common.util.FileUtil;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.postapi.CheckLiveClassifyPostApi;
import com.dortania.netdata.postapi.LiveTypePostApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnchorLiveActivity extends BaseLiveActivity implements StreamingStateChangedListener, StreamStatusCallback,
		AudioSourceCallback, StreamingSessionListener, LoadResourcesTask.ILoadResourcesCallback, Barrage_callback, View.OnClickListener {

	private PraiseService praiseService;
	private String liveKey;

	
	@BindView(R.id.audio_img)
	ImageView audioImg;	
	@BindView(R.id.live_main_user_praise_cnt)
	TextView liveMainUserPraiseCnt;	

	
	private String mLiveType = "1";	
	private String mLiveImageUrl = "";

	private RedPacketService redPacketService;
	@BindView(R.id.redpacket_head_img)
	ImageView	redpacketHeadImg;

	@BindView(R.id.redpacket_progress_icon)
	ImageView	redpacket_progress_icon;

	@BindView(R.id.redpacket_username_val)
	TextView	redpacketUsernameVal;

	@BindView(R.id.redpacket_coin_val)
	TextView	redpacketCoinVal;

	@BindView(R.id.redpacket_yes_coin_val)
	TextView	redpacketYesCoinVal;

	@BindView(R.id.redpacket_wait_layout)
	ConstraintLayout	redpacketWaitLayout;

	@BindView(R.id.redpacket_take_yes_layout)
	ConstraintLayout	redpacketTakeYesLayout;

	@BindView(R.id.redpacket_take_no_layout)
	ConstraintLayout	redpacketTakeNoLayout;

	@BindView(R.id.redpacket_take_list_layout)
	ConstraintLayout	redpacketTakeListLayout;

	@BindView(R.id.redpacket_take_list_rc)
	RecyclerView		redpacketTakeListRc;

	@BindView(R.id.iv_redpacket_take_q)
	ImageView		iv_redpacket_take_q;

	private CircleTextProgressbar redpacketProgress;

	private List<RedPacketCanTakeResponse> redpacketCantakeList;

	private Long redpacketId;

	private Long latestTakeRedpacketId;

	private void  refreshRedpacketProgress() {


		//刷新红包

		if (CollectionUtils.isNotEmpty(redpacketCantakeList)) {

			// Only the first entry drives the display; the list is rebuilt after every take, so
			// the next packet moves to the front.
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

			// In the "yyyy-MM-dd HH:mm:ss" text, index 17 onward is the seconds and 14..16 is the
			// minutes, so "…12:34:56" yields 56 and 34.
			int stime2 = Integer.parseInt(stime.substring(17));
			int stime3 = Integer.parseInt(stime.substring(14,16));


			String hetime = redPacketCanTakeResponse.getBeginTime();
			// getBeginTime() must use the same pattern, or the substring and parseInt calls throw.
			int hetime2 = Integer.parseInt(hetime.substring(17));

			int hetime3 = Integer.parseInt(hetime.substring(14,16));

			// 距开抢剩余的秒数（只比较分和秒）
			int k = (hetime3*60+hetime2-(stime3*60+stime2));

			// Only a packet that has not opened yet gets a countdown; otherwise the take icon is
			// shown at once.
			if(k>0){
				redpacketProgress.setCircleFlag(true);
				redpacketProgress.setTimeMillis(300000L);
				redpacketProgress.setOnClickListener(null);

				redpacketProgress.invalidate();
				// The countdown is 300000 ms long and starts partway in, so it runs for k seconds.
				// Example: k = 14 starts it at 300000 - 14000 = 286000.
				redpacketProgress.innerStart(300000L-k*1000L);
				redpacketProgress.setVisibility(View.VISIBLE);
				redpacket_progress_icon.setVisibility(View.GONE);
			}else {
				redpacketProgressToTakeReady();
			}




		}

	}

	private float ktotal = 0;
	private float ttotal = 0;
	private void  redpacketProgressToTakeReady() {
		redpacketProgress.setCircleFlag(false);
		redpacketProgress.setProgress(100);
		redpacketProgress.stop();
		redpacketProgress.setText("");
		redpacketProgress.setBackgroundResource(R.drawable.redpacket_take);
		redpacketProgress.invalidate();
		redpacketProgress.setOnClickListener(null);
		// This id is kept for initShouqiList, which loads the take list of the last packet made
		// ready even after redpacketId has moved on.
		latestTakeRedpacketId = redpacketId;
		// A null or "0" multipleFlag shows the single-take icon, anything else the multi-take
		// icon. If no entry matches, the icon keeps its previous image.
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


		// redpacketId is read when the icon is clicked, not when the listener is set.
		redpacket_progress_icon.setOnClickListener(v -> {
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
							// ktotal adds up every successful take until initShouqiList resets it;
							// parseFloat throws if the coin count is not numeric.
							ktotal = ktotal+ Float.parseFloat(response.body().getRow().getCoinCnt());
							ttotal = ktotal;
							// The float is rounded to two places for display. Example: 0.1f + 0.2f
							// is slightly off 0.3, and HALF_UP at scale 2 shows 0.3.
							BigDecimal ee = new BigDecimal(ktotal);
							String ttotal =ee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";



							redpacketYesCoinVal.setText("已抢到"+ ttotal +"乐豆");

							showRedPacketGifAnim();
							iv_redpacket_take_q.setVisibility(View.VISIBLE);

							List<RedPacketCanTakeResponse> tRedPacketCans = new ArrayList<>();

							// The taken packet stays in the list only when its multipleFlag is
							// non-null and not "0". A single-take packet is dropped and the
							// success panel is shown.
							for(RedPacketCanTakeResponse p:redpacketCantakeList){
								if(redpacketId.equals(p.getRedpacketId())) {
									p.setRedpacketStatus("1");
									if (p.getMultipleFlag() != null && !"0".equals(p.getMultipleFlag())) {
										tRedPacketCans.add(p);
									} else {
										redpacketWaitLayout.setVisibility(View.GONE);
										// mutate() keeps the alpha change (150 of 255) on this
										// view's drawable and off the shared one.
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
						// Here the packet is dropped from the list. The "not taken" panel appears
						// only if nothing was taken since ttotal was last reset; otherwise the
						// success panel with the running total stays.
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

						// ttotal is reset after every non-ok response, while ktotal is not, so a
						// later failure with no success in between shows the "not taken" panel.
						ttotal=0;
					}
				}

				@Override
				public void onFailure(Call<BaseResultEntity<RedpacketTakeResponse>> redpacketTakeCall, Throwable t) {

				}
			});
		});
	}

	Disposable bigGifDisposable;

	Disposable redPGifDisposable;

	private void showRedPacketGifAnim() {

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
					bigGifDisposable = Observable.just(resource)
							.flatMap(gifDrawable -> {
								// One playthrough lasts the sum of all frame delays. Example: 20
								// frames of 50 ms give 1000 ms, after which the GIF is stopped and
								// hidden.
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

					// Returning false lets Glide put the drawable into the view itself.
					return false;
				}
			}).into(iv_redpacket_take_q);
	}




	private void loadRedPacketList(Long redpid) {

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
					redpacketTakeListRc.addItemDecoration(new RecyclerView.ItemDecoration() {
						@Override
						public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
							super.getItemOffsets(outRect, view, parent, state);
							// Each item gets a 10 px top gap.
							outRect.set(0, 10, 0, 0);
						}
					});
					// The result panels are hidden first so only the list panel is visible.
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
	 * Opening the list ends the current run, so the running total starts again from zero.
	 */
	private void  initShouqiList() {
		ktotal = 0;
		LogUtilsnew.d("loveisover", "onResponse:    ktotal=0;手气:"+ktotal);
		loadRedPacketList(latestTakeRedpacketId);
	}

	private void  liveType(String type, String url){

		showLoading();

		LiveTypePostApi postEntity = new LiveTypePostApi(this.liveTypeListener, this);
		// Only the file name of url is sent as image_url.
		LiveTypePostApi.Params params = new LiveTypePostApi.Params.Builder()
				.command("live_mode").token(SaveCache.getToken()).type(type).image_url(FileUtil.getFileName(url)).live_key(liveKey).build();

		postEntity.setBuild(params);
		postEntity.setShowProgress(false);

		postEntity.setBaseUrl("https://live-api.example/vn4.6/apis/");

		HttpManager manager = HttpManager.getInstance();

		manager.doHttpDeal(postEntity);
	}

	private UploadManager uploadManager;

	private void  initQiniu(){
		// Connect timeout 10 s and response timeout 60 s; uploads go over HTTPS to a fixed zone.
		com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
				.connectTimeout(10)   // 链接超时
				.useHttps(true)       // 是否使用https上传域名
				.responseTimeout(60)  // 服务器响应超时
				.zone( FixedZone.zone1)
				.build();
		uploadManager = new UploadManager(config, 3);
	}

	private void uploadYuYinBgImg(String Update_cert, String path) {


		showLoading();
		if (uploadManager != null && path != null) {
			try {
				uploadManager.put(new File(path), System.currentTimeMillis() + ".jpg", Update_cert, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo rinfo, JSONObject response) {
						// Loading is hidden on every completion, whatever the status. Only a 200
						// switches mLiveType to "2" and stores the key.
						hideLoading();
						if (rinfo.statusCode == 200) {
							mLiveType = "2";
							// 上传成功
							mLiveImageUrl = key;

							Glide.with(getContext()).load("http://cdn.example/" + key).into(audioImg);

						}

					}
				}, null);
			} catch (Exception e1) {
				// An exception from put() also hides the loading indicator.
				hideLoading();
			}
		}

	}

	/**
	 * 检测直播间的状态
	 */
	private void  checkLiveIsOpen(){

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
					// The praise count is shown only on an ok response; failures leave the old
					// text.
					liveMainUserPraiseCnt.setText(String.valueOf(response.body().getRow())+" 本场点赞");
				}
			}

			@Override
			public void onFailure(Call<BaseResultEntity<Integer>> call, Throwable t) {

			}
		});
	}
}
