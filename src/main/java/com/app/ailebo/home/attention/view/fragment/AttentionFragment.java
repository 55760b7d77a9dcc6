/*
 * Hosts two child fragments, a live list at index 0 and a video list at index 1, in a ViewPager
 * kept in step with a CommonTabLayout. A tab tap moves the pager, and any page change updates the
 * tab and refreshes the child now shown. Views are bound in onCreateView and unbound in
 * onDestroyView. initView runs from onActivityCreated, after binding. It can run again for a
 * recreated view, so it rebuilds the tab entries while reusing the child list.
 */
package com.app.ailebo.home.attention.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortania.common.tablayout.TabEntity;

import java.util.ArrayList;

public class AttentionFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    @BindView(R.id.home_tab_layout)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Kept as a field so the same children survive view recreation; list index matches tab and
     * page position.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Needs at least as many entries as mTitles has, or the loop in initView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mIconUnselectIds = {R.drawable.ic_white_arrow_up,
            R.drawable.ic_white_arrow_up};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Makes the two fragments once (the pager finds them again by tag) and refills mTabEntities.
     */
    private void initView() {
        // Without this clear, a second initView would append again, turning 2 tab entries into 4.
        mTabEntities.clear();
        tv_title.setText(R.string.home_attention);
        homeTabLayout.setVisibility(View.VISIBLE);
        String[] mTitles = {getString(R.string.home_live), getString(R.string.home_video)};
        if (mFragmentList.isEmpty()) {
            AttentionLiveFragment attentionLiveFragment = new AttentionLiveFragment();
            attentionLiveFragment.type = "2";
            mFragmentList.add(attentionLiveFragment);

            AttentionVideoFragment attentionVideoFragment = new AttentionVideoFragment();
            attentionVideoFragment.type = "1";
            mFragmentList.add(attentionVideoFragment);
        }

        // With only two pages, a limit of 2 keeps both pages' views alive while switching.
        homeViewpager.setOffscreenPageLimit(2);

        HomeAdapter adapter = new HomeAdapter(getChildFragmentManager());
        adapter.setList(mFragmentList);
        homeViewpager.setAdapter(adapter);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], 0));
        }

        homeTabLayout.setTabData(mTabEntities);

        homeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //選擇
                homeViewpager.setCurrentItem(position);
                // Each title gets size 20 whichever tab is selected.
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (i == position) {
                        homeTabLayout.getTitleView(i).setTextSize(20);
                    } else {
                        homeTabLayout.getTitleView(i).setTextSize(20);
                    }

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //滑动
                homeTabLayout.setCurrentTab(position);
                for (int i = 0; i < mFragmentList.size(); i++) {
                    if (i == position) {
                        homeTabLayout.getTitleView(i).setTextSize(20);
                    } else {
                        homeTabLayout.getTitleView(i).setTextSize(20);
                    }
                }
                // Only the newly selected child is refreshed; the other keeps its data.
                mFragmentList.get(position).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // No selection event fires on first display, so tab 0's title size is set directly.
        homeTabLayout.getTitleView(0).setTextSize(20);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void refresh() {
        // ButterKnife's unbind nulls homeViewpager, so this does nothing before onCreateView or
        // after onDestroyView, and nothing when not logged in.
        if (mFragmentList != null && homeViewpager != null && SaveCache.isIsLogin()) {
            // Exceptions are swallowed. For example, before initView fills the list,
            // getCurrentItem returns 0 and get(0) on the empty list throws, which is ignored.
            try {
                mFragmentList.get(homeViewpager.getCurrentItem()).refresh();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here is what lets refresh detect a destroyed view through the null
        // homeViewpager.
        unbinder.unbind();
    }

}
