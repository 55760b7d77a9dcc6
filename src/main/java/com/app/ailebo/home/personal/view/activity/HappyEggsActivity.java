/*
 * Builds a four-tab pager of prize lists. onCreate binds the views, sets the title and calls
 * initView. initView makes one HappyEggsListFragment per tab and hands each its tab title and
 * state flag before it is attached. It then ties the ViewPager and SlidingTabLayout together in
 * both directions: the tab strip is given the pager, and a page listener moves the highlighted tab
 * when the user swipes.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.view.BaseVideoFragment;
import com.app.ailebo.base.view.tablayout.SlidingTabLayout;
import com.app.ailebo.home.index.view.adapter.VideoMainViewPager;
import com.app.ailebo.home.personal.view.fragment.HappyEggsListFragment;

import java.util.ArrayList;

/**
 * 我的彩蛋: the user's prizes, one tab per state (flag) as the order centre has one per order
 * state.
 */
public class HappyEggsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.home_video_viewpager)
    ViewPager homeVideoViewpager;
    @BindView(R.id.video_tabs)
    SlidingTabLayout videoTabs;

    private ArrayList<BaseVideoFragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_eggs);
        ButterKnife.bind(this);
        tv_title.setText("我的彩蛋");
        initView();
    }

    private void initView() {
        // The position of each title fixes the flag its list asks for: all, unclaimed, claimed,
        // expired.
        String[] mTitles = {"全部", "待领取", "已领取", "已过期"};
        // Paired with mTitles by index and read as flags[i] for each title, so both arrays must
        // keep the same length; for example, tab index 2 gets "1". The first tab's flag is the
        // empty string.
        String[] flags = {"", "0", "1", "2"};
        for (int i = 0; i < mTitles.length; i++) {
            HappyEggsListFragment eggs = new HappyEggsListFragment();
            eggs.name = mTitles[i];
            eggs.custom_id = flags[i];
            mFragmentList.add(eggs);
        }
        // A limit of four is more than the three other pages, so every list fragment stays alive
        // and switching tabs does not rebuild or reload a list.
        homeVideoViewpager.setOffscreenPageLimit(mTitles.length);
        homeVideoViewpager.setAdapter(new VideoMainViewPager(getSupportFragmentManager(), mFragmentList, mTitles));
        videoTabs.setViewPager(homeVideoViewpager, mTitles);
        homeVideoViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the page changes by swiping rather than by
                // tapping a tab.
                videoTabs.setCurrentTab(position);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
