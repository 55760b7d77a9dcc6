/*
 * Shows a two-page screen of the following list and the fans list for the user id passed in the
 * intent. Both pages are AttentionFansFragment instances, set to type "1" and type "2", and are
 * hosted in a ViewPager that stays in step with a CommonTabLayout in both directions. The tab
 * titles start with counts of 0. They are rebuilt whenever an AttentionFansEvent arrives through
 * EventBus, which this activity registers for in onCreate and unregisters from in onDestroy.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.HomeAdapter;
import com.app.ailebo.home.personal.event.AttentionFansEvent;
import com.app.ailebo.home.personal.view.fragment.AttentionFansFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortania.common.tablayout.TabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFansActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_right)
    FrameLayout fl_right;
    @BindView(R.id.home_tab_layout)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Page order matters: index 0 holds the following list and index 1 holds the fans list,
     * matching the tab order built in initTabData.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Grows with every initTabData call, so it must be cleared before the titles are rebuilt.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Taken from the "type" extra. "1" opens the following page and any other value opens the fans
     * page.
     */
    private String mType;
    private String mUserId;
    /**
     * Count strings from the intent. They are used only when an event reports a count of 1000 or
     * more.
     */
    private String followNum, fansNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_fans);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("user_id");
        mType = getIntent().getStringExtra("type");
        followNum = getIntent().getStringExtra("followNum");
        fansNum = getIntent().getStringExtra("fansNum");
        initView();
    }

    /**
     * The tabs are created before the pager adapter, with placeholder counts of 0 for both titles.
     */
    private void initView() {
        fl_right.setVisibility(View.GONE);
        iv_right.setBackgroundResource(R.drawable.ic_personal_add_friend);
        tv_title.setText("关注");
        initTabData(0, 0);
        AttentionFansFragment attention = new AttentionFansFragment();
        attention.type = "1";
        attention.userId = mUserId;
        mFragmentList.add(attention);
        AttentionFansFragment fans = new AttentionFansFragment();
        fans.type = "2";
        fans.userId = mUserId;
        mFragmentList.add(fans);
        // The limit equals the page count of 2, so neither fragment is destroyed when the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        HomeAdapter adapter = new HomeAdapter(getSupportFragmentManager());
        adapter.setList(mFragmentList);
        viewPager.setAdapter(adapter);
        // A tab tap moves the pager, and the page-change listener below moves the tab, so either
        // input keeps both views on the same index.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                homeTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Calls equals on mType, so the "type" extra has to be present.
        if (mType.equals("1"))
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);
    }

    /**
     * Builds one tab entry per title, giving the count as a string argument to each title
     * resource. Both tabs use the same drawable.
     */
    private void initTabData(int followNumber, int fansNumber) {
        String[] mTitles = new String[]{getString(R.string.personal_homepage_attention, followNumber + ""),
                getString(R.string.personal_homepage_fans, fansNumber + "")};
        int[] iconUnSelectIds = new int[]{R.drawable.radius8_yellow_soild_bg, R.drawable.radius8_yellow_soild_bg};
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], iconUnSelectIds[i], 0));
        }
        homeTabLayout.setTabData(mTabEntities);
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionFans(AttentionFansEvent event) {
        // Counts of 1000 or more are swapped for the numbers passed in the intent. For example, an
        // event with 1500 fans makes the title use Integer.parseInt(fansNum), while a count of 999
        // is shown as it is.
        int fansNumber = event.getFansNumber();
        int followNumber = event.getFollowNumber();
        // Without this clear, initTabData would append two more entries, and the layout would show
        // four tabs.
        mTabEntities.clear();
        if (followNumber >= 1000)
            followNumber = Integer.parseInt(followNum);
        if (fansNumber >= 1000)
            fansNumber = Integer.parseInt(fansNum);
        initTabData(followNumber, fansNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate, so no events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
