/*
 * Shows the user's collected videos in a two-column grid with pull-to-refresh and paged load-more.
 * Each refresh or load-more sets mPage and calls getLstData, which posts a "collectionlist"
 * request. The listener then replaces or extends mList, turns load-more on or off by comparing its
 * size with the server total, and steps mPage back when a later page fails. changeData maps the
 * stored rooms to the model the adapter shows. Tapping an item opens VideoPlayerActivity with the
 * full list, the current page and the total.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.GridSpacingItemDecoration;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortania.common.util.ButtonUtils;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CollectionListPostApi;
import com.dortania.netdata.responsedata.CollectionListResponse;
import com.dortania.netdata.responsedata.model.VideoLstModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    private VideoListAdapter adapter;
    /**
     * One-based page number of the most recently requested page. It is decremented on failure so
     * the next load-more asks for the same page again.
     */
    private int mPage = 1;
    private boolean isRefresh = false;
    /**
     * Holds every item loaded so far, in raw form. The first page replaces it and later pages are
     * appended to it.
     */
    private List<VideoRoomsModel> mList;
    /**
     * The server's total item count, taken from the latest successful response and passed to the
     * player.
     */
    private int allSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_experience_list);
        ButterKnife.bind(this);
        initView();
        getLstData();
    }

    private void initView() {
        tvTitle.setText(R.string.personal_collect);
        refreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing always starts again from page 1, which makes the listener replace
                // mList instead of appending to it.
                mPage = 1;
                isRefresh = true;
                getLstData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request. The listener takes it back down if
                // the request fails.
                mPage++;
                getLstData();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcyList.setLayoutManager(manager);
        rcyList.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        adapter = new VideoListAdapter(this);
        adapter.setType(0);
        rcyList.setItemViewCacheSize(8);
        rcyList.setAdapter(adapter);
        adapter.setRecyclerItemClickListener(new VideoListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Quick repeat taps are ignored so the player is not opened twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoPlayerActivity.class);
                    // Passes the raw mList, not the converted list, together with the page and
                    // total so the player can carry on paging. Type "5" tags this source.
                    intent.putExtra("video_info", (Serializable) mList);
                    intent.putExtra("page", mPage);
                    intent.putExtra("position", position);
                    intent.putExtra("type", "5");
                    intent.putExtra("all_size", allSize);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private void getLstData() {
        // startLoading and finishLoading take the same page and refresh flag.
        startLoading(mPage, isRefresh);
        CollectionListPostApi postEntity = new CollectionListPostApi(getCollectionListListener, this);
        CollectionListPostApi.Params params = new CollectionListPostApi.Params.Builder()
                .command("collectionlist")
                .token(SaveCache.getToken())
                .page(mPage)
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener getCollectionListListener = new HttpOnNextListener<BaseResultEntity<CollectionListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<CollectionListResponse> resultEntity) {
            finishLoading(refreshLayout, mPage, isRefresh);
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    // For example, with a total of 25, after the first page mList holds fewer than
                    // 25 items, so load-more stays enabled. Once mList reaches 25, load-more is
                    // turned off.
                    allSize = resultEntity.getRow().getTotal();
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(true);
                        mList = resultEntity.getRow().getData();
                    } else {
                        // This branch assumes mList was already set by an earlier successful first
                        // page.
                        List<VideoRoomsModel> list = resultEntity.getRow().getData();
                        mList.addAll(list);
                        refreshLayout.finishLoadMore(true);
                    }
                    if (mList.size() >= resultEntity.getRow().getTotal()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // The adapter always gets a freshly converted copy of the whole list, not only
                    // the new page.
                    adapter.setList(changeData());
                } else {
                    // When the server rejects the request, the indicator that matches the request
                    // kind is stopped as failed, load-more is turned off, and a page number above
                    // 1 is taken back so a retry asks for it again.
                    if (mPage == 1)
                        refreshLayout.finishRefresh(false);
                    else
                        refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableLoadMore(false);
                    if (mPage > 1)
                        mPage--;
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else if (mPage > 1) {
                mPage--;
            } else if (mList == null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            finishLoading(refreshLayout, mPage, isRefresh);
            ToastUtil.showToast(getContext(), e.getMessage());
            if (mPage == 1)
                refreshLayout.finishRefresh(false);
            else
                refreshLayout.finishLoadMore(false);
            if (mPage > 1)
                mPage--;
            else if (mList == null)
                refreshLayout.setEnableLoadMore(false);
        }
    };

    /**
     * Converts each stored room into a VideoLstModel. The nickname, title and hot count come from
     * the user_nickname, title_name and praise_num fields, and is_sign is always "-1". A null
     * mList gives an empty list.
     */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                VideoLstModel model = new VideoLstModel();
                model.setCover_url(mList.get(i).getCover_url());
                model.setUser_id(mList.get(i).getUser_id());
                model.setNickname(mList.get(i).getUser_nickname());
                model.setTitle(mList.get(i).getTitle_name());
                model.setVideo_id(mList.get(i).getVideo_id());
                model.setVideo_url(mList.get(i).getVideo_url());
                model.setIs_sign("-1");
                model.setHot_num(mList.get(i).getPraise_num());
                model.setAdsFlag(mList.get(i).getAdsFlag());
                rooms.add(model);
            }
        }
        return rooms;
    }
}
