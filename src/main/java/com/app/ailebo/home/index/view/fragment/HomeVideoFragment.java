/*
 * Builds the video tab strip of the home screen from a column list fetched from the server, and
 * hosts one VideoMainFragment page per tab. onLazyLoad calls getTabs, which shows the loading
 * indicator and posts the column request. getLiveClassifyListener stores the returned columns in
 * mList and calls initView, which creates the pages, the ViewPager adapter and the tab strip.
 * mFragmentList keeps the pages in tab order, and refresh uses that order to reload only the
 * visible page. Views come from ButterKnife and are released in onDestroyView, so a late server
 * response finds homeVideoViewpager null and is dropped.
 */
package com.app.ailebo.home.index.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.base.view.tablayout.SlidingTabLayout;
import com.app.ailebo.home.index.view.adapter.VideoMainViewPager;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetLiveClassifyPostApi;
import com.dortania.netdata.responsedata.GetLiveClassifyResponseData;
import com.dortania.netdata.responsedata.model.LiveClassifyModel;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoFragment extends BaseFragment {

    @BindView(R.id.video_tabs)
    SlidingTabLayout videoTabs;
    @BindView(R.id.home_video_viewpager)
    ViewPager homeVideoViewpager;
    /**
     * Columns returned by the server; tab i maps to mList.get(i - 2) because two fixed tabs come
     * first.
     */
    private List<LiveClassifyModel> mList;

    private Unbinder unbinder;
    /**
     * Pages in tab order: index i is both the tab position and the ViewPager item, which refresh
     * and the title-size loops rely on.
     */
    private ArrayList<BaseVideoFragment> mFragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "hvf   onCreateView: ");

        View view = inflater.inflate(R.layout.fragment_home_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "hvf   onCreateView: ");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyLoad() {
        getTabs();
    }

    private void initView() {
        String[] mTitles;
        List<String> list = new ArrayList<>();
        list.add("推荐");
        list.add("同城");
        // Titles are the two fixed entries followed by each returned column name, so three
        // returned columns give five tabs.
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getName());
        }
        // toArray allocates a new array sized to the list when the given one is too small, so
        // mTitles holds every title.
        mTitles = list.toArray(new String[mList.size()]);

        // 前两个固定栏目（推荐、同城），其余取接口返回的栏目
        for (int i = 0; i < mTitles.length; i++) {
            VideoMainFragment video = new VideoMainFragment();
            video.name = mTitles[i];
            if (i == 0) {
                video.custom_id = "-1";
            } else if (i == 1) {
                video.custom_id = "-2";
            } else {
                // Offset by 2 for the fixed tabs: with three columns, tab 4 takes the custom_id of
                // mList.get(2).
                video.custom_id = mList.get(i - 2).getCustom_id();
            }
            mFragmentList.add(video);
        }
        try {
            // Keeps up to four pages on each side of the current one alive, so switching among
            // nearby tabs does not recreate their views.
            homeVideoViewpager.setOffscreenPageLimit(4);
            homeVideoViewpager.setAdapter(new VideoMainViewPager(getChildFragmentManager(), mFragmentList, mTitles));
            // Binds the tab strip to the pager with the same titles the adapter got, so tab
            // positions and page indices line up.
            videoTabs.setViewPager(homeVideoViewpager, mTitles);
            videoTabs.setCurrentTab(0);
            // Tab clicks move the pager, and the page listener below moves the tab strip, so both
            // stay in step whichever one the user touches.
            videoTabs.setOnTabSelectListener(
                    new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            homeVideoViewpager.setCurrentItem(position);
                            for (int i = 0; i < mFragmentList.size(); i++) {
                                if (i == position) {
                                    videoTabs.getTitleView(i).setTextSize(15);
                                } else {
                                    videoTabs.getTitleView(i).setTextSize(15);
                                }
                            }
                        }

                        @Override
                        public void onTabReselect(int position) {
                        }
                    });
        } catch (Exception e) {

        }

        homeVideoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the tab strip when the page is changed by swiping.
                videoTabs.setCurrentTab(position);
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (i == position) {
                        videoTabs.getTitleView(i).setTextSize(15);
                    } else {
                        videoTabs.getTitleView(i).setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets the first title's size up front, since no selection callback fires for the initial
        // tab.
        videoTabs.getTitleView(0).setTextSize(15);

    }

    @Override
    public void refresh() {
        // Reloads only the page on screen; every other page has its lazy-loaded flag cleared
        // instead of loading now.
        if (mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (i == homeVideoViewpager.getCurrentItem()) {
                    (mFragmentList.get(homeVideoViewpager.getCurrentItem())).refresh();
                } else {
                    (mFragmentList.get(i)).setLazyLoaded(false);
                }
            }
        }
    }

    /**
     * 获取选项卡
     */
    private void getTabs() {
        // The fragment's own loading indicator stands in for the request's progress dialog, which
        // is turned off below; both listener paths hide it again.
        showLoading();
        // The cast requires the hosting context to be an RxAppCompatActivity; any other host
        // throws ClassCastException here.
        GetLiveClassifyPostApi postEntity = new GetLiveClassifyPostApi(getLiveClassifyListener, (RxAppCompatActivity) getContext());
        GetLiveClassifyPostApi.Params params = new GetLiveClassifyPostApi.Params.Builder()
                .command("getcolumn")
                .token(SaveCache.getToken())
                .type("1")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<GetLiveClassifyResponseData>> getLiveClassifyListener
            = new HttpOnNextListener<BaseResultEntity<GetLiveClassifyResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetLiveClassifyResponseData> resultEntity) {
            hideLoading();
            // ButterKnife's unbind nulls the bound views in onDestroyView, so a response arriving
            // after the view is gone stops here.
            if (homeVideoViewpager == null) {
                return;
            }
            // Result code "1" marks success; any other code shows the server's message and builds
            // no tabs.
            if (resultEntity.getResult().getCode().equals("1")) {
                mList = resultEntity.getRow().getData();
                initView();
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());

        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, setting the bound view fields to
        // null.
        unbinder.unbind();
    }

}
