/*
 * Shows a paged list in a SmartRefreshLayout: refresh resets mPage to startPage and load-more
 * advances it, and each then calls getDatas, which sends a "game" request with the page and the
 * inherited custom_id. httpOnNextListener clears mList on the first page, appends the parsed
 * items, and keeps load-more on only while a page comes back with exactly size items. Tapping an
 * item's code opens HappyEggsQRPopWindow, centred over the fragment's view. onLazyLoad and refresh
 * both start loading through autoRefresh, so every load passes through the refresh listener. The
 * drag view's layout params are captured when the view is created and restored on each resume.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.adapter.HappyEggsAdapter;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.misc.LinearSpacesItemDecoration;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.home.personal.view.popwindow.HappyEggsQRPopWindow;
import com.app.ailebo.util.ScreenUtil;
import com.app.ailebo.view.drag.DragView;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetHappyEggsPostApi;
import com.dortania.netdata.responsedata.GetHappyEggsDataResponseData;
import com.dortania.netdata.responsedata.HappyEggsDataResponseData;

import java.util.ArrayList;
import java.util.List;

public class HappyEggsListFragment extends BaseVideoFragment {

    // 加载界面
    @BindView(R.id.video_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.video_refresh_head)
    MaterialHeader videoRefreshHead;
    @BindView(R.id.video_refresh_foot)
    ClassicsFooter videoRefreshFoot;

    @BindView(R.id.iv_drag)
    DragView iv_drag;
    /**
     * Captured in onCreateView each time the view is created and reapplied in onResume, so the
     * drag view goes back to these params whenever the fragment resumes.
     */
    private ViewGroup.LayoutParams dragViewParam;

    @BindView(R.id.rcy_video)
    RecyclerView rcy_video;

    private HappyEggsAdapter adapter=null;

    private Unbinder unbinder;
    /**
     * mPage starts at startPage and resets to it. Page rollbacks never go below this value.
     */
    private int startPage=1;
    //页号
    private int mPage = startPage;
    //一次加载的条数
    private int size = 20;
    /**
     * Created once per fragment and cleared only when a first-page response arrives, so the old
     * items stay visible while a refresh is in flight.
     */
    private List<HappyEggsDataResponseData> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_happy_eggs_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        setLazyLoaded(false);
        dragViewParam = iv_drag.getLayoutParams();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        videoRefreshFoot.setAccentColor(getResources().getColor(R.color.text_1d1d1d));
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Load-more starts enabled; each successful page then sets it from the page's size.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mPage = startPage;
            getDatas();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            mPage++;
            getDatas();
        });

        /**adapter适配器*/
        adapter =new HappyEggsAdapter(getContext());
        // The clicked item's code is passed to the pop window, which is shown at the centre of
        // this fragment's root view.
        adapter.setClick(code -> {
            //将code传入二维码弹层
            HappyEggsQRPopWindow pop= new HappyEggsQRPopWindow(getContext(),code);
            pop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        });

        /**列表*/
        LinearLayoutManager manager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_video.setLayoutManager(manager);
        // The 10 dp gap is converted to pixels for the current screen.
        LinearSpacesItemDecoration spacesItemDecoration=new LinearSpacesItemDecoration(ScreenUtil.dip2px(getContext(),10));
        rcy_video.addItemDecoration(spacesItemDecoration);
        rcy_video.setAdapter(adapter);
    }

    @Override
    public void onLazyLoad() {
        Logger.d("加载"+name);
        if(refreshLayout!=null){
            // autoRefresh plays the header animation and fires the refresh listener, which resets
            // mPage and calls getDatas. Nothing loads if the view is already gone.
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        iv_drag.setLayoutParams(dragViewParam);
    }

    @Override
    public void refresh() {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("销毁"+name);
        unbinder.unbind();
    }

    HttpOnNextListener httpOnNextListener = new HttpOnNextListener<BaseResultEntity<GetHappyEggsDataResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetHappyEggsDataResponseData> resultEntity) {
            try {
                if (resultEntity.getCode() == 1) {
                    if (resultEntity.getResult().getCode().equals("1")) {
                        // The success path needs an outer code of 1, an inner code of "1" and a
                        // non-null row. Each failure below is handled in its own way.
                        if (resultEntity.getRow() != null ) {
                            if(mPage==startPage){
                                mList.clear();
                                refreshLayout.finishRefresh(true);
                            }else {
                                refreshLayout.finishLoadMore(true);
                            }
                            Gson gson = new Gson();
                            // The row is turned back into JSON and parsed as
                            // GetHappyEggsDataResponseData to get a typed item list from it.
                            List<HappyEggsDataResponseData> list  = gson.fromJson(gson.toJson(resultEntity.getRow()), GetHappyEggsDataResponseData.class).getData();
                            mList.addAll(list);
                            // size is never sent with the request; it is only compared here. A
                            // page of 20 keeps load-more on, while a page of 13, or an empty page,
                            // turns it off.
                            refreshLayout.setEnableLoadMore(list.size() == size);
                            adapter.setList(mList);
                        } else {
                            // A null row counts as a failure. Only a load-more rolls the page
                            // back, and a no-data toast is shown.
                            if(mPage==startPage){
                                refreshLayout.finishRefresh(false);
                            }else{
                                refreshLayout.finishLoadMore(false);
                                mPage--;
                            }
                            ToastUtils.showShortToast(getContext(), "暂无数据");
                        }
                    } else {
                        // An inner failure finishes the indicator, turns load-more off and shows
                        // the server's message, but does not roll the page back.
                        if(mPage==startPage){
                            refreshLayout.finishRefresh(false);
                        }else{
                            refreshLayout.finishLoadMore(false);
                        }
                        refreshLayout.setEnableLoadMore(false);
                        ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                    }
                } else {
                    // An outer failure finishes the indicator without a toast and steps the page
                    // back after a load-more.
                    if(mPage==startPage){
                        refreshLayout.finishRefresh(false);
                    }else{
                        refreshLayout.finishLoadMore(false);
                        mPage--;
                    }
                }
            }catch (Exception e){
                // Any exception raised while handling the response ends up here, including a null
                // refreshLayout after onDestroyView. The indicator is finished only if the view
                // still exists, and the page is rolled back only if it is above startPage.
                Logger.e(e, "happy eggs response");
                if (refreshLayout != null) {
                    if(mPage==startPage){
                        refreshLayout.finishRefresh(false);
                    }else{
                        refreshLayout.finishLoadMore(false);
                    }
                }
                if (mPage > startPage)
                    mPage--;
                ToastUtils.showShortToast(getContext(),"加载失败，请稍后重试");
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            if (refreshLayout != null) {
                if(mPage==startPage){
                    refreshLayout.finishRefresh(false);
                }else{
                    refreshLayout.finishLoadMore(false);
                }
            }
            // Errors roll the page back only after a load-more, matching the catch block above.
            if (mPage > startPage)
                mPage--;
        }
    };

    /**
     * 获取数据
     */
    public void getDatas() {
        try {
            // getContext() is cast to RxAppCompatActivity. Any exception while building or sending
            // the request shows a network toast instead of propagating, and the page is not rolled
            // back in that case.
            GetHappyEggsPostApi postEntity =new GetHappyEggsPostApi(httpOnNextListener,(RxAppCompatActivity) getContext());
            GetHappyEggsPostApi.Params params = new GetHappyEggsPostApi.Params.Builder()
                .command("game")
                .page(mPage)
                .flag(custom_id)
                .token(SaveCache.getToken())
                .build();
            postEntity.setBuild(params);
            postEntity.setShowProgress(false);
            postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
            HttpManager manager = HttpManager.getInstance();
            manager.doHttpDeal(postEntity);
        }catch (Exception e){
            ToastUtils.showLongToast(getContext(),"网络异常，请稍后重试");
        }
    }
}
