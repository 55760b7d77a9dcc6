/*
 * Builds the personal tab, whose visible parts depend on the cached login flag from
 * SaveCache.isIsLogin. onLazyLoad, which refresh also runs, shows the top panel and the menu rows
 * and fetches the user's home info with a userhome request when logged in. When logged out it
 * shows only the login prompt. A successful reply stores user_info in userInfo and hands it to
 * MyPersonalTopPanel, and the same object later goes to the integral and experience screens when
 * their rows are tapped. Every row click fills one Intent in a single switch and starts it at the
 * end, except the order row, which launches its own screen.
 */
package com.app.ailebo.home.personal.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.HomeMyOrderNewActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.personal.panel.MyPersonalTopPanel;
import com.app.ailebo.home.personal.view.activity.HappyEggsActivity;
import com.app.ailebo.home.personal.view.activity.CollectionListActivity;
import com.app.ailebo.home.personal.view.activity.IntegralExperienceActivity;
import com.app.ailebo.home.personal.view.activity.LiveListActivity;
import com.app.ailebo.home.personal.view.activity.MyCouponsActivity;
import com.app.ailebo.home.personal.view.activity.MyLevelActivity;
import com.app.ailebo.home.personal.view.activity.SettingActivity;
import com.app.ailebo.home.personal.view.activity.ShareFriendAcitivty;
import com.app.ailebo.home.personal.view.activity.TongXunLuActivity;
import com.app.ailebo.home.personal.view.activity.YaoQingMaActivity;
import com.app.ailebo.login.view.activity.LoginWithCodeActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetUserHomeInfoPostApi;
import com.dortania.netdata.responsedata.UserHomeInfoResponse;
import com.dortania.netdata.responsedata.UserInfoResponse;

/**
 * The me tab: logged in, the user's own info in MyPersonalTopPanel (userhome) and a row for each
 * personal screen; logged out, an offer to log in.
 */
public class PersonalFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView; onLazyLoad toggles these three views together, so
     * either the panel and the menu are visible or only the login prompt is.
     */
    @BindView(R.id.panel_my_personal)
    MyPersonalTopPanel panelMyPersonal;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Stays null until the first successful userhome reply, and the integral and experience rows
     * pass whatever it holds at the moment of the click.
     */
    private UserInfoResponse userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyLoad() {
        // The flag is read on every call rather than kept, so a refresh after logging in or out
        // picks up the new state.
        boolean login = SaveCache.isIsLogin();
        panelMyPersonal.setVisibility(login ? View.VISIBLE : View.GONE);
        llMenu.setVisibility(login ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        // When logged out no request is made, and the panel is only hidden, keeping whatever it
        // last showed.
        if (login) {
            getUserInfo();
        }
    }

    @Override
    public void refresh() {
        // Reuses the lazy-load path, so each refresh re-reads the login flag and, when logged in,
        // sends a fresh userhome request.
        onLazyLoad();
    }

    private void getUserInfo() {
        // The cast requires the host activity to be an RxAppCompatActivity, and any other host
        // throws ClassCastException here.
        GetUserHomeInfoPostApi postEntity = new GetUserHomeInfoPostApi(userInfoListener, (RxAppCompatActivity) getActivity());
        // Asks for page 1 with type "1" of the userhome command, with the cached token.
        GetUserHomeInfoPostApi.Params params = new GetUserHomeInfoPostApi.Params.Builder()
                .command("userhome")
                .token(SaveCache.getToken())
                .page(1)
                .type("1")
                .build();
        postEntity.setBuild(params);
        // No progress dialog is shown, so the tab fills in silently when the reply arrives.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager.getInstance().doHttpDeal(postEntity);
    }

    /**
     * A field initializer, so the listener already exists when getUserInfo first passes it to the
     * request.
     */
    HttpOnNextListener userInfoListener = new HttpOnNextListener<BaseResultEntity<UserHomeInfoResponse>>() {
        @Override
        public void onNext(BaseResultEntity<UserHomeInfoResponse> resultEntity) {
            // Success needs both the outer code 1 and the inner result code "1"; any other reply
            // shows the server's message as a toast and leaves userInfo as it was.
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                userInfo = resultEntity.getRow().getUser_info();
                panelMyPersonal.initData(userInfo);
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // Shows the exception's message as a toast after the base class has handled the error.
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    @OnClick({R.id.tv_login, R.id.rl_level, R.id.rl_integral, R.id.rl_experience, R.id.rl_collection,
            R.id.rl_live_list, R.id.rl_tongxunlu, R.id.rl_yaoqingma, R.id.rl_coupons,
            R.id.rl_share_friend, R.id.rl_order, R.id.rl_happy_eggs, R.id.rl_setting})
    public void onClick(View view) {
        // One Intent is filled per case and started once after the switch; cases that start
        // nothing themselves return instead of breaking.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login:
                intent.setClass(getContext(), LoginWithCodeActivity.class);
                break;
            case R.id.rl_level:
                intent.setClass(getContext(), MyLevelActivity.class);
                break;
            case R.id.rl_integral:
                // Integral and experience open the same activity, told apart only by the "type"
                // extra.
                intent.putExtra("type", "integral");
                intent.putExtra("userInfo", userInfo);
                intent.setClass(getContext(), IntegralExperienceActivity.class);
                break;
            case R.id.rl_experience:
                intent.putExtra("type", "experience");
                intent.putExtra("userInfo", userInfo);
                intent.setClass(getContext(), IntegralExperienceActivity.class);
                break;
            case R.id.rl_collection:
                intent.setClass(getContext(), CollectionListActivity.class);
                break;
            case R.id.rl_live_list:
                intent.setClass(getContext(), LiveListActivity.class);
                break;
            case R.id.rl_tongxunlu:
                intent.setClass(getContext(), TongXunLuActivity.class);
                break;
            case R.id.rl_yaoqingma:
                intent.setClass(getContext(), YaoQingMaActivity.class);
                break;
            case R.id.rl_coupons:
                // The coupons screen gets the cached user id and type "1" instead of userInfo.
                intent.putExtra("user_id", SaveCache.getUserId());
                intent.putExtra("type", "1");
                intent.setClass(getContext(), MyCouponsActivity.class);
                break;
            case R.id.rl_share_friend:
                intent.setClass(getContext(), ShareFriendAcitivty.class);
                break;
            case R.id.rl_order:
                // The order screen is opened through its own launch helper, so this case returns
                // to skip the startActivity below.
                HomeMyOrderNewActivity.launch(getActivity(), 0);
                return;
            case R.id.rl_happy_eggs:
                intent.setClass(getContext(), HappyEggsActivity.class);
                break;
            case R.id.rl_setting:
                // Passes the cached SaveCache.getIsShiMing() value to settings under
                // "is_real_name".
                intent.putExtra("is_real_name", SaveCache.getIsShiMing());
                intent.setClass(getContext(), SettingActivity.class);
                break;
            // Each of the 13 ids bound in @OnClick has its own case, so only a click from another
            // id lands here, and it returns without starting the empty Intent.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound fields, so the fragment no longer
        // refers to the old views.
        unbinder.unbind();
    }
}
