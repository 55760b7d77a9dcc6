/*
 * Shows the signed-in user's followed hosts in two lists inside one pull-to-refresh layout: hosts
 * who are live now, in a two-column grid, and hosts who are not live, in a one-column list. Lazy
 * load, refresh() and pull-to-refresh each send two separate requests through HttpManager. Their
 * listeners store the rows, fill the adapters and close the refresh header. Tapping a live card
 * may ask for a room password, then requests room info and opens SeeLiveActivity. Tapping a row
 * that is not live opens that user's home page. Both click handlers read lists that only a
 * successful response sets.
 */
package com.app.ailebo.home.attention.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.SeeLiveActivity;
import com.app.ailebo.activity.live.view.EditTextDialog;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.GridSpacingItemDecoration;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.home.attention.view.adapter.AttentionLiveAdapter;
import com.app.ailebo.home.index.view.adapter.VideoListAdapter;
import com.app.ailebo.home.personal.view.activity.HomePageActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GuanZhuLiveListPostApi;
import com.dortania.netdata.postapi.GuanZhuUnLiveListPostApi;
import com.dortania.netdata.postapi.LiveRoomInfoPostApi;
import com.dortania.netdata.responsedata.GuanZhuLiveResponse;
import com.dortania.netdata.responsedata.GuanZhuUnLiveResponse;
import com.dortania.netdata.responsedata.LiveRoomInfoData;
import com.dortania.netdata.responsedata.model.GuanZhuUnLiveModel;
import com.dortania.netdata.responsedata.model.LiveRoomsModel;
import com.dortania.netdata.responsedata.model.VideoLstModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls setLazyLoaded, onLazyLoad, showLoading, hideLoading and the type value, none of which are
 * declared here, so they come from BaseVideoFragment or further up.
 */
public class AttentionLiveFragment extends BaseVideoFragment {

    @BindView(R.id.rcy_no_live)
    RecyclerView rcy_no_live;
    @BindView(R.id.rcy_in_live)
    RecyclerView rcy_in_live;
    @BindView(R.id.live_refreshLayout)
    SmartRefreshLayout liveRefreshLayout;
    @BindView(R.id.live_refresh_head)
    MaterialHeader liveRefreshHead;
    @BindView(R.id.tv_in_live)
    TextView tvInLive;
    @BindView(R.id.tv_no_live)
    TextView tvNoLive;
    /**
     * Set when the views are bound in onCreateView and released in onDestroy. After that the bound
     * views are null, which the response listeners check for.
     */
    private Unbinder unbinder;
    /**
     * Set to true the first time the not-live list loads successfully.
     */
    private boolean isFirst = false;

    /**
     * Shows VideoLstModel copies built by changeData from mLiveingList in the same order, so a
     * grid position also indexes mLiveingList.
     */
    private VideoListAdapter adapter_in_live;
    /**
     * Shows mUnLiveingList directly, so a row position indexes that list.
     */
    private AttentionLiveAdapter adapter_no_live;

