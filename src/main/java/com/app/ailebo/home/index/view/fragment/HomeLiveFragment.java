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

/**
 * 直播
 */
public class HomeLiveFragment extends BaseFragment {

    @BindView(R.id.home_live_viewpager)
    ViewPager homeLiveViewpager;
    @BindView(R.id.live_tabs)
    SlidingTabLayout liveTabs;
    private Unbinder unbinder;

    private ArrayList<BaseVideoFragment> mFragmentList = new ArrayList<>();

    private List<LiveClassifyModel> mList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_home_live, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d("dianjideshi", "onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        //推荐,同城
        List<String> list = new ArrayList<>();
        list.add("推荐");
        list.add("同城");
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getName());
        }
        String[] mTitles = list.toArray(new String[mList.size()]);
        for (int i = 0; i < mTitles.length; i++) {
            LiveMainFragment video = new LiveMainFragment();
            video.name = mTitles[i];
            if (i == 0) {
                video.custom_id = "-1";
            } else if (i == 1) {
                video.custom_id = "-2";
            } else {
                video.custom_id = mList.get(i - 2).getCustom_id();
            }

            mFragmentList.add(video);
        }
        try {
            homeLiveViewpager.setOffscreenPageLimit(4);
        } catch (Exception e) {

        }
        homeLiveViewpager.setAdapter(new VideoMainViewPager(getChildFragmentManager(), mFragmentList, mTitles));
        liveTabs.setViewPager(homeLiveViewpager, mTitles);
        liveTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                homeLiveViewpager.setCurrentItem(position);
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (i == position) {
                        liveTabs.getTitleView(i).setTextSize(15);
                    } else {
                        liveTabs.getTitleView(i).setTextSize(15);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        homeLiveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                liveTabs.setCurrentTab(position);
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (i == position) {
                        liveTabs.getTitleView(i).setTextSize(15);
                    } else {
                        liveTabs.getTitleView(i).setTextSize(15);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        liveTabs.getTitleView(0).setTextSize(15);
    }

    @Override
    public void onLazyLoad() {
        getTabs();
    }

    @Override
    public void refresh() {
        if (mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (i == homeLiveViewpager.getCurrentItem()) {
                    mFragmentList.get(homeLiveViewpager.getCurrentItem()).refresh();
                } else {
                    mFragmentList.get(i).setLazyLoaded(false);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getTabs() {
        showLoading();
        GetLiveClassifyPostApi postEntity = new GetLiveClassifyPostApi(getLiveClassifyListener, (RxAppCompatActivity) getContext());
        GetLiveClassifyPostApi.Params params = new GetLiveClassifyPostApi.Params.Builder()
                .command("getcolumn")
                .token(SaveCache.getToken())
                .type("2")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener getLiveClassifyListener = new HttpOnNextListener<BaseResultEntity<GetLiveClassifyResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetLiveClassifyResponseData> resultEntity) {
            hideLoading();
            if (resultEntity.getResult().getCode().equals("1")){
                mList = resultEntity.getRow().getData();
                if (homeLiveViewpager != null && liveTabs != null) {
                    initView();
                }
            }else {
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


}
