/*
 * Hosts three coupon lists (unused, used, expired) in a ViewPager kept in step with a tab bar, and
 * shows each category's count in its tab title. The user id and type come from the launching
 * intent, and the user id is handed to each MyCouponsListFragment together with its type, 1, 2 or
 * 3. Counts start at zero and are replaced when a MyCouponsEvent arrives on the EventBus. The
 * screen registers for events in onCreate and unregisters in onDestroy.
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
import com.app.ailebo.home.personal.event.MyCouponsEvent;
import com.app.ailebo.home.personal.view.fragment.MyCouponsListFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortania.common.tablayout.TabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:我的卡卷(优惠券)
 */
public class MyCouponsActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.home_tab_layout)
    CommonTabLayout homeTabLayout;
    @BindView(R.id.fl_right)
    FrameLayout fl_right;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Index i belongs to tab i, so the fragment order must match the title order in initTabData.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * initTabData only appends to this list, so it must be cleared before the titles are rebuilt.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String mUserId;
    private String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goupons);
        ButterKnife.bind(this);
        // Lets myCouponsCount receive count events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mUserId = getIntent().getStringExtra("user_id");
        mType = getIntent().getStringExtra("type");
        tvTitle.setText("我的卡卷");

        initView();

    }

    private void initView() {
        iv_right.setVisibility(View.GONE);
        fl_right.setVisibility(View.GONE);
        // Zero counts act as placeholders until the first MyCouponsEvent supplies real ones.
        initTabData(0, 0, 0);

        MyCouponsListFragment myCouponsList1 = new MyCouponsListFragment();
        // Types 1, 2 and 3 line up with the unused, used and expired tabs at positions 0, 1 and 2.
        myCouponsList1.type = "1";
        myCouponsList1.userId = mUserId;
        mFragmentList.add(myCouponsList1);

        MyCouponsListFragment myCouponsList2 = new MyCouponsListFragment();
        myCouponsList2.type = "2";
        myCouponsList2.userId = mUserId;
        mFragmentList.add(myCouponsList2);

        MyCouponsListFragment myCouponsList3 = new MyCouponsListFragment();
        myCouponsList3.type = "3";
        myCouponsList3.userId = mUserId;
        mFragmentList.add(myCouponsList3);

        // A limit of 3 keeps all three fragments alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        HomeAdapter adapter = new HomeAdapter(getSupportFragmentManager());
        adapter.setList(mFragmentList);
        viewPager.setAdapter(adapter);

        //tablayout切换选择某一项
        homeTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //viewpager滑动监听，同步切换tablayout的选中项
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

        //type为1时默认显示未使用
        if (mType.equals("1")) {
            // Position 0 is already the pager's starting page, so this only makes the unused tab
            // explicit.
            viewPager.setCurrentItem(0);
        }
    }

    private void initTabData(int expiredNum, int unUsedNum, int usedNum) {
        // Each count is appended in full-width brackets; for example, 2 unused coupons give the
        // unused title followed by （2）.
        String[] mTitles = new String[]{
                getString(R.string.personal_mycoupons_unused) + "（" + unUsedNum + "）",
                getString(R.string.personal_mycoupons_used) + "（" + usedNum + "）",
                getString(R.string.personal_mycoupons_expired) + "（" + expiredNum + "）"};
        int[] iconUnSelectIds = {
                R.drawable.radius8_yellow_soild_bg,
                R.drawable.radius8_yellow_soild_bg,
                R.drawable.radius8_yellow_soild_bg};
        // Appends three entities, so calling this twice without clearing would leave six tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], iconUnSelectIds[i], 0));
        }
        homeTabLayout.setTabData(mTabEntities);
    }


    @OnClick({R.id.iv_back, R.id.fl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    /**
     * 界面优惠卷个数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void myCouponsCount(MyCouponsEvent event) {
        // Clearing first makes the three new titles replace the old ones instead of being added
        // after them.
        mTabEntities.clear();
        initTabData(event.getExpiredNum(), event.getUnUsedNum(), event.getUsedNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
