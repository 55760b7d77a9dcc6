/*
 * Shows the followed users' short videos in a two-column grid, paged from the server. A pull or
 * autoRefresh sets mPage to 1, and load-more increments it; then getVideoList sends the request.
 * videoListListener replaces or appends mList, finishes the refresh layout, steps mPage back after
 * some failures, and toggles load-more by comparing the loaded count with the server total.
 * changeData converts mList for the adapter, while a tap hands the raw mList and the paging state
 * to VideoPlayerActivity. ButterKnife nulls the bound views in onDestroyView, so the listener
 * checks them before use.
 */
package com.app.ailebo.home.attention.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter;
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
import com.dortania.netdata.postapi.GuanZhuVideoListPostApi;
import com.dortania.netdata.responsedata.VideoRoomsResponse;
import com.dortania.netdata.responsedata.model.VideoLstModel;
import com.dortania.netdata.responsedata.model.VideoRoomsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The short videos of the users the viewer follows, with pull-to-refresh and load-more; a tap opens
 * the player on the list.
 */
public class AttentionVideoFragment extends BaseVideoFragment {

    @BindView(R.id.rcy_video)
    RecyclerView rcy_video;
    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout videoRefreshLayout;
    @BindView(R.id.video_refresh_head)
    MaterialHeader videoRefreshHead;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;
    private VideoListAdapter mVideoListAdapter = null;
    /**
     * Holds the server's rows for every loaded page in order. Page 1 takes the response's own list
     * object and later pages are appended to it. Null before the first successful response.
     */
    private List<VideoRoomsModel> mList;

    /**
     * The page last requested, starting at 1. It changes before each request, and the failure
     * paths below step it back in some cases.
     */
    private int mPage = 1;
    private Unbinder unbinder;
    /**
     * The total number of videos the server reports; 0 when the response gives none.
     */
    private int allSize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        setLazyLoaded(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        videoRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        videoRefreshLayout.setEnableLoadMore(true);

        videoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always fetches page 1, and the response then replaces mList.
                mPage = 1;
                getVideoList();
            }
        });
        videoRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so getVideoList asks for the next page.
                mPage++;
                getVideoList();
            }
        });

        mVideoListAdapter = new VideoListAdapter(getActivity());
        mVideoListAdapter.setType(2);
        rcy_video.setItemViewCacheSize(8);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcy_video.setLayoutManager(manager);

        rcy_video.addItemDecoration(new GridSpacingItemDecoration(2, 25, true));
        rcy_video.setAdapter(mVideoListAdapter);

        mVideoListAdapter.setRecyclerItemClickListener(new VideoListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), VideoPlayerActivity.class);
                    // changeData builds the adapter's rows from mList one for one in the same
                    // order, so position indexes mList too. The cast fails at runtime unless the
                    // list object is Serializable. The page, custom_id, type and allSize hand over
                    // the paging state.
                    intent.putExtra("video_info", (Serializable) mList);
                    intent.putExtra("page", mPage);
                    intent.putExtra("position", position);
                    intent.putExtra("custom_id", custom_id);
                    intent.putExtra("type", type);
                    intent.putExtra("all_size", allSize);
                    intent.putExtra("is_show_renwu", true);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        refresh();
    }

    @Override
    public void refresh() {
        // nothing is followed without a login
        if (videoRefreshLayout != null && SaveCache.isIsLogin()) {
            // autoRefresh drives the refresh listener, which resets mPage and fetches. The null
            // check covers calls made before onCreateView or after onDestroyView.
            videoRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the ButterKnife fields, which is why the refresh code and the response
        // listener test videoRefreshLayout for null.
        unbinder.unbind();
    }

    private void getVideoList() {
        // The host activity must be an RxAppCompatActivity; otherwise this cast throws.
        GuanZhuVideoListPostApi postEntity = new GuanZhuVideoListPostApi(videoListListener, (RxAppCompatActivity) getContext());
        // The page is sent as a string, and type is the fragment's own value, which is also passed
        // to the player.
        GuanZhuVideoListPostApi.Params params = new GuanZhuVideoListPostApi.Params.Builder()
                .command("followlist")
                .token(SaveCache.getToken())
                .type(type)
                .page(mPage + "")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>> videoListListener = new HttpOnNextListener<BaseResultEntity<VideoRoomsResponse>>() {
        @Override
        public void onNext(BaseResultEntity<VideoRoomsResponse> resultEntity) {
            // Success is checked at two levels: first the outer code, then the result code string
            // "1" with a non-null row. A null videoRefreshLayout means the view is gone, and the
            // response is dropped entirely.
            if (resultEntity.getCode() == 1 && videoRefreshLayout != null) {
                if (resultEntity.getResult().getCode().equals("1") && resultEntity.getRow() != null) {
                    // A null total counts as 0, which turns load-more off below.
                    allSize = resultEntity.getRow().getTotal() != null ? resultEntity.getRow().getTotal() : 0;
                    if (mPage == 1) {
                        videoRefreshLayout.finishRefresh(true);
                        // Page 1 replaces mList with the response's list object, so later appends
                        // change that object.
                        mList = resultEntity.getRow().getData();
                    } else {
                        List<VideoRoomsModel> list = resultEntity.getRow().getData();
                        if (mList != null && list != null) {
                            mList.addAll(list);
                        }
                        videoRefreshLayout.finishLoadMore(true);
                    }
                    int listCount = mList == null ? 0 : mList.size();
                    // Load-more stays on only while fewer rows are loaded than the total. With 20
                    // of 45 loaded it stays enabled; with 45 of 45 it turns off.
                    videoRefreshLayout.setEnableLoadMore(listCount < allSize);
                    // The adapter always gets a freshly converted list of every loaded row, not
                    // just the new page.
                    mVideoListAdapter.setList(changeData());
                } else {
                    if (mPage == 1) {
                        videoRefreshLayout.finishRefresh(false);
                    } else {
                        videoRefreshLayout.finishLoadMore(false);
                    }
                    // A refused request turns load-more off and shows the server's message. mPage
                    // keeps its value on this path.
                    videoRefreshLayout.setEnableLoadMore(false);
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else if (videoRefreshLayout != null) {
                if (mPage == 1) {
                    videoRefreshLayout.finishRefresh(false);
                } else {
                    videoRefreshLayout.finishLoadMore(false);
                    // When the outer code is not 1, only a failed load-more steps the page back,
                    // so the next load-more asks for the same page again.
                    mPage--;
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            if (videoRefreshLayout != null) {
                if (mPage == 1) {
                    videoRefreshLayout.finishRefresh(false);
                } else {
                    videoRefreshLayout.finishLoadMore(false);
                }
            }
            // On a transport error the page is stepped back even if the view is gone; page 1 is
            // never decremented.
            if (mPage > 1) {
                mPage--;
            }
        }
    };

    /**
     * Maps each VideoRoomsModel to a VideoLstModel in the same order, renaming fields on the way:
     * user_nickname to nickname, title_name to title, praise_num to hot_num. It sets is_sign to
     * "-1" for every row. A null mList yields an empty list, which clears the adapter.
     */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<VideoLstModel>();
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
                model.setUser_icon(mList.get(i).getUser_icon());
                rooms.add(model);
            }
        }
        return rooms;
    }
}
