/*
 * Shows the signed-in user's level page: avatar, nickname, point totals, a progress bar toward the
 * next tier, a level-rules image and a tier badge whose text and background come from the user's
 * grade. Two asynchronous requests feed it: the rule list, cached in the app-wide
 * MyApp.mLevelList, and the user_rank record. When no rule list is cached yet, the rule-list
 * request goes first and its listener starts the user_rank request on success or error, so the
 * grade lookup sees whatever list is then cached. Taps on the badge and three buttons close the
 * screen or open other activities.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.CircleImageView;
import com.app.ailebo.base.view.MyListView;
import com.app.ailebo.home.personal.view.adapter.LevelListAdapter;
import com.bumptech.glide.Glide;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLevelListPostApi;
import com.dortania.netdata.postapi.MyLevelPostApi;
import com.dortania.netdata.responsedata.GetLevelListResponse;
import com.dortania.netdata.responsedata.MyLevelResponse;

public class MyLevelActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.personal_head_right_arrow)
    ImageView personalHeadRightArrow;
    @BindView(R.id.iv_add_attention)
    TextView ivAddAttention;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.chenghao_tv)
    TextView ivLevel;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.ll_personal_message)
    LinearLayout llPersonalMessage;
    @BindView(R.id.personal_head_rela)
    RelativeLayout personalHeadRela;
    @BindView(R.id.all_jifen)
    TextView allJifen;
    @BindView(R.id.ketixian_jifen_tv)
    TextView ketixianJifenTv;
    @BindView(R.id.tixian_btn)
    TextView tixianBtn;
    @BindView(R.id.next_level_tv)
    TextView nextLevelTv;
    @BindView(R.id.this_level)
    TextView thisLevel;
    @BindView(R.id.next_level)
    TextView nextLevel;

    @BindView(R.id.progressbar2)
    ProgressBar progressbar2;
    @BindView(R.id.tequan_title)
    TextView tequanTitle;
    @BindView(R.id.tisheng_btn)
    TextView tishengBtn;
    @BindView(R.id.tequan1_tv)
    TextView tequan1Tv;
    @BindView(R.id.tequan2_tv)
    TextView tequan2Tv;
    @BindView(R.id.tequan3_tv)
    TextView tequan3Tv;
    @BindView(R.id.tequan4_tv)
    TextView tequan4Tv;
    @BindView(R.id.level_listview)
    MyListView levelListview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.Im_dengjiguize)
    ImageView ImDengjiguize;
    @BindView(R.id.Tv_jibie_name)
    TextView TvJibieName;
    @BindView(R.id.Li_Dangqian)
    LinearLayout LiDangqian;


    @BindView(R.id.tvCreatTime)
    TextView tvCreatTime;

    /**
     * Row of the latest user_rank reply; it is assigned before the result codes are checked, so it
     * holds the row even of an unsuccessful reply.
     */
    private MyLevelResponse mMyLevelResponse;
    /**
     * Set as the list view's adapter in onCreate; levelListener asks it to redraw after a new rule
     * list is cached.
     */
    private LevelListAdapter mLevelListAdapter;
    /**
     * Name of the tier after the current one, used only in the next_level_tv text. It is assigned
     * only when the user's grade matches rule ids 1 to 10. Otherwise it keeps its earlier value,
     * which is null on the first response, and the text then shows no tier name.
     */
    private String Rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level_new);
        // Binding has to happen before either request is made, because both listeners write to the
        // bound views.
        ButterKnife.bind(this);
        // The request is asynchronous, so the adapter below is attached before any response can
        // reach the listener on the UI thread. The level names are loaded first where none are.
        if (MyApp.mLevelList == null) {
            getLevelList();
        } else {
            getInfo();
        }
        mLevelListAdapter = new LevelListAdapter(getContext());
        levelListview.setAdapter(mLevelListAdapter);
    }

    /**
     * Requests the user_rank record with the cached token, and the reply arrives in infoListener.
     * The loading indicator shown here is hidden by both of that listener's callbacks. The
     * library's own progress display is turned off, so only this indicator appears.
     */
    private void getInfo() {
        showLoading();
        MyLevelPostApi postEntity = new MyLevelPostApi(infoListener, this);
        MyLevelPostApi.Params params = new MyLevelPostApi.Params.Builder()
                .command("user_rank")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * The level names (rulelist) that the tier name and the level list come from.
     */
    private void getLevelList() {
        showLoading();
        GetLevelListPostApi postEntity = new GetLevelListPostApi(levelListener, this);
        GetLevelListPostApi.Params params = new GetLevelListPostApi.Params.Builder().command("rulelist")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    /**
     * Both callbacks end by calling getInfo, so the user_rank request always follows the rule-list
     * request, whatever its outcome. The cached list is replaced only when the outer code is 1 and
     * the result code is the string "1"; otherwise the earlier value, possibly null, stays.
     */
    HttpOnNextListener levelListener = new HttpOnNextListener<BaseResultEntity<GetLevelListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetLevelListResponse> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                MyApp.mLevelList = resultEntity.getRow().getData();
                mLevelListAdapter.notifyDataSetChanged();
            }
            getInfo();
        }

        @Override
        public void onError(int errorId, Throwable e) {
            // After a failed rule-list request the user's record is still loaded, but with no
            // cached list the grade lookup is skipped and the badge keeps its layout look.
            super.onError(errorId, e);
            hideLoading();
            getInfo();
        }
    };

    /**
     * Fills the page from a user_rank reply. A reply whose codes are not 1 and "1" changes none of
     * the bound views; only the loading indicator is hidden and the scroll reset is posted.
     */
    HttpOnNextListener infoListener = new HttpOnNextListener<BaseResultEntity<MyLevelResponse>>() {
        @Override
        public void onNext(BaseResultEntity<MyLevelResponse> resultEntity) {
            hideLoading();
            // Runs 50 ms after this callback, after the view updates below have been made, and
            // puts the page back at its top; it is posted even for an unsuccessful reply.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);

                }
            }, 50);
            mMyLevelResponse = resultEntity.getRow();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                ///如果注册时间不为空，显示时间
                if (!TextUtils.isEmpty(mMyLevelResponse.getCreate_time())) {
                    tvCreatTime.setText("注册时间:"+mMyLevelResponse.getCreate_time());
                }
                //等级规则图片
                Glide.with(getContext()).load(mMyLevelResponse.getRankurl()).into(ImDengjiguize);
                //等级名字显示
                if (MyApp.mLevelList != null) {
                    // Finds the rule whose rule_id equals the user's ugrade. The badge text,
                    // background drawable and next-tier name depend only on that id, not on other
                    // fields of the rule. For example, ugrade "3" matching a rule with id "3"
                    // selects drawable cl2 and sets Rank to the name of the following tier. With
                    // no match, or a matched id outside 1 to 11, the badge and Rank keep their
                    // current values.
                    for (int i = 0; i < MyApp.mLevelList.size(); i++) {
                        if (MyApp.mLevelList.get(i).getRule_id().equals(mMyLevelResponse.getUgrade())) {
                            if (MyApp.mLevelList.get(i).getRule_id().equals("1")) {
                                TvJibieName.setText("白铁");
                                Rank = "青铜";
                                LiDangqian.setBackgroundResource(R.drawable.cl0);
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("2")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl1);
                                TvJibieName.setText("青铜");
                                Rank = "琥珀";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("3")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl2);
                                TvJibieName.setText("琥珀");
                                Rank = "白银";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("4")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl3);
                                TvJibieName.setText("白银");
                                Rank = "黄金";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("5")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl4);
                                TvJibieName.setText("黄金");
                                Rank = "铂金";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("6")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl5);
                                TvJibieName.setText("铂金");
                                Rank = "翡翠";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("7")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl6);
                                TvJibieName.setText("翡翠");
                                Rank = "钻石";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("8")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl7);
                                TvJibieName.setText("钻石");
                                Rank = "超钻";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("9")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl8);
                                TvJibieName.setText("超钻");
                                Rank = "宝石";
                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("10")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl9);
                                TvJibieName.setText("宝石");
                                Rank = "至尊";

                            } else if (MyApp.mLevelList.get(i).getRule_id().equals("11")) {
                                LiDangqian.setBackgroundResource(R.drawable.cl10);
                                TvJibieName.setText("至尊");
                                // The top rule has no next tier, so the distance text is hidden;
                                // Rank is not assigned here and the text below is still set on the
                                // hidden view.
                                nextLevelTv.setVisibility(View.GONE);

                            }

                        }
                    }
                }
                // next_level_tv  "积分     距离白银还需xxxx"
                nextLevelTv.setText("积分     距离" + (Rank == null ? "" : Rank) + "还需" + mMyLevelResponse.getSub_integral());
                try {
                    // Progress is the share of the next tier's lower limit that the user's points
                    // reach, times 100 and truncated to int: int_value "150" over
                    // next_lowerlimit_integral "600" gives 0.25 * 100 = 25. A null or non-numeric
                    // string throws, and the empty catch leaves the bar at its previous value.
                    progressbar2.setProgress((int) (Float.valueOf(mMyLevelResponse.getInt_value()) / Float.valueOf(mMyLevelResponse.getNext_lowerlimit_integral()) * 100));
                } catch (Exception e) {
                }

                Glide.with(getContext()).load(mMyLevelResponse.getIcon()).into(ivHead);
                // An empty point total or nickname leaves the text from the layout or an earlier
                // reply in place, while the withdrawable total below is set without that check.
                if (!TextUtils.isEmpty(mMyLevelResponse.getInt_value())) {
                    allJifen.setText(mMyLevelResponse.getInt_value());
                }

                if (!TextUtils.isEmpty(mMyLevelResponse.getNickname())) {
                    tvName.setText(mMyLevelResponse.getNickname());
                }

                ketixianJifenTv.setText(mMyLevelResponse.getSurplus_int_value());


            }
        }

        @Override
        public void onError(int errorId, Throwable e) {
            super.onError(errorId, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * The view binding attaches this handler to these four ids. The badge and the upgrade button
     * both open JiFenRenWuActivity, the withdraw button opens MyJiFenActivity, and back closes
     * this screen.
     */
    @OnClick({R.id.back_btn, R.id.tisheng_btn, R.id.tixian_btn,R.id.Li_Dangqian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Li_Dangqian:
                Intent intents = new Intent();
                intents.setClass(getContext(), JiFenRenWuActivity.class);
                startActivity(intents);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.tisheng_btn:
                //升级
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), JiFenRenWuActivity.class);
                startActivity(intent1);
                break;
            case R.id.tixian_btn:
                //提现
                Intent intent = new Intent();
                intent.setClass(getContext(), MyJiFenActivity.class);
                startActivity(intent);
                break;

        }
    }
}