    /**
     * 进入直播间id
     */
    private String mliveId;
    /**
     * 输入密码弹框
     */
    private EditTextDialog mPwdDialog;
    /**
     * 正在直播列表
     */
    private List<LiveRoomsModel> mLiveingList;
    /**
     * 未开播列表
     */
    private List<GuanZhuUnLiveModel> mUnLiveingList;
    /**
     * Binds the views with ButterKnife and sets the lazy-load flag before returning the inflated
     * layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention_live, container, false);
        unbinder = ButterKnife.bind(this, view);
        setLazyLoaded(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it gives both RecyclerViews their layout managers, which
        // they need before initData attaches adapters.
        initView();
        initData();
    }

    private void initView() {
        // Load-more is turned off, so the only way to reload is pull-to-refresh, which always
        // fetches page 1 again.
        liveRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        liveRefreshLayout.setEnableLoadMore(false);
        liveRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (SaveCache.isIsLogin()){
                    getLiveingData();
                    getUnliveingData();
                } else {
                    // When logged out, no request is sent and no listener will close the header,
                    // so the refresh is finished here to stop the spinner.
                    refreshlayout.finishRefresh(true);
                }
            }
        });

        // Vertical scrolling is turned off and nested scrolling is disabled below, so the list
        // grows to its full content height and scrolls with the outer refresh layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rcy_no_live.setLayoutManager(layoutManager);
        rcy_no_live.setNestedScrollingEnabled(false);

        // The live grid has two columns and also scrolls with the outer layout rather than on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_in_live.setLayoutManager(gridLayoutManager);
        // The first argument, 2, matches the grid's span count so the spacing lines up with the
        // columns.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2,25,true);
        rcy_in_live.addItemDecoration(gridSpacingItemDecoration);

    }

    private void initData() {
        adapter_in_live = new VideoListAdapter(getActivity());
        rcy_in_live.setAdapter(adapter_in_live);
        rcy_in_live.setItemViewCacheSize(8);
        adapter_in_live.setRecyclerItemClickListener(new VideoListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Logged-out users are sent to the code-login screen instead of entering a room.
                if (SaveCache.isIsLogin()){
                    // An is_sign value of "1" marks a room that needs a password. For example, a
                    // room with is_sign "1" opens the dialog, while "0" goes straight to
                    // getLiveInfo with an empty password.
                    if (mLiveingList.get(position).getIs_sign().equals("1")){
                        // The dialog is kept in a field so its callbacks can dismiss it. The right
                        // button passes the typed text as the password for the same position's
                        // live_id.
                        mPwdDialog = new EditTextDialog.Builder().setTitle("输入直播间密码").setCallBack(new EditTextDialog.OnClickCallBack() {
                            @Override
                            public void onLeftClick() {
                                mPwdDialog.dismiss();
                            }

                            @Override
                            public void onRightClick(String content) {
                                mPwdDialog.dismiss();
                                getLiveInfo(mLiveingList.get(position).getLive_id(),content);
                            }
                        }).build(getContext());
                        mPwdDialog.show();
                    }else {
                        getLiveInfo(mLiveingList.get(position).getLive_id(),"");
                    }
                }else {
                    Intent intent = new Intent(getContext(), LoginWithCodeActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });

        adapter_no_live = new AttentionLiveAdapter();
        rcy_no_live.setAdapter(adapter_no_live);
        // Opens HomePageActivity with the user_id of the tapped row as the "user_id" extra.
        adapter_no_live.setRecyclerItemClickListener(new AttentionLiveAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HomePageActivity.class);
                intent.putExtra("user_id",mUnLiveingList.get(Position).getUser_id());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        if (SaveCache.isIsLogin()){
            getUnliveingData();
            getLiveingData();
        }
    }

    @Override
    public void refresh() {
        onLazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取直播间信息
     *
     * @param liveId
     * @param pwd
     */
    public void getLiveInfo(String liveId, String pwd) {
        // Saved before the request so the listener can put it in the intent. If this is called
        // again before the reply arrives, the reply is paired with the newer id.
        mliveId = liveId;
        showLoading("正在进入直播间");
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        LiveRoomInfoPostApi postEntity = new LiveRoomInfoPostApi(liveRoomInfoListener, (RxAppCompatActivity) getContext());
        LiveRoomInfoPostApi.Params params = new LiveRoomInfoPostApi.Params.Builder().command("show_live")
                .token(SaveCache.getToken())
                .live_id(liveId)
                .password(pwd)
                .build();
        postEntity.setBuild(params);
        // The built-in progress is turned off because showLoading and hideLoading handle the
        // loading indicator.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 已关注主播未开播
     */
    private void getUnliveingData() {
        GuanZhuUnLiveListPostApi postEntity = new GuanZhuUnLiveListPostApi(getUnLiveListListener, (RxAppCompatActivity) getContext());
        GuanZhuUnLiveListPostApi.Params params = new GuanZhuUnLiveListPostApi.Params.Builder().command("follownolive")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 已关注主播在直播
     */
    private void getLiveingData() {
        showLoading();
        GuanZhuLiveListPostApi postEntity = new GuanZhuLiveListPostApi(getListListener, (RxAppCompatActivity) getContext());
        // Always asks for page 1 with the inherited type, since this fragment never loads more
        // pages.
        GuanZhuLiveListPostApi.Params params = new GuanZhuLiveListPostApi.Params.Builder().command("followlist")
                .token(SaveCache.getToken())
                .type(type)
                .page("1")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Opens the room only when the outer code is 1 and the inner result code is "1". Each failure
     * level shows its own message.
     */
    HttpOnNextListener liveRoomInfoListener = new HttpOnNextListener<BaseResultEntity<LiveRoomInfoData>>() {
        @Override
        public void onNext(BaseResultEntity<LiveRoomInfoData> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    Intent intent = new Intent(getActivity(),
                            SeeLiveActivity.class);
                    intent.putExtra("live_id", mliveId);
                    Log.e("直播间id",mliveId);
                    // The room info row is passed on as the "data" extra along with the saved
                    // live_id.
                    intent.putExtra("data", resultEntity.getRow());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), "进入直播间失败");
        }
    };

    HttpOnNextListener getUnLiveListListener = new HttpOnNextListener<BaseResultEntity<GuanZhuUnLiveResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GuanZhuUnLiveResponse> resultEntity) {
            // hideLoading runs before the null check, so the indicator is cleared even after the
            // views are gone.
            hideLoading();
            if (liveRefreshLayout == null) {
                return;
            }
            // Each list listener closes the header, so whichever of the two replies comes first
            // closes it.
            liveRefreshLayout.finishRefresh(true);
            if (resultEntity.getCode() == 1) {
                // When the inner code is not "1", the previous list and the adapter stay as they
                // were.
                if (resultEntity.getResult().getCode().equals("1")) {
                    tvNoLive.setText("未开播");
                    isFirst = true;
                    // Replaces the whole list, which the row click handler then indexes by
                    // position.
                    mUnLiveingList = resultEntity.getRow().getData();
                    adapter_no_live.setList(mUnLiveingList);
                    adapter_no_live.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            if (liveRefreshLayout != null) {
                liveRefreshLayout.finishRefresh(true);
            }
        }
    };

    HttpOnNextListener getListListener = new HttpOnNextListener<BaseResultEntity<GuanZhuLiveResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GuanZhuLiveResponse> resultEntity) {
            hideLoading();
            if (liveRefreshLayout == null) {
                return;
            }
            liveRefreshLayout.finishRefresh(true);
            if (resultEntity.getCode() == 1) {
                // When the inner code is not "1", nothing is shown and mLiveingList keeps its old
                // value.
                if (resultEntity.getResult().getCode().equals("1")) {
                    tvInLive.setText("直播中");
                    // Must be set before changeData, which reads this field to build the grid
                    // items.
                    mLiveingList = resultEntity.getRow().getData();
                    adapter_in_live.setList(changeData());
                    adapter_in_live.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            if (liveRefreshLayout != null) {
                liveRefreshLayout.finishRefresh(true);
            }
        }
    };
    /**
     * Copies each LiveRoomsModel into a VideoLstModel for the shared video adapter, mapping
     * title_name to title, live_id to video_id, rtmp_url to video_url and praise_num to hot_num. A
     * null list gives an empty result. For example, three rooms give three models in the same
     * order, so grid position 2 matches mLiveingList.get(2).
     */
    private List<VideoLstModel> changeData() {
        List<VideoLstModel> rooms = new ArrayList<>();
        if (mLiveingList != null){
            for (int i = 0; i < mLiveingList.size(); i++) {
                VideoLstModel model = new VideoLstModel();
                model.setCover_url(mLiveingList.get(i).getCover_url());
                model.setUser_id(mLiveingList.get(i).getUser_id());
                model.setNickname(mLiveingList.get(i).getNickname());
                model.setTitle(mLiveingList.get(i).getTitle_name());
                model.setVideo_id(mLiveingList.get(i).getLive_id());
                model.setVideo_url(mLiveingList.get(i).getRtmp_url());
                model.setIs_sign(mLiveingList.get(i).getIs_sign());
                model.setHot_num(mLiveingList.get(i).getPraise_num());
                model.setAdsFlag(mLiveingList.get(i).getAdsFlag());
                rooms.add(model);
            }
        }
        return rooms;
    }
}
