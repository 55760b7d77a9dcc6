/*
 * Loads a user's video pages and shows them in a grid. onLazyLoad, refresh() and the pull and
 * load-more gestures all go through getLstData, which picks the own-page or other-user request and
 * sends the current mPage and type. getHomeInfoListener merges each answer into mList, converts it
 * with changeData for VideoListAdapter, and on failure lets finishFailed close the indicator and
 * roll the page back. mList, mPage and allSize are shared with the grid's click handler, which
 * hands them to VideoPlayerActivity.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.video.VideoPlayerActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.GridSpacingItemDecoration;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ButtonUtils;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetOtherUserHomeInfoPostApi;
import com.dortania.netdata.postapi.GetUserHomeInfoPostApi;
import com.dortania.netdata.responsedata.UserHomeInfoResponse;
import com.dortania.netdata.responsedata.model.VideoLstModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of HomePageActivity: the user's works (type "1") or liked videos (type "2") in a
 * two-column grid with pull-to-refresh and load-more. Each answer also brings the user's info and
 * both counts, which go to HomePageActivity.initData. An empty userId or the signed-in user's id
 * loads the own page (userhome), any other id that user's (otheruserhome).
 */
public class HomePageLstFragment extends BaseFragment {
    @BindView(R.id.refresh_head)
    MaterialHeader refreshHead;
    @BindView(R.id.refresh_foot)
    ClassicsFooter refreshFoot;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    /**
     * Both are read on every request, so the hosting screen sets them before onLazyLoad or
     * refresh() first runs. type also decides which list kind the player is told on click.
     */
    public String type;
    public String userId;

