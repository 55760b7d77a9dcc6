/*
 * Order-center screen that holds five tabs, each an OrderListMainFragment given the shared WeChat
 * API object, a title and a custom_id filter value. launch opens it with a starting tab index that
 * initView reads from the intent. Listeners on the tab bar and on the ViewPager keep taps and
 * swipes in step. A broadcast with the package name plus "rechargeSuccess" action calls
 * getOrderList, which refreshes every fragment.
 */
package com.app.ailebo.activity.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.app.ailebo.home.personal.view.fragment.OrderListMainFragment;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 订单中心
 */
public class HomeMyOrderNewActivity extends BaseActivity {
    /**
     * currentType is the index of the tab to select on open; initView reads it with a default of
     * 0.
     */
    public static void launch(Activity activity, int currentType) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeMyOrderNewActivity.class);
        intent.putExtra("currentType", currentType);
        activity.startActivity(intent);
    }


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.home_video_viewpager)
    ViewPager homeVideoViewpager;
    @BindView(R.id.video_tabs)
    SlidingTabLayout videoTabs;

    private IWXAPI api;
    /**
     * Fragments in tab order; getOrderList walks this list to refresh each one.
     */
    private ArrayList<BaseVideoFragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_new);
        ButterKnife.bind(this);
        tv_title.setText("订单中心");
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerBroadCast();
        // initView must run after api is created, because each fragment receives api through
        // setApi; called earlier, every fragment would get null.
        initView();
    }


    private void initView() {
        String[] mTitles = {"全部", "待付款", "待发货", "待收货", "已完成"};

        for (int i = 0; i < mTitles.length; i++) {
            OrderListMainFragment order = new OrderListMainFragment();
            order.setApi(api);
            order.name = mTitles[i];
            // The value is chosen by position: index 0 gets an empty string, indexes 1 to 3 get
            // fixed codes, and the final branch covers index 4 and any higher index. A sixth title
            // added without extending this chain would therefore get the same code as the fifth
            // tab.
            order.custom_id = i == 0 ? "" : i == 1 ? "100" : i == 2 ? "205" : i == 3 ? "300" : "900";
            mFragmentList.add(order);
        }
        try {
            // A limit of 5 keeps all five pages alive offscreen, so every fragment stays attached
            // while the user swipes.
            homeVideoViewpager.setOffscreenPageLimit(5);
            homeVideoViewpager.setAdapter(new VideoMainViewPager(getSupportFragmentManager(), mFragmentList, mTitles));
            videoTabs.setViewPager(homeVideoViewpager, mTitles);
            // The starting tab is selected inside the try; any exception from tab setup is
            // swallowed silently and the rest of initView still runs.
            videoTabs.setCurrentTab(getIntent().getIntExtra("currentType", 0));
            videoTabs.setOnTabSelectListener(new OnTabSelectListener() {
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
        // Registered outside the try, so swipes still update the tab bar even if tab setup failed;
        // tab taps move the pager and swipes move the tabs.
        homeVideoViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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

        videoTabs.getTitleView(0).setTextSize(15);

    }

    /**
     * The cast holds because initView adds only OrderListMainFragment instances to mFragmentList.
     */
    public void getOrderList() {

        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (BaseVideoFragment fragment : mFragmentList) {
                if (fragment != null) {
                    ((OrderListMainFragment) fragment).refresh();
                }
            }

        }
    }

    /**
     * Reacts only to the package name plus "rechargeSuccess" action; a null or different action is
     * ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //这里根据不同的 Action来区分发送广播的地方，来完成不同的操作。
            String action = intent.getAction();

            if (action != null) {

                if (action.equals(getPackageName() + "rechargeSuccess")) {
                    getOrderList();
                }
            }
        }
    };

    private void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + "rechargeSuccess");
        this.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Unregisters the receiver added in onCreate; the two calls must stay paired.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
