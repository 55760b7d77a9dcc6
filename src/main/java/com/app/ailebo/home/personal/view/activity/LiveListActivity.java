/*
 * Shows the live records for the cached token as a paged list with pull-to-refresh and pull-up
 * load more. The first load in onCreate and both gestures go through getLstData, which posts a
 * "liverecord" request for mPage. The shared listener then either replaces the list (page 1) or
 * appends to it, and turns load more on or off from the server total. mPage, mList and isRefresh
 * are the state shared by the gestures, the request and the listener.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.personal.view.adapter.LiveListAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.LiveJiLuListPostApi;
import com.dortania.netdata.responsedata.LiveJiLuResponseData;
import com.dortania.netdata.responsedata.model.LiveJiLuModel;

import java.util.List;

public class LiveListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts empty; the listener hands it the collected list after every successful page.
     */
    private LiveListAdapter adapter;
    /**
     * Null until the first successful response; page 1 replaces it and later pages append to the
     * same list.
     */
    private List<LiveJiLuModel> mList;

    /**
     * 1-based page of the last request; load more increments it before sending, and a failed load
     * more moves it back.
     */
    private int mPage = 1;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_experience_list);
        ButterKnife.bind(this);
        initView();
        getLstData();
    }

    private void initView() {
        tvTitle.setText(R.string.personal_live_record);
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);//是否在全部加载结束之后Footer跟随内容;
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the listener replace mList instead of appending to
                // it.
                mPage = 1;
                isRefresh = true;
                getLstData();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so getLstData asks for the next page; both
                // listener callbacks undo this if that page fails.
                mPage++;
                getLstData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyList.setLayoutManager(manager);
        rcyList.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter = new LiveListAdapter();
        rcyList.setAdapter(adapter);
    }

    private void getLstData() {
        // Paired with finishLoading at the start of both listener callbacks, which receive the
        // same mPage and isRefresh.
        startLoading(mPage, isRefresh);
        LiveJiLuListPostApi postEntity = new LiveJiLuListPostApi(getCollectionListListener, this);
        LiveJiLuListPostApi.Params params = new LiveJiLuListPostApi.Params.Builder()
                .command("liverecord")
                .token(SaveCache.getToken())
                .page(mPage)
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

    HttpOnNextListener getCollectionListListener = new HttpOnNextListener<BaseResultEntity<LiveJiLuResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<LiveJiLuResponseData> resultEntity) {
            finishLoading(refreshLayout, mPage, isRefresh);
            // Both the envelope code and the inner result code must be 1. Any other response is
            // treated like a failed page, but without a toast.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {//code==1时业务正常
                if (mPage == 1) {
                    refreshLayout.finishRefresh(true);
                    mList = resultEntity.getRow().getData();
                } else {
                    // Relies on mList already holding the earlier pages, so page 1 must have
                    // succeeded first.
                    mList.addAll(resultEntity.getRow().getData());
                    refreshLayout.finishLoadMore(true);
                }

                // Load more turns off once the collected count reaches the server total. For
                // example, with a total of 25 and pages of 10, 10 and 5, it turns off after page
                // 3.
                if (mList.size() >= resultEntity.getRow().getTotal()) {
                    refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能;
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.setList(mList);

            } else if (mPage > 1) {
                // Rolls back the increment from onLoadMore so the next pull-up retries the same
                // page; for example, a failed page 3 leaves mPage at 2.
                mPage--;
            } else if (mList == null) {
                // With no list ever loaded there is nothing to page from, so load more stays off
                // until a refresh succeeds below the total.
                refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            finishLoading(refreshLayout, mPage, isRefresh);
            if (mPage > 1) {
                mPage--;
            } else if (mList == null) {
                refreshLayout.setEnableLoadMore(false);
            }
            // Shown only after the paging state has been restored.
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
