/*
 * Shows a paged, pull-to-refresh list of comment messages loaded from the server, and opens
 * PingLunDetailActivity for a tapped item. onCreate binds the views, wires the listeners in
 * initView and requests page 1. Pull-to-refresh and load-more both set mPage and then call
 * getPraiseMessageInfo, which posts the "get_comment_first_message" command with the saved token
 * and that page. getPraiseListener receives the reply, replaces or extends mList and hands it to
 * the adapter. mPage and isRefresh are shared between the request and its callback, and a failed
 * load-more steps mPage back so the same page is asked for again.
 */
package com.app.ailebo.home.message.view.activity;

import android.content.Intent;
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
import com.app.ailebo.home.message.view.adapter.MessagePingLunListAdapter;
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
import com.dortania.netdata.postapi.GetPingLunMessageLstInfoPostApi;
import com.dortania.netdata.responsedata.PingLunMessageLstInfoResponse;
import com.dortania.netdata.responsedata.model.PingLunMessageLstModel;

import java.io.Serializable;
import java.util.List;

public class PingLunMessageLstActivity extends BaseActivity {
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
    private MessagePingLunListAdapter adapter;
    /**
     * Every page loaded so far, in display order; page 1 replaces it and later pages append to it,
     * so an adapter position indexes straight into it.
     */
    private List<PingLunMessageLstModel> mList;


    /**
     * Page of the request in flight or of the last load; load-more raises it before asking and a
     * failure lowers it again.
     */
    private int mPage = 1;
    /**
     * Passed to the BaseActivity loading helpers; it becomes true on the first pull-to-refresh and
     * nothing here sets it back to false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the praise list screen; only the title text differs.
        setContentView(R.layout.activity_praise_message_lst);
        ButterKnife.bind(this);

        initView();

        getPraiseMessageInfo();
    }

    private void initView() {
        tv_title.setText("评论");

        refresh_foot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes onNext replace mList instead of appending to it.
                mPage = 1;
                isRefresh = true;
                getPraiseMessageInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request: from page 2 this asks for page 3, and if that fails
                // the callback lowers mPage back to 2.
                mPage++;
                getPraiseMessageInfo();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_list.setLayoutManager(manager);
        rcy_list.addItemDecoration(new LinearSpacesItemDecoration(5));
        adapter = new MessagePingLunListAdapter(this);
        rcy_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new MessagePingLunListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                // pos is valid in mList because mList is the very list last given to the adapter
                // through setList.
                intent.putExtra("father_id", mList.get(pos).getFather_id());
                intent.putExtra("data", (Serializable) mList.get(pos));
                intent.setClass(getContext(), PingLunDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        finish();
    }

    /**
     * Runs once per request; finishLoading is called first on every outcome, so the loading state
     * set in getPraiseMessageInfo is always closed.
     */
    HttpOnNextListener getPraiseListener = new HttpOnNextListener<BaseResultEntity<PingLunMessageLstInfoResponse>>() {
        @Override
        public void onNext(BaseResultEntity<PingLunMessageLstInfoResponse> resultEntity) {
            finishLoading(refreshLayout, mPage, isRefresh);
            // Only a result code of "1" counts as success; a null result is treated as a failure
            // but shows no toast.
            if (resultEntity.getResult() != null && resultEntity.getResult().getCode().equals("1")) {
                if (mPage == 1) {
                    refreshLayout.finishRefresh(true);
                    mList = resultEntity.getRow().getData();
                } else {
                    // An empty or null later page leaves mList as it was, while the layout still
                    // reports the load as finished.
                    if (resultEntity.getRow().getData() != null && resultEntity.getRow().getData().size() > 0) {
                        mList.addAll(resultEntity.getRow().getData());
                    }
                    refreshLayout.finishLoadMore(true);
                }
                // After any success load-more is switched back on, with no check against a total,
                // so the user can keep pulling for further pages.
                refreshLayout.setEnableLoadMore(true);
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
                // Load-more stays off after a failure until a later request succeeds, which
                // pull-to-refresh can still start.
                refreshLayout.setEnableLoadMore(false);
                // Page 1 is never lowered, so mPage stays at least 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // Handles a network or parsing error the same way as a server failure, with the
            // exception message as the toast.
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
        // Reads mPage and isRefresh as they stand, so callers must set them before calling.
        startLoading(mPage, isRefresh);
        GetPingLunMessageLstInfoPostApi postEntity = new GetPingLunMessageLstInfoPostApi(getPraiseListener, this);
        GetPingLunMessageLstInfoPostApi.Params params = new GetPingLunMessageLstInfoPostApi.Params.Builder()
                .command("get_comment_first_message")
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
    private void initData(PingLunMessageLstInfoResponse data) {
        if (data == null) return;
        {
            if (data.getData().isEmpty()) refreshLayout.finishLoadMoreWithNoMoreData();
            if (mPage == 1) {
                adapter.setList(data.getData());
            } else {
                adapter.setLoadMoreList(data.getData());
            }
        }
    }
}