    private Unbinder unbinder;
    private VideoListAdapter adapter;
    /**
     * Page numbers start at 1. Refreshing resets it to 1, load-more raises it before the request,
     * and finishFailed lowers it again when that request fails.
     */
    private int mPage = 1;
    /**
     * Raw rows of every page loaded so far, replaced on page 1 and appended to after. The grid
     * shows changeData of this same list, so its indexes match the adapter positions handed to the
     * player.
     */
    private List<VideoRoomsModel> mList;
    /**
     * The total the server reports, kept for the player's intent.
     */
    private int allSize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_attention_fans layout, which supplies the refresh header, footer,
        // layout and rcy_list bound above.
        View view = inflater.inflate(R.layout.fragment_attention_fans, container, false);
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
                // Starting over from page 1 also makes onNext replace mList instead of appending
                // to it.
                mPage = 1;
                getLstData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so that onNext and finishFailed both see the page
                // being loaded.
                mPage++;
                getLstData();
            }
        });
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcyList.setLayoutManager(manager);
        rcyList.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        adapter = new VideoListAdapter(getActivity());
        adapter.setType(0);
        rcyList.setAdapter(adapter);
        adapter.setRecyclerItemClickListener(new VideoListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A negative position, or a second tap inside ButtonUtils' fast-click window,
                // opens nothing.
                if (position >= 0 && !ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoPlayerActivity.class);
                    // The player gets the whole loaded list with the current page and total, so it
                    // has what it needs to continue from the same data.
                    intent.putExtra("video_info", (Serializable) mList);
                    intent.putExtra("page", mPage);
                    intent.putExtra("position", position);
                    // 3: a user's works, 4: a user's liked videos
                    intent.putExtra("type", "1".equals(type) ? "3" : "4");
                    intent.putExtra("all_size", allSize);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void getLstData() {
        // Only the first page shows the fragment's loading view; load-more has the footer as its
        // indicator.
        if (mPage == 1) {
            showLoading();
        }
        // isEmpty runs first, so a null userId never reaches equals.
        if (TextUtils.isEmpty(userId) || userId.equals(SaveCache.getUserId())) {
            GetUserHomeInfoPostApi postEntity = new GetUserHomeInfoPostApi(getHomeInfoListener, (RxAppCompatActivity) getActivity());
            GetUserHomeInfoPostApi.Params params = new GetUserHomeInfoPostApi.Params.Builder()
                    .command("userhome")
                    .token(SaveCache.getToken())
                    .page(mPage)
                    .type(type)
                    .build();
            postEntity.setBuild(params);
            // Progress is off because showLoading or the refresh indicators already mark the
            // request.
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager.getInstance().doHttpDeal(postEntity);
        } else {
            // Same page and type as the own-page request plus other_user_id; both requests answer
            // to the one listener.
            GetOtherUserHomeInfoPostApi postEntity = new GetOtherUserHomeInfoPostApi(getHomeInfoListener, (RxAppCompatActivity) getActivity());
            GetOtherUserHomeInfoPostApi.Params params = new GetOtherUserHomeInfoPostApi.Params.Builder()
                    .command("otheruserhome")
                    .token(SaveCache.getToken())
                    .page(mPage)
                    .type(type)
                    .other_user_id(userId)
                    .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager.getInstance().doHttpDeal(postEntity);
        }
    }

    /**
     * Shared by both requests, since both answer with UserHomeInfoResponse.
     */
    HttpOnNextListener getHomeInfoListener = new HttpOnNextListener<BaseResultEntity<UserHomeInfoResponse>>() {
        @Override
        public void onNext(BaseResultEntity<UserHomeInfoResponse> resultEntity) {
            // Runs on every answer, failures included, although only page 1 called showLoading.
            hideLoading();
            // Success needs both the outer code 1 and the result code "1". Anything else goes to
            // finishFailed and shows the result message as a toast.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                UserHomeInfoResponse row = resultEntity.getRow();
                allSize = row.getTotal();
                // Page 1 replaces mList, so a refresh drops earlier pages; later pages append to
                // it.
                if (mPage == 1) {
                    refreshLayout.finishRefresh(true);
                    mList = row.getData();
                } else {
                    mList.addAll(row.getData());
                    refreshLayout.finishLoadMore(true);
                }
                // Load-more stays on while fewer rows are loaded than the total. E.g. with a total
                // of 25, twenty loaded rows keep it on, and once a page brings the count to 25 it
                // turns off.
                refreshLayout.setEnableLoadMore(mList.size() < row.getTotal());
                // Rebuilds the whole grid list from mList, not just the new page.
                adapter.setList(changeData());
                ((HomePageActivity) getActivity()).initData(row.getUser_info(), row.getWorks_num(), row.getLike_num());
            } else {
                finishFailed();
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            // A failed request gets the same cleanup as a failed answer, with the exception
            // message as the toast.
            super.onError(code, e);
            hideLoading();
            finishFailed();
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    /**
     * Closes whichever indicator the current page opened. For load-more it also steps mPage back,
     * e.g. a failed page 3 returns it to 2, so the next load-more asks for page 3 again.
     */
    private void finishFailed() {
        if (mPage == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
            mPage--;
        }
    }

    /** The rows as the grid shows them (the same conversion as the other video lists). */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<>();
        for (VideoRoomsModel room : mList) {
            VideoLstModel model = new VideoLstModel();
            model.setCover_url(room.getCover_url());
            model.setUser_id(room.getUser_id());
            model.setNickname(room.getUser_nickname());
            model.setTitle(room.getTitle_name());
            model.setVideo_id(room.getVideo_id());
            model.setVideo_url(room.getVideo_url());
            // Every row gets is_sign "-1" and takes its praise count as hot_num; fields not copied
            // keep VideoLstModel's defaults.
            model.setIs_sign("-1");
            model.setHot_num(room.getPraise_num());
            model.setAdsFlag(room.getAdsFlag());
            rooms.add(model);
        }
        return rooms;
    }

    @Override
    public void onLazyLoad() {
        // Uses whatever mPage holds, which is 1 on the first call.
        getLstData();
    }

    @Override
    public void refresh() {
        // Public restart from page 1, the same path as a pull-to-refresh but without the gesture.
        mPage = 1;
        getLstData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the bound views are not touched after this.
        unbinder.unbind();
    }
}
