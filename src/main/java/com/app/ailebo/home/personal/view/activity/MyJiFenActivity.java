/*
 * Shows the user's points balance, withdrawable points and cash, and a paged points history that
 * can be filtered to all, income or expenses. Every load goes through getList, which sends a
 * "self_integral" request with the cached token, mPage and the current type. realNameListener then
 * rewrites the three balance fields and either replaces or extends the list. Loads start from
 * onResume, pull-to-refresh, the filter titles and a TiXianSuccessEvent received over the
 * EventBus, while pull-up load advances mPage. The withdraw and points mall buttons open their own
 * screens.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.event.TiXianSuccessEvent;
import com.app.ailebo.home.personal.view.adapter.JiFenAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetJiFenListPostApi;
import com.dortania.netdata.responsedata.GeiJiFenResponse;
import com.dortania.netdata.responsedata.model.JiFenModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyJiFenActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.all_jifen)
    TextView allJifen;
    @BindView(R.id.ketixian_jifen_tv)
    TextView ketixianJifenTv;
    @BindView(R.id.ketixian_money_tv)
    TextView ketixianMoneyTv;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.jilu_title)
    TextView jiluTitle;
    @BindView(R.id.shouru_title)
    TextView shouruTitle;
    @BindView(R.id.zhichu_title)
    TextView zhichuTitle;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;
    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout videoRefreshLayout;

    /**
     * Backs the ListView; it gets the collected list after every response.
     */
    private JiFenAdapter mJiFenAdapter;
    /**
     * Null until the first response; page 1 replaces it with the server's list and later pages
     * append to it.
     */
    private List<JiFenModel> mList;
    /**
     * 1-based page, sent as a string; every reload sets it back to 1 and load more advances it.
     */
    int mPage = 1;
    String type = "1";// 1 全部 2 收入  3 支出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ji_fen);
        ButterKnife.bind(this);
        // Colours the status bar only on API level 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.text_yellow_color));
        }
        // Lets onRefreshEvent receive TiXianSuccessEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so the first load
        // happens here: page 1 of the chosen filter, with the balances as they now stand.
        mPage = 1;
        getList(type);
    }

    private void initView() {
        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        videoRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        //刷新
        videoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh keeps the current filter and restarts at page 1, so the list is
                // replaced.
                mPage = 1;
                getList(type);
            }

        });
        //加载更多
        videoRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; onError moves it back if this page fails.
                mPage++;
                getList(type);
            }
        });
        mJiFenAdapter = new JiFenAdapter(getContext());
        listview.setAdapter(mJiFenAdapter);
    }

    @OnClick({R.id.back_btn, R.id.jilu_title, R.id.shouru_title, R.id.zhichu_title, R.id.tixian_btn, R.id.points_coine_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jilu_title:// 全部
                // The selected filter title is shown at 16dp in text_color and the other two at
                // 14dp in text_cancel_color. The other two filter cases do the same for their own
                // titles.
                jiluTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                jiluTitle.setTextColor(getResources().getColor(R.color.text_color));
                shouruTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                shouruTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                zhichuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                zhichuTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                // mPage must go back to 1 on a filter change. Otherwise the new filter's response
                // would ask for a later page and be appended to the old filter's list.
                type = "1";
                mPage = 1;
                getList(type);
                break;
            case R.id.shouru_title:// 收入明细
                shouruTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                shouruTitle.setTextColor(getResources().getColor(R.color.text_color));
                jiluTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                jiluTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                zhichuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                zhichuTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                type = "2";
                mPage = 1;
                getList(type);
                break;
            case R.id.zhichu_title:// 支出明细
                zhichuTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                zhichuTitle.setTextColor(getResources().getColor(R.color.text_color));
                jiluTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                jiluTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                shouruTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                shouruTitle.setTextColor(getResources().getColor(R.color.text_cancel_color));
                type = "3";
                mPage = 1;
                getList(type);
                break;
            case R.id.tixian_btn://提现
                // Coming back from this screen runs onResume, which reloads page 1 and the
                // balances.
                Intent intent = new Intent();
                intent.setClass(getContext(), JiFenTiXianActivity.class);
                startActivity(intent);
                break;
            case R.id.points_coine_btn://积分商城
                Intent pintent = new Intent();
                pintent.setClass(getContext(), PointsCoinActivity.class);
                startActivity(pintent);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }


    /**
     * The parameter shadows the field of the same name, and every caller passes that field.
     */
    private void getList(String type) {
        // Paired with hideLoading at the start of both listener callbacks.
        showLoading();
        GetJiFenListPostApi postEntity = new GetJiFenListPostApi(realNameListener, this);
        GetJiFenListPostApi.Params params = new GetJiFenListPostApi.Params.Builder()
                .command("self_integral")
                .token(SaveCache.getToken())
                .page(mPage + "")
                .type(type)
                .build();
        //设置请求参数
        postEntity.setBuild(params);
        //是否显示加载提示框
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        //执行请求
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener realNameListener = new HttpOnNextListener<BaseResultEntity<GeiJiFenResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GeiJiFenResponse> resultEntity) {
            // No result code is checked, so every response that reaches onNext is shown.
            hideLoading();

            // The balance fields are rewritten on every response, including load more pages.
            GeiJiFenResponse mGeiJiFenResponse = resultEntity.getRow();
            //当前拥有积分
            allJifen.setText(mGeiJiFenResponse.getInt_value());
            //可提现积分
            ketixianJifenTv.setText(mGeiJiFenResponse.getSurplus_int_value());
            //可提现余额
            ketixianMoneyTv.setText(mGeiJiFenResponse.getChanage_cash() + "元");
            if (mPage == 1) {
                videoRefreshLayout.finishRefresh(true);
                mList = mGeiJiFenResponse.getData();
            } else {
                // Assumes page 1 has already filled mList.
                mList.addAll(mGeiJiFenResponse.getData());
                videoRefreshLayout.finishLoadMore(true);
            }

            // Load more turns off for a missing or empty list, or once the collected count reaches
            // the total. For example, with a total of 12, page 1 with 10 rows leaves it on, and
            // page 2 with 2 rows makes 12 and turns it off.
            if (mList == null || mList.size() == 0 || mList.size() >= mGeiJiFenResponse.getTotal()) {
                videoRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能;
            } else {
                videoRefreshLayout.setEnableLoadMore(true);
            }

            // This toast also appears when the chosen filter simply has no records.
            if (mList == null || mList.size() == 0) {
                ToastUtil.showToast(getContext(), "暂无记录");
            }
            // The ListView redraws from the notifyDataSetChanged call that follows.
            mJiFenAdapter.setData(mList);
            mJiFenAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            // A failed page 1 keeps the old list and ends the refresh as failed. Load more is
            // turned off only if nothing was ever loaded.
            if (mPage == 1) {
                videoRefreshLayout.finishRefresh(false);
                if (mList == null) {
                    videoRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again; for example, a failed page 4 leaves mPage at 3.
                mPage--;
                videoRefreshLayout.finishLoadMore(false);
            }
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * 提现成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TiXianSuccessEvent event) {
        // Reloads page 1 of the current filter, which also rewrites the balance fields.
        mPage = 1;
        getList(type);
    }
}
