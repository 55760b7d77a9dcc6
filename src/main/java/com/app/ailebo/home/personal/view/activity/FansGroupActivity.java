/*
 * Shows a user's fan groups as two swipeable pages under a two-tab bar, with the user id and the
 * opening page taken from the "user_id" and "type" extras. The tab bar and the ViewPager each push
 * the selected position to the other, so swiping and tapping stay in step. The activity registers
 * with EventBus for its lifetime and rebuilds the tab entries when an AttentionFansEvent arrives.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import com.app.ailebo.home.personal.view.fragment.FansGroupFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortania.common.tablayout.TabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansGroupActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.home_tab_layout)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.fl_right)
    FrameLayout fl_right;
    @BindView(R.id.iv_right)
    ImageView iv_right;


    /**
     * Pages in tab order: index 0 is the type "1" fragment and index 1 the type "2" fragment,
     * matching the tab indices.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * initTabData only appends to this list, so it must be cleared before each rebuild.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String mUserId;
    /**
     * Chooses the opening page: "1" opens the first page and any other value opens the second.
     */
    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_group);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it attentionFans is never called.
        EventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("user_id");
        mType = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {

        // Hides the whole right-hand area, so the add-friend icon set on the next line does not
        // show.
        fl_right.setVisibility(View.GONE);
        iv_right.setBackgroundResource(R.drawable.ic_personal_add_friend);
        tv_title.setText("粉丝团");


        // The tab data is built before the pager listeners are attached, so setCurrentTab always
        // has tabs to select.
        initTabData(0,0);

        // Both fragments get the same user id and differ only in type.
        FansGroupFragment oneFragment = new FansGroupFragment();
        oneFragment.type = "1";
        oneFragment.userId = mUserId;
        mFragmentList.add(oneFragment);

        FansGroupFragment towFragment = new FansGroupFragment();
        towFragment.type = "2";
        towFragment.userId = mUserId;
        mFragmentList.add(towFragment);


        // With two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);
        HomeAdapter adapter = new HomeAdapter(getSupportFragmentManager());
        adapter.setList(mFragmentList);
        viewPager.setAdapter(adapter);


        // Tab tap moves the pager. The page listener below moves the tab back, which keeps the two
        // in step.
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

        // This runs after the page listener is attached, so moving to page 1 also moves the tab
        // indicator through onPageSelected.
        if (mType.equals("1")) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Builds one entry per title with the same icon for both and applies the list to the tab
     * layout. Calling it twice without clearing mTabEntities gives four tabs.
     */
    private void initTabData(int followNumber, int fansNumer) {
        String[] mTitles = new String[]{"我加入的粉丝团","我的粉丝团成员"};

        int[] iconUnSelectIds = new int[]{
                R.drawable.radius8_yellow_soild_bg, R.drawable.radius8_yellow_soild_bg
        };


        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], iconUnSelectIds[i], 0));
        }

        homeTabLayout.setTabData(mTabEntities);
    }



    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View view) {
        // Only the back button is handled. Any other bound click, including iv_right, falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivery on the main thread lets the handler touch the tab layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionFans(AttentionFansEvent event) {
        int fansNumber = event.getFansNumber();
        int followNumber =event.getFollowNumber();
        // Clearing first keeps the rebuild at two tabs instead of appending two more.
        mTabEntities.clear();
        initTabData(followNumber,fansNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
