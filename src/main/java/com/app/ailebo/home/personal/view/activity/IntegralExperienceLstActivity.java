/*
 * Shows a paged history of points or experience records, chosen by the "type" extra, in a
 * RecyclerView wrapped in a SmartRefreshLayout. mPage and mList hold the paging state shared by
 * the refresh handler, the load-more handler and the response listener. Pull-to-refresh reloads
 * page 1, load-more asks for the next page, and each reply either replaces or extends the list
 * before handing it to the adapter. Failed requests roll the page number back so a retry asks for
 * the same page.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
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
import com.app.ailebo.home.personal.view.adapter.IntegralExperienceLstAdapter;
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
import com.dortania.netdata.postapi.JIngYanListPostApi;
import com.dortania.netdata.responsedata.JingYanListResponse;
import com.dortania.netdata.responsedata.model.JingYanModel;

import java.util.List;

public class IntegralExperienceLstActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    private String type;
    private Intent intent;
    private IntegralExperienceLstAdapter adapter;
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it before the request,
     * and any failure past page 1 decrements it again.
     */
    private int mPage = 1;
    /**
     * Null until the first successful page 1 reply. Page 1 replaces it and later pages are
     * appended to it.
     */
    private List<JingYanModel> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_experience_list);
        ButterKnife.bind(this);
        initView();
        mPage = 1;
        // The first load counts as page 1, so it shows the loading view.
        getLstData();
    }

    private void initView() {
        intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // A missing "type" extra counts as experience, here and on every request.
            if ("integral".equals(type)) {
                tvTitle.setText(R.string.personal_integral_record);
            } else {
                tvTitle.setText(R.string.personal_experience_record);
            }
        }
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        // Keeps the footer following the last item once the server reports no more data.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, and its reply replaces the whole list.
                mPage = 1;
                getLstData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so the listener sees the page it asked for.
                mPage++;
                getLstData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyList.setLayoutManager(manager);
        rcyList.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter = new IntegralExperienceLstAdapter();
        rcyList.setAdapter(adapter);
    }

    private void getLstData() {
        // Only first-page loads show the loading view. Load-more relies on the footer's own
        // indicator.
        if (mPage == 1) {
            showLoading();
        }
        JIngYanListPostApi request = new JIngYanListPostApi(getJingYanListListener, this);
        // Sends "integralrecord" with the token, type "1" for points or "2" otherwise, and the
        // current page.
        JIngYanListPostApi.Params params = new JIngYanListPostApi.Params.Builder().command("integralrecord")
                .token(SaveCache.getToken())
                .type("integral".equals(type) ? "1" : "2")
                .page(mPage)
                .build();
        request.setBuild(params);
        request.setShowProgress(false);
        request.setBaseUrl("https://backend.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(request);
    }

    HttpOnNextListener<BaseResultEntity<JingYanListResponse>> getJingYanListListener = new HttpOnNextListener<BaseResultEntity<JingYanListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<JingYanListResponse> resultEntity) {
            // Called on every reply, even for load-more where the loading view was never shown.
            hideLoading();
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    // Page 1 ends the refresh and replaces the list. Later pages append to the
                    // existing list and end the load-more.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(true);
                        mList = resultEntity.getRow().getData();
                    } else {
                        // Appending needs mList to have been set by an earlier page 1 reply.
                        mList.addAll(resultEntity.getRow().getData());
                        refreshLayout.finishLoadMore(true);
                    }
                    // Load-more turns off once the loaded count reaches the server total. For
                    // example, with a total of 25, pages of 20 and 5 items stop it at 25.
                    if (mList.size() >= resultEntity.getRow().getTotal()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    adapter.setList(mList);
                }
            } else {
                // Either a refresh or a load-more may be pending, so both are finished.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                // A failed page 3 moves mPage back to 2, so the next load-more asks for page 3
                // again.
                if (mPage > 1) {
                    mPage--;
                } else if (mList == null) {
                    refreshLayout.setEnableLoadMore(false);
                }
                ToastUtil.showToast(getContext(), "暂无数据");
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
            if (mPage > 1) {
                mPage--;
            } else if (mList == null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    };

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
