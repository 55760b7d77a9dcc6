/*
 * Loads pages of coupons through MyCouponsListPostApi and shows them with MyCouponsListAdapter.
 * onLazyLoad, refresh(), pull-to-refresh and load-more all go through getLstData, which sends the
 * token, type, current mPage and a page size of 10. getCouponsListener then either merges the page
 * through initListData or closes the indicator and rolls the page back. type must be set before
 * the first load; userId takes no part in the request.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.personal.event.MyCouponsEvent;
import com.app.ailebo.home.personal.view.adapter.MyCouponsListAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.MyCouponsListPostApi;
import com.dortania.netdata.responsedata.MyCouponsListResponseData;
import com.dortania.netdata.responsedata.model.CouponsModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One tab of the coupon screen: the user's coupons of one state (type 1 unused, 2 used, 3
 * expired), paged from 0 with pull-to-refresh and load-more. The counts of each state are posted
 * on EventBus after each page.
 */
public class MyCouponsListFragment extends BaseFragment {
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    public String type;
    /**
     * Not sent with the request; only the token and type select the coupons.
     */
    public String userId;

    private Unbinder unbinder;
    /**
     * Page numbers start at 0 here, so every first-page check compares with 0; load-more raises
     * this and a failure lowers it again.
     */
    private int mPage = 0;
    /**
     * Rows asked for per page. The load-more check relies on the server's total, not on this size.
     */
    private int size = 10;
    private MyCouponsListAdapter adapter_list;
    private List<CouponsModel> mList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupons_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 0;
                getLstData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPage++;
                getLstData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_list.setLayoutManager(manager);
        rcy_list.addItemDecoration(new LinearSpacesItemDecoration(15));
        adapter_list = new MyCouponsListAdapter();
        rcy_list.setAdapter(adapter_list);
    }

    /**
     * Reached only for a successful answer whose row is not null.
     */
    private void initListData(MyCouponsListResponseData data) {
        if (mPage == 0) {
            refreshLayout.finishRefresh(true);
            // The first page replaces the list; mList is then the response's own list.
            mList = data.getData();
        } else {
            mList.addAll(data.getData());
            refreshLayout.finishLoadMore(true);
        }
        // E.g. a total of 23 with pages of 10: pages 0 and 1 give 20 < 23, so load-more stays on,
        // and page 2 brings the count to 23 and turns it off.
        refreshLayout.setEnableLoadMore(mList.size() < data.getTotal());
        // The adapter receives mList itself, so the later addAll calls change its list too;
        // setList then redraws.
        adapter_list.setList(mList);
        MyCouponsEvent event = new MyCouponsEvent();
        event.setExpiredNum(data.getExpiredNum());
        event.setUnUsedNum(data.getUnUsedNum());
        event.setUsedNum(data.getUsedNum());
        // Posted after every successful page, load-more pages included, with the three counts from
        // that answer.
        EventBus.getDefault().post(event);
    }

    HttpOnNextListener getCouponsListener = new HttpOnNextListener<BaseResultEntity<MyCouponsListResponseData>>() {

        @Override
        public void onNext(BaseResultEntity<MyCouponsListResponseData> resultEntity) {
            hideLoading();
            // A null row counts as a failure as well, so initListData never receives null.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1") && resultEntity.getRow() != null) {
                initListData(resultEntity.getRow());
            } else {
                if (mPage == 0) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    // A failed load-more steps the page back, so the next load-more asks for the
                    // same page again.
                    mPage--;
                }
                // A failed answer switches load-more off until a later success turns it back on; a
                // request error in onError leaves it as it was.
                refreshLayout.setEnableLoadMore(false);
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());
            if (mPage == 0) {
                refreshLayout.finishRefresh(false);
            } else {
                refreshLayout.finishLoadMore(false);
                mPage--;
            }
        }
    };

    @Override
    public void onLazyLoad() {
        getLstData();
    }

    private void getLstData() {
        // Only the first page shows the fragment's loading view.
        if (mPage == 0) {
            showLoading();
        }
        MyCouponsListPostApi postEntity = new MyCouponsListPostApi(getCouponsListener, (RxAppCompatActivity) getActivity());
        MyCouponsListPostApi.Params params = new MyCouponsListPostApi.Params.Builder()
                .token(SaveCache.getToken())
                .type(type)
                .page(mPage)
                .size(size)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://shop.example/vn4.6/shop-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    @Override
    public void refresh() {
        // Restarts from page 0, which makes the answer replace mList instead of appending to it.
        mPage = 0;
        getLstData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the bound views are not touched after this.
        unbinder.unbind();
    }
}
