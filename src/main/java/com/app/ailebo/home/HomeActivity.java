/*
 * Builds four tab fragments in one container, keeps exactly one shown, and lets a CommonTabLayout
 * switch between them. onCreate adds the tabs, shows the first, and registers for EventBus events
 * and the TAB_ATTENTION_BROADCAST local broadcast. It also forwards a deep-link URL to H5Activity
 * and, when the user is logged in, asks the server for the check-in list. A positive answer opens
 * SignInDialog_new, whose callback sends the check-in and then shows one of two success dialogs.
 * Login and check-in events refresh the shown tab; onDestroy unregisters both subscriptions.
 */
package com.app.ailebo.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5Activity;
import com.app.ailebo.activity.live.NewLiveRoomActivity;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.base.view.tablayout.CommonTabLayout;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.home.index.event.SignInEvent;
import com.app.ailebo.home.index.view.dialog.SignInDialog_new;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog_add_coupons;
import com.app.ailebo.home.index.view.dialog.SignInSuccessDialog_add_putong;
import com.app.ailebo.home.attention.view.fragment.AttentionFragment;
import com.app.ailebo.home.index.view.fragment.HomeFragment;
import com.app.ailebo.home.index.view.fragment.MallFragment;
import com.app.ailebo.home.personal.view.fragment.PersonalFragment;
import com.dortania.common.tablayout.TabEntity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetSignListPostApi;
import com.dortania.netdata.postapi.SignInPostApi;
import com.dortania.netdata.responsedata.SignIn_newResponse;
import com.dortania.netdata.responsedata.SignListResponse;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * The home screen: one tab each for home, follow, mall and me, switched from the bottom bar.
 * The message screens' broadcast TAB_ATTENTION_BROADCAST switches to the follow tab. A logged-in
 * user who has not checked in today is offered the daily check-in.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Action of the local broadcast that switches to the follow tab; it is received only between
     * onCreate and onDestroy.
     */
    public static final String TAB_ATTENTION_BROADCAST = "TAB_ATTENTION_BROADCAST";

    @BindView(R.id.home_tab)
    CommonTabLayout homeTab;
    @BindView(R.id.home_new_live)
    View homeNewLive;

    /**
     * Index i here matches tab i of homeTab and the TabEntity at i in mTabEntities; addTab appends
     * to both lists together.
     */
    private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the follow tab, taken from addTab's return value. It stays -1 until onCreate adds
     * the tab, and the receiver ignores broadcasts while it is -1.
     */
    private int attentionTab = -1;
    /**
     * Index of the shown fragment. It is -1 before the first showTab, so that first call is never
     * skipped as a repeat.
     */
    private int current = -1;

    private final BroadcastReceiver attentionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (attentionTab >= 0) {
                showTab(attentionTab);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The order of these calls fixes each tab's index and its fragment tag, home_tab_0 to
        // home_tab_3.
        addTab("首页", new HomeFragment(), R.drawable.tab_home);
        attentionTab = addTab("关注", new AttentionFragment(), R.drawable.tab_attention);
        addTab("商城", new MallFragment(), R.drawable.tab_mall);
        addTab("我的", new PersonalFragment(), R.drawable.tab_mine);
        // Must follow the addTab calls, because the tab bar builds its titles from mTabEntities as
        // it stands at this point.
        homeTab.setTabData(mTabEntities);
        homeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again reloads that fragment.
                mFragmentList.get(position).refresh();
            }
        });
        // All fragments were added hidden; this shows the first one and highlights its tab.
        showTab(0);
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(attentionReceiver, new IntentFilter(TAB_ATTENTION_BROADCAST));
        // a deep link's goods page (SplashActivity passes it on)
        String url = getIntent().getStringExtra("url");
        // Opens H5Activity only when the Liveidtype extra equals "1" and the url extra is
        // non-empty; otherwise the home screen stays as it is.
        if ("1".equals(getIntent().getStringExtra("Liveidtype")) && !TextUtils.isEmpty(url)) {
            startActivity(new Intent(this, H5Activity.class).putExtra("url", url));
        }
        if (SaveCache.isIsLogin()) {
            getSignList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // only a logged-in anchor may open a live room
        homeNewLive.setVisibility(SaveCache.isIsLogin() && "1".equals(SaveCache.getIsZhuBo()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.home_new_live)
    public void onNewLiveClicked() {
        startActivity(new Intent(this, NewLiveRoomActivity.class));
    }

    private void getSignList() {
        GetSignListPostApi postEntity = new GetSignListPostApi(signListListener, this);
        postEntity.setBuild(new GetSignListPostApi.Params.Builder().token(SaveCache.getToken()).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<SignListResponse>> signListListener = new HttpOnNextListener<BaseResultEntity<SignListResponse>>() {
        @Override
        public void onNext(BaseResultEntity<SignListResponse> resultEntity) {
            // Opens the check-in dialog only when getCode is 1, the inner result code is "1", a
            // row exists and its flag is exactly TRUE; a null flag counts as false.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")
                    && resultEntity.getRow() != null && Boolean.TRUE.equals(resultEntity.getRow().getCanSignFlag())) {
                // The dialog's callback calls signIn, so the check-in request is sent only from
                // this dialog.
                new SignInDialog_new.Builder()
                        .setData(resultEntity.getRow())
                        .setCallBack(() -> signIn())
                        .build(HomeActivity.this)
                        .show();
            }
        }
    };

    private void signIn() {
        SignInPostApi postEntity = new SignInPostApi(signInListener, this);
        postEntity.setBuild(new SignInPostApi.Params.Builder().token(SaveCache.getToken()).build());
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.liveapp.example/vn4.6/app-api/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    HttpOnNextListener<BaseResultEntity<SignIn_newResponse>> signInListener = new HttpOnNextListener<BaseResultEntity<SignIn_newResponse>>() {
        @Override
        public void onNext(BaseResultEntity<SignIn_newResponse> resultEntity) {
            // On success the dialog is chosen by getSpecialFlag: 1 gives
            // SignInSuccessDialog_add_coupons and any other value gives
            // SignInSuccessDialog_add_putong, both showing the returned point.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                SignIn_newResponse row = resultEntity.getRow();
                SignInSuccessDialog dialog = row.getSpecialFlag() == 1
                        ? new SignInSuccessDialog_add_coupons(HomeActivity.this, row.getPoint())
                        : new SignInSuccessDialog_add_putong(HomeActivity.this, row.getPoint());
                dialog.show();
            } else {
                // Any other answer shows the server's message as a toast.
                ToastUtil.showToast(HomeActivity.this, resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // After the base error handling, the exception's message is shown as a toast.
            ToastUtil.showToast(HomeActivity.this, e.getMessage());
        }
    };

    private int addTab(String title, BaseFragment fragment, int icon) {
        // The tag comes from the current list size, so the nth addTab call always uses home_tab_n.
        // After the activity is recreated, the same tag finds the restored fragment.
        String tag = "home_tab_" + mFragmentList.size();
        BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (restored != null) {
            // A restored tab's column pages lost the ids they were built with, so it starts afresh.
            transaction.remove(restored);
        }
        // commitNow applies the change at once, so the fragment is attached and hidden before
        // showTab runs; only showTab decides which fragment is visible.
        transaction.add(R.id.home_container, fragment, tag).hide(fragment).commitNow();
        mFragmentList.add(fragment);
        mTabEntities.add(new TabEntity(title, icon, icon));
        // Returns the new tab's index: 0 for the first call, 1 for the second, and so on.
        return mFragmentList.size() - 1;
    }

    private void showTab(int position) {
        // A repeated selection does nothing, including the follow-tab refresh below.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is shown or hidden in one transaction, so exactly one is visible
        // afterwards.
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (i == position) {
                transaction.show(mFragmentList.get(i));
            } else {
                transaction.hide(mFragmentList.get(i));
            }
        }
        transaction.commitNow();
        current = position;
        // Keeps the tab bar in step when the switch comes from the broadcast rather than a tap.
        homeTab.setCurrentTab(position);
        // The follow tab reloads every time it is switched to, not only when it is reselected.
        if (position == attentionTab) {
            mFragmentList.get(position).refresh();
        }
    }

    /** After a login every tab loads again for the new user, the shown one at once; the check-in is offered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIn(LoginInEvent event) {
        // Requests the check-in list again, now for the newly logged-in user.
        getSignList();
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (i == current) {
                mFragmentList.get(i).refresh();
            } else {
                mFragmentList.get(i).setLazyLoaded(false);
            }
        }
    }

    /** A day's check-in changes the shown tab's figures. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        // current is -1 only before the first showTab, and this guard keeps get(-1) from being
        // called.
        if (current >= 0) {
            mFragmentList.get(current).refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results to PermissionGen before the base class handles them.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and the EventBus subscription made in onCreate, so neither
        // calls into a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(attentionReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
