/*
 * Shows another user's home page: a top panel with their profile, a title bar with their nickname,
 * and two list pages under a tab bar inside a StickyNavLayout. onCreate builds the fragments and
 * the tabs from the "user_id" extra and hooks up the layout listener. Profile data arrives later
 * through initData, which fills the title, the panel and the tab counts. The tab bar and the
 * ViewPager pass each other the selected position, so they stay aligned.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.StickyNavLayout;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeAdapter;
import com.app.ailebo.home.personal.panel.PersonalTopPanel;
import com.app.ailebo.home.personal.view.fragment.HomePageLstFragment;
import com.app.ailebo.util.LogUtilsnew;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortania.common.tablayout.TabEntity;
import com.dortania.netdata.responsedata.UserInfoResponse;

import java.util.ArrayList;

/**
 * Implements the sticky layout's scroll callback. The activity passes itself in initListener, but
 * its isTopShow body is empty.
 */
public class HomePageActivity extends BaseActivity implements StickyNavLayout.OnLayoutScrollListener {

    @BindView(R.id.id_stickynavlayout_indicator)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.sn_layout)
    StickyNavLayout layout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.panel_my_home_page)
    PersonalTopPanel panel_my_home_page;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    /**
     * The "user_id" extra is handed to both list fragments. Nothing else in this class reads it.
     */
    private String userId;

    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("user_id");
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // These base titles are the ones initData later rewrites with counts when the counts are
        // positive.
        String[] mTitles = new String[]{"作品", "喜欢"};

        int[] iconUnSelectIds = new int[]{
                R.drawable.radius8_yellow_soild_bg, R.drawable.radius8_yellow_soild_bg
        };


        // Type "1" is the first page and type "2" the second. Both fragments load the same user.
        HomePageLstFragment oneFragment = new HomePageLstFragment();
        oneFragment.type = "1";
        oneFragment.userId = userId;
        mFragmentList.add(oneFragment);

        HomePageLstFragment towFragment = new HomePageLstFragment();
        towFragment.type = "2";
        towFragment.userId = userId;
        mFragmentList.add(towFragment);


        // With only two pages, a limit of 2 keeps both fragments in memory.
        viewPager.setOffscreenPageLimit(2);
        HomeAdapter adapter = new HomeAdapter(getSupportFragmentManager());
        adapter.setList(mFragmentList);
        viewPager.setAdapter(adapter);


        // Builds one tab per title. mTitles and iconUnSelectIds must stay the same length or the
        // loop reads past the icon array.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], iconUnSelectIds[i], 0));
        }

        homeTabLayout.setTabData(mTabEntities);


        // Tapping a tab moves the pager, and the page listener below moves the tab, so either
        // input keeps both in step.
        homeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                homeTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    private void initListener() {
        // Registers this activity with the sticky layout, which reports back through isTopShow.
        layout.setOnListener(this);
    }

    /**
     * Does nothing when data is null. Otherwise it sets the nickname as the title, passes the
     * works count to the panel and calls isCanBianJi(false) on it.
     */
    public void initData(UserInfoResponse data, int ZuoPinCount, int XiHuanCount) {
        if (data != null) {
            setText(data.getNickname(), tv_title);
            // Logs the works count from the user data. The count shown on the tab comes from
            // ZuoPinCount instead.
            LogUtilsnew.e("作品", data.getOwn_works_num() + "");
            panel_my_home_page.initData(data, ZuoPinCount);
            panel_my_home_page.isCanBianJi(false);
            // A count is shown only when positive. For example, ZuoPinCount 12 makes tab 0 read
            // "作品(12)", while 0 leaves the plain title from initView.
            if (ZuoPinCount > 0) {
                homeTabLayout.getTitleView(0).setText("作品" + "(" + ZuoPinCount + ")");
            }
            if (XiHuanCount > 0) {
                homeTabLayout.getTitleView(1).setText("喜欢" + "(" + XiHuanCount + ")");
            }
        }
    }

    @Override
    public void isTopShow(boolean isTopShow) {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns true so the event is consumed. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
