/*
 * Shows a paged, pull-to-refresh list of praise messages loaded from the server. onCreate binds
 * the views, sets up the refresh layout and the list in initView, then requests page 1.
 * Pull-to-refresh resets mPage to 1 and load-more raises it, and both call getPraiseMessageInfo.
 * That method posts the "get_praise_message" command with the saved token and the page.
 * getPraiseListener then replaces or extends mList, turns load-more on or off by comparing the
 * list size with the server total, and steps mPage back after a failed load-more.
 */
package com.app.ailebo.home.message.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.home.message.view.adapter.MessageLikeLstAdapter;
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
import com.dortania.netdata.postapi.GetPraiseMessageLstInfoPostApi;
import com.dortania.netdata.responsedata.PraiseMessageLstInfoResponse;
import com.dortania.netdata.responsedata.model.PraiseMessageLstModel;

import java.util.List;

public class PraiseMessageLstActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_head)
    MaterialHeader refresh_head;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refresh_foot;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    private MessageLikeLstAdapter adapter;
    /**
     * Every page loaded so far; page 1 replaces it and later pages append to it before it is
     * handed to the adapter.
     */
    private List<PraiseMessageLstModel> mList;

    /**
     * Page of the request in flight or of the last load, never below 1 after a failure.
     */
    private int mPage = 1;
    /**
     * Given to the BaseActivity loading helpers; it becomes true on the first pull-to-refresh and
     * is not reset here.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_message_lst);
        ButterKnife.bind(this);

        initView();

        // The first load runs with mPage 1 and isRefresh false.
        getPraiseMessageInfo();
    }

    private void initView() {
        tv_title.setText("喜欢");

        refresh_foot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes onNext replace mList rather than append to it.
                mPage = 1;
                isRefresh = true;
                getPraiseMessageInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if page 3 fails, the callback lowers mPage back to 2
                // so the next pull asks for 3 again.
                mPage++;
                getPraiseMessageInfo();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_list.setLayoutManager(manager);
        rcy_list.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter = new MessageLikeLstAdapter(this);
        rcy_list.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    /**
     * Runs once per request and calls finishLoading first on every outcome.
     */
    HttpOnNextListener getPraiseListener = new HttpOnNextListener<BaseResultEntity<PraiseMessageLstInfoResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PraiseMessageLstInfoResponse> resultEntity) {
            finishLoading(refreshLayout, mPage, isRefresh);
            // Only a result code of "1" counts as success; with a null result no toast is shown.
            if (resultEntity.getResult() != null && resultEntity.getResult().getCode().equals("1")) {
                if (mPage == 1) {
                    refreshLayout.finishRefresh(true);
                    mList = resultEntity.getRow().getData();
                } else {
                    // Appends the new page after the ones already shown, keeping server order.
                    mList.addAll(resultEntity.getRow().getData());
                    refreshLayout.finishLoadMore(true);
                }
                // Load more stays on until the list size reaches the server total. With 20
                // items a page and a total of 45, the third page brings the size to 45 and load
                // more turns off. A list larger than the total turns it off as well.
                if (mList.size() >= resultEntity.getRow().getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The full accumulated list is passed each time, not just the new page.
                adapter.setList(mList);
            } else {
                if (resultEntity.getResult() != null) {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
                if (mPage == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                // After a failure load-more stays off until a later success turns it back on.
                refreshLayout.setEnableLoadMore(false);
                if (mPage > 1) {
                    mPage--;
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // Treats a network or parsing error like a server failure and shows the exception
            // message.
            super.onError(code, e);
            finishLoading(refreshLayout, mPage, isRefresh);
            ToastUtil.showToast(getContext(), e.getMessage());
            if (mPage == 1) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
            }
            refreshLayout.setEnableLoadMore(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    };

    private void getPraiseMessageInfo() {
        // Reads mPage and isRefresh as they stand, so callers set them first.
        startLoading(mPage, isRefresh);
        GetPraiseMessageLstInfoPostApi postEntity = new GetPraiseMessageLstInfoPostApi(getPraiseListener, this);
        GetPraiseMessageLstInfoPostApi.Params params = new GetPraiseMessageLstInfoPostApi.Params.Builder()
                .command("get_praise_message")
                .token(SaveCache.getToken())
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Page 1 replaces the adapter contents and later pages go to setLoadMoreList; an empty page
     * also marks the footer as having no more data.
     */
    private void initData(PraiseMessageLstInfoResponse data) {
        if (data == null) return;
        {
            List<PraiseMessageLstModel> list = data.getData();
            if (list.isEmpty()) refreshLayout.finishLoadMoreWithNoMoreData();
            if (mPage == 1) {
                adapter.setList(list);
            } else {
                adapter.setLoadMoreList(list);
            }
        }
    }
}
