/*
 * Runs the phone-plus-SMS-code login screen, with an optional WeChat login. On creation it starts
 * an async request for a server token (codeurls) and shows a locally made four-digit picture code.
 * Asking for an SMS code needs a valid phone number, a typed picture code matching hidden_rand,
 * and a token that has arrived. The presenter then sends the code, and startCountDown runs a
 * 60-second Timer that posts ticks to a Handler. Login and WeChat both wait for the agreement
 * checkbox to be ticked. onLazyLoad must create the handler before startCountDown runs.
 */
package com.app.ailebo.login.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.ailebo.R;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.view.BaseFragment;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.login.presenter.LoginPresenter;
import com.app.ailebo.login.view.IUserLoginView;
import com.app.ailebo.login.view.activity.LoginWithPwdActivity;
import com.app.ailebo.login.view.activity.RegisterActivity;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.Judge_vx_login;
import com.app.ailebo.wxapi.WeChatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.common.baseview.MyCleanEditText;
import com.dortania.common.util.AppValidationMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.ApiBase;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithCodeFragment extends BaseFragment implements IUserLoginView, View.OnClickListener {

    @BindView(R.id.tt_login_withcode_zhuce)
    TextView ttLoginWithcodeZhuce;
    @BindView(R.id.tt_login_withcode_phone)
    MyCleanEditText ttLoginWithcodePhone;
    @BindView(R.id.tt_login_withcode_getcode)
    TextView ttLoginWithcodeGetcode;
    @BindView(R.id.tt_login_withcode_code)
    MyCleanEditText ttLoginWithcodeCode;
    @BindView(R.id.tt_login_withcode_denglu_btn)
    Button ttLoginWithcodeDengluBtn;
    @BindView(R.id.tt_login_withcode_xieyi)
    TextView ttLoginWithcodeXieyi;
    @BindView(R.id.tt_login_withcode_yinsi)
    TextView ttLoginWithcodeYinsi;
    Unbinder unbinder;
    @BindView(R.id.img_code)
    EditText img_code;
    @BindView(R.id.hidden_rand)
    TextView hidden_rand;
    @BindView(R.id.imgcodelogin)
    Button imgcodelogin;
    @BindView(R.id.Im_select)
    ImageView ImSelect;
    /**
     * Track whether the phone and code fields are non-empty. Both text watchers update them and
     * use them to decide whether the login button is enabled.
     */
    private boolean isPhone, isCode;
    /**
     * The current picture code. It is also written into hidden_rand, which is the text the
     * get-code check compares against.
     */
    private String code;
    /**
     * Im_select is found again by id, so it is the same view as ImSelect, but its taps go to
     * onClick and not onViewClicked.
     */
    private ImageView Im_select,vx_login;
    /**
     * Starts unticked. Login and WeChat login proceed only while this is true.
     */
    private boolean mIsChecked = false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_withcode, null);
        unbinder = ButterKnife.bind(this, view);
        //生成验证码
        getImgCode();
        code = randomCode();
        imgcodelogin.setText(code);
        hidden_rand.setText(code);
        Im_select=(ImageView)view.findViewById(R.id.Im_select);
        Im_select.setOnClickListener(this);
        vx_login=(ImageView)view.findViewById(R.id.vx_login);
        vx_login.setOnClickListener(this);
        return view;
    }
    private IWXAPI api;//微信登录相关
    private void wxLogin() {
        // Without WeChat installed, only a toast is shown and no request is sent.
        boolean isWeChatInstalled = WeChatUtil.isWeixinAvilible(getContext());

        if (!isWeChatInstalled) {
            ToastUtil.showToast(getContext(), "您的微信尚未安装，无法支付。请安装后重试");
        } else {
            // Sends an auth request with scope snsapi_userinfo through the shared MyApp.api.
            // onResume later reads Judge_vx_login.vx_code.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            MyApp.api.sendReq(req);

        }
    }//微信登录接口调用
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after the view exists, and onViewClicked uses it for code
        // and login requests.
        presenter = new LoginPresenter(this);
        ttLoginWithcodeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, and the format is not checked until a code is
                // requested.
                if (TextUtils.isEmpty(s)) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                // For example, phone "13800000000" with an empty code field gives isPhone true and
                // isCode false, so the button stays disabled.
                if (isPhone && isCode) {
                    ttLoginWithcodeDengluBtn.setEnabled(true);
                } else {
                    ttLoginWithcodeDengluBtn.setEnabled(false);
                }
            }
        });
        // Mirrors the code-field watcher, so whichever field changes last decides the button's
        // state.
        ttLoginWithcodePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                if (isPhone && isCode) {
                    ttLoginWithcodeDengluBtn.setEnabled(true);
                } else {
                    ttLoginWithcodeDengluBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public String getUserName() {
        return ttLoginWithcodePhone.getEditableText().toString();
    }

    @Override
    public String getPassWord() {
        // Code login sends no password, so the presenter gets null here.
        return null;
    }

    @Override
    public String getCode() {
        return ttLoginWithcodeCode.getEditableText().toString();
    }


    @Override
    public void goMainActicvity() {
        // Posts LoginInEvent before starting HomeActivity, so subscribers hear about the login
        // first.
        EventBus.getDefault().post(new LoginInEvent());
        Intent intent = new Intent();
        intent.setClass(getContext(), HomeActivity.class);
        getContext().startActivity(intent);
    }


    private Handler mHandler;  //计时器
    private Timer mSendVerifyCodeTimer;
    private int mWaitTime;

    @Override
    public void startCountDown() {
        // The first tick fires at once, so the text shows "59s后重发" immediately. After 60 ticks
        // mWaitTime reaches 0, and the 61st tick cancels the timer and re-enables the button.
        mWaitTime = 60;
        mSendVerifyCodeTimer = new Timer();
        mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer's own thread. It only posts a message, and the
                // handler made in onLazyLoad updates the views.
                mHandler.sendEmptyMessage(100);
            }
        }, 0, 1000);
        // Blocks repeated code requests until the countdown finishes.
        ttLoginWithcodeGetcode.setEnabled(false);
    }


    @Override
    public String getAreaCode() {
        // The area code comes from the app-wide MyApp.mAreaCode and not from this screen.
        return MyApp.mAreaCode;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Im_select:
                if (mIsChecked == false) {
                    mIsChecked = true;
                    Im_select.setBackgroundResource(R.mipmap.ytrue);
                } else {
                    mIsChecked = false;
                    Im_select.setBackgroundResource(R.mipmap.yfasle);
                }
                break;
            case R.id.vx_login:
                if (mIsChecked==true){
                    // Sets the shared Judge_vx_login.login_vx to 2 before the auth request is
                    // sent.
                    Judge_vx_login.login_vx=2;
                    wxLogin();

                }else {
                    Toast.makeText(getActivity(), "请阅读并勾选用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onLazyLoad() {
        LogUtilsnew.d("","加载验证码登录页面");
        mHandler=new CheckCodeHandler();
    }

    private class CheckCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message is handled as one tick, and msg.what is not read.
            if (mWaitTime <= 0) {
                if (mSendVerifyCodeTimer != null) {
                    mSendVerifyCodeTimer.cancel();
                    mSendVerifyCodeTimer = null;
                }
                // Resets the button to "重新发送" only while the host activity is not finishing.
                if(!((Activity)getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setEnabled(true);
                    ttLoginWithcodeGetcode.setText("重新发送");
                }
            } else {
                mWaitTime--;
                if(null!=getContext()&& !((Activity)getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setText(mWaitTime + "s后重发");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops new ticks after the bound views are released.
        unbinder.unbind();
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
            mSendVerifyCodeTimer = null;
        }
    }



    /**
     * The server token for the SMS request. It stays null until getImgCode's response is parsed
     * and is passed to presenter.getCode.
     */
    public String codeurls;

    /**
     * One click handler for eight bound ids, dispatched by view id.
     */
    @OnClick({R.id.tt_login_withcode_close, R.id.tt_login_withcode_zhuce, R.id.tt_login_withcode_getcode,
            R.id.tt_login_withcode_gomima, R.id.tt_login_withcode_denglu_btn,
            R.id.tt_login_withcode_xieyi, R.id.tt_login_withcode_yinsi,R.id.imgcodelogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgcodelogin:
                //生成验证码
                code = randomCode();
                imgcodelogin.setText(code);
                hidden_rand.setText(code);
                break;
            case R.id.tt_login_withcode_close:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), HomeActivity.class);
                startActivity(intent1);
                ((Activity) getContext()).finish();
                break;
            case R.id.tt_login_withcode_zhuce:
                Intent intents = new Intent(getContext(), RegisterActivity.class);
                intents.putExtra("type","2");// 1 是微信，2是正常注册
                startActivity(intents);
                break;
            case R.id.tt_login_withcode_gomima:
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginWithPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tt_login_withcode_getcode:
                // The checks run in order: empty phone, phone format, picture code, then token.
                // For example, typed "4821" matching hidden_rand "4821" with codeurls still null
                // shows "网络异常" and fetches the token again, so a later tap can succeed.
                if (TextUtils.isEmpty(ttLoginWithcodePhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入手机号");
                } else {
                    if (!AppValidationMgr.isPhone(ttLoginWithcodePhone.getEditableText().toString())) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.error_phone));
                    } else {
                        // Compares the typed text with hidden_rand's text exactly. Leading zeros
                        // count, and spaces make it fail.
                        if (img_code.getText().toString().equals(hidden_rand.getText().toString())) {
                            if (codeurls == null) {
                                ToastUtil.showToast(getContext(), "网络异常");
                                getImgCode();
                            } else {
                                presenter.getCode(codeurls);
                            }

                        } else {
                            ToastUtil.showToast(getContext(), "图形验证码不正确，请重新输入");
                        }
                    }
                }

                break;
            case R.id.tt_login_withcode_denglu_btn:
                //入录前判断
                if (mIsChecked == true) {
                    presenter.loginWithCode();
                }else {
                    Toast.makeText(getActivity(), "请阅读并勾选用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tt_login_withcode_yinsi:
                Intent intent2 = new Intent();
                intent2.putExtra("title", "隐私政策");
                intent2.setClass(getContext(), XieYiActivity.class);
                startActivity(intent2);
                break;
            case R.id.tt_login_withcode_xieyi:
                Intent intent3 = new Intent();
                intent3.putExtra("title", "服务协议");
                intent3.setClass(getContext(), XieYiActivity.class);
                startActivity(intent3);
                break;
        }
    }

    /*
生成随机4位数
 */
    private String randomCode() {
        // Each digit is (int)(Math.random()*10), which is 0 to 9. Leading zeros are kept, as in
        // "0371", giving 10000 possible codes.
        String strRand = "";
        for (int j = 0; j < 4; ++j) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        // Also stores the result in the code field, so calling this alone updates the current
        // code.
        code = strRand;
        return code;
    }

    /*
从服务器获取随机数
 */
    private void getImgCode() {
        // The request goes out via enqueue. The catch only covers building and enqueueing, and
        // network failures arrive in onFailure, where they are just logged.
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(ApiBase.rewrite("https://zb.app-host.example/vn4.6/app-api/random/num"))
                    .method("GET", null)
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtilsnew.d("response", String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body as a string. This callback runs on an OkHttp background
                    // thread and only assigns codeurls.
                    String data= response.body().string();
                    try {
                        JSONObject result = new JSONObject(data);
                        // If "row" is missing or the body is not JSON, a JSONException is logged
                        // and codeurls keeps its old value.
                        codeurls = result.getString("row");
                        LogUtilsnew.d("response",data);
                    } catch (JSONException e) {
                        LogUtilsnew.d("response", String.valueOf(e));
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    private LoginPresenter presenter;

    @Override
    public void onResume() {
        super.onResume();
        // When WeChat auth has left a non-null vx_code other than "1", each resume opens
        // RegisterActivity with type "1".
        if (Judge_vx_login.vx_code!=null){
            if (!Judge_vx_login.vx_code.equals("1")){
                Intent intents = new Intent(getContext(), RegisterActivity.class);
                intents.putExtra("type","1");// 1 是微信，2是正常注册
                startActivity(intents);
            }
        }

    }
}
