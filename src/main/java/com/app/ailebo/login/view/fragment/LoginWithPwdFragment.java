/*
 * Password login screen. Two text watchers keep the login button enabled only while both the phone
 * and password fields are non-empty. The agreement icon toggles a flag that must be set before a
 * login click reaches LoginWithPwdPresenter. The presenter is built in onActivityCreated with this
 * fragment as its IUserLoginView, so the view's getters expose the typed phone and password to it.
 * Views are bound in onCreateView and unbound in onDestroyView, so the view fields are only usable
 * between those two calls. The other links open the find-password, register and agreement screens,
 * or finish the host activity.
 */
package com.app.ailebo.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.login.presenter.LoginWithPwdPresenter;
import com.app.ailebo.login.view.IUserLoginView;
import com.app.ailebo.login.view.activity.FindPassWordActivity;
import com.app.ailebo.login.view.activity.RegisterActivity;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.dortania.common.baseview.MyCleanEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 描 述: 密码登录Fragment
 */

public class LoginWithPwdFragment extends BaseFragment implements IUserLoginView ,View.OnClickListener{

    @BindView(R.id.tt_login_withpwd_phone)
    MyCleanEditText ttLoginWithpwdPhone;
    @BindView(R.id.tt_login_withpwd_find)
    TextView ttLoginWithpwdFind;
    @BindView(R.id.tt_login_withpwd_pwd)
    MyCleanEditText ttLoginWithpwdPwd;
    @BindView(R.id.tt_login_withpwd_denglu_btn)
    Button ttLoginWithpwdDengluBtn;
    /**
     * Holds the ButterKnife binding made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;
    private LoginWithPwdPresenter presenter;
    /**
     * Whether the phone field is non-empty, kept current by its TextWatcher and combined with
     * isPassWord to decide the login button state. Both flags start false, so the button stays
     * disabled until each field has been edited to non-empty.
     */
    private boolean isPhone;
    private boolean isPassWord;
    /**
     * The agreement check icon is looked up by hand rather than through ButterKnife, and its
     * clicks go to this fragment's onClick instead of onViewClicked.
     */
    private ImageView Im_select;
    /* 是否勾选协议（默认是不勾选的） */
    private boolean mIsChecked = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_login_withpwd, null);
        unbinder = ButterKnife.bind(this, view);
        Im_select = view.findViewById(R.id.Im_select);
        Im_select.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView, with this fragment as the view it reads input from.
        presenter = new LoginWithPwdPresenter(this);
        // Starts disabled; only the two watchers below can enable it.
        ttLoginWithpwdDengluBtn.setEnabled(false);
        //监听
        ttLoginWithpwdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断内容是否为空
                if (TextUtils.isEmpty(s)){
                    isPhone =false;
                }else {
                    isPhone =true;
                }
                // Re-evaluated on every edit of either field. For example, phone "138" with an
                // empty password leaves the button disabled, and typing one password character
                // enables it.
                if (isPhone && isPassWord){
                    ttLoginWithpwdDengluBtn.setEnabled(true);
                }else {
                    ttLoginWithpwdDengluBtn.setEnabled(false);
                }
            }
        });

        ttLoginWithpwdPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断内容是否为空
                if (TextUtils.isEmpty(s)){
                    isPassWord =false;
                }else {
                    isPassWord =true;
                }
                // Mirrors the phone watcher, so whichever field changes last sets the button state
                // from both flags.
                if (isPhone && isPassWord){
                    ttLoginWithpwdDengluBtn.setEnabled(true);
                }else {
                    ttLoginWithpwdDengluBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String getUserName() {
        // Returns the raw text, untrimmed; an empty field gives an empty string.
        return ttLoginWithpwdPhone.getEditableText().toString();
    }

    @Override
    public String getPassWord() {
        return ttLoginWithpwdPwd.getEditableText().toString();
    }

    @Override
    public String getCode() {
        // Password login has no verification code, so this returns an empty string.
        return "";
    }

    @Override
    public void goMainActicvity() {
        // Posts the LoginInEvent on the default EventBus before starting HomeActivity; the host
        // activity is left running.
        EventBus.getDefault().post(new LoginInEvent());
        Intent intent = new Intent();
        intent.setClass(getContext(), HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void startCountDown() {

    }

    @Override
    public String getAreaCode() {
        // Returns null rather than the empty string that getCode uses.
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onLazyLoad() {
        LogUtilsnew.d("", "加载密码登录页面");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.tt_login_withcode, R.id.tt_login_withpwd_find, R.id.tt_login_withpwd_zhuce, R.id.tt_login_withpwd_xieyi, R.id.tt_login_withpwd_yinsi, R.id.tt_login_withpwd_denglu_btn, R.id.tt_login_withpwd_close})
    public void onViewClicked(View view) {
        // Handles the ButterKnife-bound clicks. The back and close cases cast the context to
        // Activity, so the fragment must be attached to an Activity.
        switch (view.getId()) {
            /* 返回 */
            case R.id.tt_login_withcode:
                ((Activity)getContext()).finish();
                break;
            /* 关闭 */
            case R.id.tt_login_withpwd_close:
                presenter.closeLoginActivity();
                ((Activity)getContext()).finish();
                break;
            /* 登录 */
            case R.id.tt_login_withpwd_denglu_btn:
                // The button's enabled state depends only on field content, so the agreement flag
                // set in onClick is checked here. An unchecked box only shows a toast.
                if (mIsChecked){
                    presenter.loginWithPwd();
                }else {
                    Toast.makeText(getActivity(), "请阅读并勾选用户协议和隐私政策！",Toast.LENGTH_SHORT).show();
                }
                break;
            /* 找回密码 */
            case R.id.tt_login_withpwd_find:
                startActivity(new Intent(getContext(), FindPassWordActivity.class));
                break;
            /* 注册 */
            case R.id.tt_login_withpwd_zhuce:
                Intent intents = new Intent(getContext(), RegisterActivity.class);
                // Register is opened with type "2" as an extra.
                intents.putExtra("type","2");
                startActivity(intents);
                break;
            /* 协议 */
            case R.id.tt_login_withpwd_xieyi:
                Intent intent2 = new Intent();
                // The agreement and privacy entries both open XieYiActivity and differ only in the
                // title extra.
                intent2.putExtra("title", "用户协议");
                intent2.setClass(getContext(), XieYiActivity.class);
                startActivity(intent2);
                break;
            /* 隐私 */
            case R.id.tt_login_withpwd_yinsi:
                Intent intent3 = new Intent();
                intent3.putExtra("title", "隐私政策");
                intent3.setClass(getContext(), XieYiActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择权限协议。
            case R.id.Im_select:
                // Each tap flips mIsChecked and swaps the icon to match, so the flag and the image
                // stay in step.
                if (!mIsChecked) {//没有勾选的时候说明点击之后要勾选。
                    mIsChecked = true;
                    Im_select.setBackgroundResource(R.mipmap.ytrue);
                } else {//如果是勾选状态，
                    mIsChecked = false;
                    Im_select.setBackgroundResource(R.mipmap.yfasle);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SaveCache.getToken() != null && !SaveCache.getToken().equals("")) {
        }
    }
}
