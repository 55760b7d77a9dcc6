/*
 * Drives the phone-number registration screen, used both for plain sign-up and for finishing a
 * WeChat sign-in with a phone number. On start it makes a 4-digit picture code and fetches a
 * server token into codeurl; requesting an SMS code needs a valid phone, a matching picture code
 * and that token, and success starts a 60-second countdown. Four text watchers enable the register
 * button only while phone, SMS code and both password fields are non-empty. The "type" intent
 * extra decides the path: "1" sends a WeChat registration and opens HomeActivity on success,
 * anything else does a plain registration and opens LoginWithCodeActivity.
 */
package com.app.ailebo.login.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.Judge_vx_login;
import com.dortania.common.baseview.MyCleanEditText;
import com.dortania.common.util.AppSysMgr;
import com.dortania.common.util.AppValidationMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetCodePostApi;
import com.dortania.netdata.postapi.GetrewxLoginPostApi;
import com.dortania.netdata.postapi.RegisterPostApi;
import com.dortania.netdata.responsedata.GetCodeResponseData;
import com.dortania.netdata.responsedata.GetvxloginResponse;
import com.dortania.netdata.responsedata.RegisterResponseData;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tt_register_close)
    ImageView ttRegisterClose;
    @BindView(R.id.tt_register_yaoqingma)
    MyCleanEditText ttRegisterYaoqingma;
    @BindView(R.id.tt_register_phone)
    MyCleanEditText ttRegisterPhone;
    @BindView(R.id.tt_register_getcode)
    TextView ttRegisterGetcode;
    @BindView(R.id.tt_register_code)
    MyCleanEditText ttRegisterCode;
    @BindView(R.id.tt_register_second_pwd)
    MyCleanEditText ttRegisterSecondPwd;
    @BindView(R.id.tt_register_pwd)
    MyCleanEditText ttRegisterPwd;
    @BindView(R.id.tt_register_btn)
    Button ttRegisterBtn;
    @BindView(R.id.hidden_rand)
    TextView hidden_rand;
    @BindView(R.id.tt_register_xieyi)
    TextView ttRegisterXieyi;
    @BindView(R.id.tt_register_yinsi)
    TextView ttRegisterYinsi;
    @BindView(R.id.imgcode)
    Button imgcode;
    @BindView(R.id.yzimgcode)
    TextView yzimgcode;
    /**
     * Current 4-digit picture code, also shown on imgcode and mirrored into hidden_rand, which is
     * the value the user's entry is compared against.
     */
    private String code;
    /**
     * Token from the random/num endpoint; stays null until getImgCode's response parses, and
     * getCode sends it as randomCode.
     */
    private String codeurl;
    private ImageView Im_select;
    /**
     * Set by the text watchers: true while the matching field is non-empty. The register button is
     * enabled only when all four are true.
     */
    private boolean isPhone;
    private boolean isCode;
    private boolean isPwd, isPwd2;

    /**
     * Created with the activity, so its messages are handled on the main thread, and the countdown
     * can update views from Timer ticks.
     */
    private Handler mHandler = new CheckCodeHandler();
    /**
     * Seconds left in the resend countdown: set to 60 on a successful send and decremented by
     * CheckCodeHandler.
     */
    private int mWaitTime;
    private Timer mSendVerifyCodeTimer;
    /**
     * Agreement checkbox state, toggled in onClick; registration is refused while it is false.
     */
    private boolean mIsChecked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        Im_select = (ImageView) findViewById(R.id.Im_select);
        Im_select.setOnClickListener(this);
        
        // Fills the picture code before the first render so the user has something to copy into
        // yzimgcode.
        code = randomCode();
        imgcode.setText(code);
        hidden_rand.setText(code);
        // Starts the token fetch early; if it has not arrived or failed when the user asks for an
        // SMS code, that click retries it.
        getImgCode();
        ttRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the four watchers updates only its own flag, then re-checks all four, so
                // clearing any one field disables the button again.
                if (TextUtils.isEmpty(s)) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                if (isPhone && isCode && isPwd && isPwd2) {
                    ttRegisterBtn.setEnabled(true);
                } else {
                    ttRegisterBtn.setEnabled(false);
                }
            }

        });
        ttRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                if (isPhone && isCode && isPwd && isPwd2) {
                    ttRegisterBtn.setEnabled(true);
                } else {
                    ttRegisterBtn.setEnabled(false);
                }
            }

        });
        ttRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isPwd = false;
                } else {
                    isPwd = true;
                }
                if (isPhone && isCode && isPwd && isPwd2) {
                    ttRegisterBtn.setEnabled(true);
                } else {
                    ttRegisterBtn.setEnabled(false);
                }
            }

        });
        ttRegisterSecondPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isPwd2 = false;
                } else {
                    isPwd2 = true;
                }
                if (isPhone && isCode && isPwd && isPwd2) {
                    ttRegisterBtn.setEnabled(true);
                } else {
                    ttRegisterBtn.setEnabled(false);
                }
            }

        });
        
        // Going through finish() here also runs the override below that clears
        // Judge_vx_login.vx_code.
        ttRegisterClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds four digits, each (int)(Math.random() * 10) in 0..9, so leading zeros are kept, e.g.
     * 0, 3, 7, 2 gives "0372". It also writes the result to the code field itself.
     */
    private String randomCode() {
        String strRand = "";
        for (int i = 0; i < 4; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        this.code = strRand;
        return code;
    }

    /**
     * Requests an SMS code with command "verify", type "2", the typed phone and codeurl; callers
     * check that codeurl is non-null first. The loading view shown here is hidden in both branches
     * of onGetCodeListener.
     */
    private void getCode() {
        /*验证码点击事件接口*/
        showLoading();
        GetCodePostApi postEntity = new GetCodePostApi(onGetCodeListener, this);
        GetCodePostApi.Params params = new GetCodePostApi.Params.Builder().command("verify").phone(ttRegisterPhone.getEditableText().toString()).type("2").randomCode(codeurl).build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * A result code of "1" means the SMS was sent; any other code shows the server's message and
     * leaves the button usable.
     */
    HttpOnNextListener onGetCodeListener = new HttpOnNextListener<BaseResultEntity<GetCodeResponseData>>() {

        @Override
        public void onNext(BaseResultEntity<GetCodeResponseData> getCodeResponseData) {
            hideLoading();
            if (getCodeResponseData.getResult().getCode().equals("1")) {
                ToastUtil.showToast(RegisterActivity.this, "验证码已发送");
                // Resetting to 60 before scheduling means the first tick, which fires immediately,
                // shows "59s后重发".
                mWaitTime = 60;
                mSendVerifyCodeTimer = new Timer();
                // The TimerTask runs on the Timer's own thread and does no UI work; it only posts
                // message 100, which CheckCodeHandler handles on the main thread without reading
                // its what value.
                mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(100);
                    }
                },0, 1000);
                // Disabling the button while counting keeps a second Timer from being started;
                // CheckCodeHandler re-enables it at zero.
                ttRegisterGetcode.setEnabled(false);
            } else {
                ToastUtil.showToast(RegisterActivity.this, getCodeResponseData.getResult().getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(RegisterActivity.this, e.getMessage());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap flips mIsChecked and swaps the image between the checked and unchecked
            // drawables.
            case R.id.Im_select:
                if (!mIsChecked)
                {
                    mIsChecked = true;
                    Im_select.setBackgroundResource(R.mipmap.ytrue);
                }
                else
                {
                    mIsChecked = false;
                    Im_select.setBackgroundResource(R.mipmap.yfasle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads getIntent().getStringExtra("type") in two branches, so both expect the launcher to
     * supply that extra.
     */
    @OnClick({R.id.tt_register_login, R.id.tt_register_getcode, R.id.tt_register_btn, R.id.tt_register_xieyi, R.id.tt_register_yinsi, R.id.imgcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgcode:
                // Tapping the picture code replaces it; any value already typed into yzimgcode
                // then has to match the new code.
                code = randomCode();
                imgcode.setText(code);
                hidden_rand.setText(code);
                break;
            case R.id.tt_register_login:
                // Clears the stored WeChat code before leaving for a login screen: "type" "1" goes
                // to the WeChat binding login, anything else to code login.
                Judge_vx_login.vx_code = null;
                if (getIntent().getStringExtra("type").equals("1"))
                {
                    Intent intent = new Intent(getContext(), Bindactivity_Login_VX.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(getContext(), LoginWithCodeActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tt_register_getcode:
                //验证码
                if (!AppValidationMgr.isPhone(ttRegisterPhone.getEditableText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.error_phone));
                    return;
                }
                // Compares the user's entry with the hidden mirror of the generated code as plain
                // text, so "0372" must be typed with its leading zero.
                if (yzimgcode.getText().toString().equals(hidden_rand.getText().toString())) {
                    // A null token means getImgCode has not yet succeeded; the request is retried
                    // and the user must tap again once it arrives.
                    if (codeurl == null) {
                        ToastUtil.showToast(this, "网络异常");
                        getImgCode();
                    } else {
                        getCode();
                    }
                }
                else
                {
                    ToastUtil.showToast(this, "图形验证码不正确，请重新输入");
                }
                break;
            case R.id.tt_register_btn:
                if (!AppValidationMgr.isPhone(ttRegisterPhone.getEditableText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.error_phone));
                    return;
                }
                // Checks run in order and stop at the first failure: phone format, first password
                // length 6..20, second password length 6..20, equal passwords, agreement ticked. A
                // 5-character password stops at the first length check even if both fields match.
                if (ttRegisterPwd.getText().length() < 6 || ttRegisterPwd.getText().length() > 20)
                {
                    ToastUtil.showToast(this, getString(R.string.login_pwd_fail));
                    return;
                } else if (ttRegisterSecondPwd.getText().length() < 6 || ttRegisterSecondPwd.getText().length() > 20)
                {
                    ToastUtil.showToast(this, getString(R.string.login_pwd_fail));
                    return;
                } else if (!ttRegisterPwd.getText().toString().equals(ttRegisterSecondPwd.getText().toString()))
                {
                    ToastUtil.showToast(this, "两次输入密码不一致，请重新输入");
                    return;
                }
                else if (!mIsChecked)
                {
                    Toast.makeText(this, "请阅读并勾选用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (getIntent().getStringExtra("type").equals("1"))
                {
                    // Only the WeChat path is taken for "type" "1"; it uses the openId and unionid
                    // held statically in Judge_vx_login.
                    vx_register();
                }
                else {
                    register();
                }
                break;
            case R.id.tt_register_xieyi:
                Intent intent = new Intent();
                intent.putExtra("title", "用户协议");
                intent.setClass(getContext(), XieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.tt_register_yinsi:
                Intent intent2 = new Intent();
                intent2.putExtra("title", "隐私政策");
                intent2.setClass(getContext(), XieYiActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Runs once per second. With mWaitTime at 60 the ticks show 59 down to 0, and the tick after
     * the one that showed "0s后重发" cancels the timer and restores the button as "重新发送".
     */
    private class CheckCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Nulling the field after cancel lets onDestroy's own cancel be skipped.
            if (mWaitTime <= 0) {
                if (mSendVerifyCodeTimer != null) {
                    mSendVerifyCodeTimer.cancel();
                    mSendVerifyCodeTimer = null;
                }
                if (!isFinishing()) {
                    ttRegisterGetcode.setEnabled(true);
                    ttRegisterGetcode.setText("重新发送");
                }

            } else {
                // The isFinishing() checks skip view updates once the activity is closing, while
                // the count itself keeps dropping.
                mWaitTime--;
                if (!isFinishing()) {
                    ttRegisterGetcode.setTextColor(getResources().getColor(R.color.text_cancel_color));
                    ttRegisterGetcode.setText(mWaitTime + "s后重发");
                }
            }
        }
    }

    /**
     * Fetches the server token with OkHttp asynchronously; the URL passes through ApiBase.rewrite
     * before use.
     */
    private void getImgCode() {
        String url = "https://live.example/vn4.6/app-api/random/num";
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(ApiBase.rewrite(url))
                    .method("GET", null)
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtilsnew.d("response", String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // onResponse runs on an OkHttp worker thread, so codeurl is assigned off the
                    // main thread; a body without a "row" string throws JSONException, which is
                    // only logged and leaves codeurl unchanged.
                    String data = response.body().string();
                    try {
                        JSONObject result = new JSONObject(data);
                        // This token, not the locally made 4-digit code, is what reaches the
                        // server in getCode.
                        codeurl = result.getString("row");
                        LogUtilsnew.d("response", data);
                    } catch (JSONException e) {
                        LogUtilsnew.d("response", String.valueOf(e));
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueuing the request land here; network
            // and parse failures arrive in the callback and are only logged.
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Sends the WeChat registration with no loading view. The password comes from the second
     * field, which the register click has already checked is equal to the first.
     */
    private void vx_register() {
        //微信注册
        GetrewxLoginPostApi postEntity = new GetrewxLoginPostApi(getAssistantPermissionListener, this);
        // areacode and inv_code each appear twice in this builder chain: first as "" and the
        // getText value, then as MyApp.mAreaCode and the getEditableText value.
        GetrewxLoginPostApi.Params params = new GetrewxLoginPostApi.Params.Builder().openId(Judge_vx_login.openId).unionid(Judge_vx_login.unionid).areacode("")
                .inv_code(ttRegisterYaoqingma.getText().toString()).phone(ttRegisterPhone.getEditableText().toString()).
                        password(ttRegisterSecondPwd.getEditableText().toString()).verify_code(ttRegisterCode.getEditableText().toString()).
                        areacode(MyApp.mAreaCode).inv_code(ttRegisterYaoqingma.getEditableText().toString()).phone_type(AppSysMgr.getSysModel()).
                        deviceid("android").
                        build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }


    /**
     * Clears the static WeChat code on every exit from this screen, whether by close button or
     * after a successful registration.
     */
    @Override
    public void finish() {
        //重置wechat登录的code
        Judge_vx_login.vx_code=null;
        super.finish();
    }

    /*注册接口返回监听*/
    HttpOnNextListener getAssistantPermissionListener = new HttpOnNextListener<BaseResultEntity<GetvxloginResponse>>() {

        @Override
        public void onNext(BaseResultEntity<GetvxloginResponse> resultEntity) {
            // The outer code must be 1 before the inner result is read. The inner code is stored
            // in Judge_vx_login.vx_code, and only "1" is treated as a completed sign-in.
            if (resultEntity.getCode() == 1) {
                Judge_vx_login.vx_code = resultEntity.getResult().getCode();
                if (resultEntity.getResult().getCode().equals("1")) {
                    // Saves the returned session and profile fields to SaveCache so later screens
                    // start logged in, marks the user as not a visitor, and posts LoginInEvent for
                    // any subscribers.
                    SaveCache.setIsLogin(true);
                    SaveCache.setH5_open("2");
                    SaveCache.setPhone(resultEntity.getRow().getPhone());
                    SaveCache.setAreacode(resultEntity.getRow().getAreacode());
                    SaveCache.setToken(resultEntity.getRow().getToken());
                    SaveCache.setUserId(resultEntity.getRow().getUser_id());
                    SaveCache.setHx_uuid(resultEntity.getRow().getHx_uuid());
                    SaveCache.setHead_url(resultEntity.getRow().getIcon());
                    SaveCache.setNickname(resultEntity.getRow().getNickname());
                    SaveCache.setLevel(resultEntity.getRow().getRule());
                    SaveCache.setIsShiMing(resultEntity.getRow().getIs_real_name());
                    SaveCache.setIsZhuBo(resultEntity.getRow().getLive_flag());
                    SaveCache.setAlb_id(resultEntity.getRow().getAlb_id());

                    SaveCache.setIsVisitor(false);
                    EventBus.getDefault().post(new LoginInEvent());
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HomeActivity.class);
                    getContext().startActivity(intent);
                    // Calls the finish override, so the vx_code stored above is reset to null as
                    // this activity closes.
                    finish();
                } else {
                    ToastUtil.showToast(RegisterActivity.this, resultEntity.getResult().getMessage());
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }

    };

    /**
     * Plain registration with command "web_register"; fields are gathered the same way as in
     * vx_register, but the base URL is the apis path used by getCode.
     */
    private void register() {
        /*请求注册接口*/
        showLoading();
        RegisterPostApi postEntity = new RegisterPostApi(registerListener, this);
        RegisterPostApi.Params params = new RegisterPostApi.Params.Builder().command("web_register").areacode("")
                .inv_code(ttRegisterYaoqingma.getText().toString()).phone(ttRegisterPhone.getEditableText().toString()).
                        password(ttRegisterSecondPwd.getEditableText().toString()).verify_code(ttRegisterCode.getEditableText().toString()).
                        areacode(MyApp.mAreaCode).inv_code(ttRegisterYaoqingma.getEditableText().toString()).phone_type(AppSysMgr.getSysModel()).
                        deviceid("android").
                        build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://live.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /*注册接口返回监听*/
    HttpOnNextListener registerListener = new HttpOnNextListener<BaseResultEntity<RegisterResponseData>>() {

        @Override
        public void onNext(BaseResultEntity<RegisterResponseData> resultEntity) {
            hideLoading();
            // On success only hx_uuid is kept in SaveCache and code login is opened on top of this
            // screen; on failure the server's message is shown. onError also hides the loading
            // view started in register().
            if (resultEntity.getResult().getCode().equals("1")) {
                ToastUtil.showToast(RegisterActivity.this, "注册成功");
                SaveCache.setHx_uuid(resultEntity.getRow().getHx_uuid());
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginWithCodeActivity.class);
                getContext().startActivity(intent);
            } else {
                ToastUtil.showToast(RegisterActivity.this, resultEntity.getResult().getMessage());

            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(RegisterActivity.this, e.getMessage());
        }

    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running so its Timer thread stops posting to mHandler after
        // the activity is gone.
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
            mSendVerifyCodeTimer = null;
        }
    }
}
