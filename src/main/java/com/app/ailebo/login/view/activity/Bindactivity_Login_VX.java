/*
 * Screen that sends a phone number and SMS code, together with WeChat identifiers held in
 * Judge_vx_login, to the server, or starts a WeChat sign-in once the agreement box is ticked.
 * Before an SMS code can be requested, the user must type a locally generated four-digit picture
 * code, and a server token must have been fetched at startup. startCountDown, an IUserLoginView
 * callback, then drives a 60-second resend countdown from a Timer through a main-thread Handler.
 * When the login reply succeeds, the session is saved, LoginInEvent is posted on EventBus and the
 * home screen opens.
 */
package com.app.ailebo.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.app.ailebo.login.presenter.LoginPresenter;
import com.app.ailebo.login.view.IUserLoginView;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.Judge_vx_login;
import com.app.ailebo.wxapi.WeChatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dortania.common.baseview.MyCleanEditText;
import com.dortania.common.util.AppSysMgr;
import com.dortania.common.util.AppValidationMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetrewxLoginPostApi;
import com.dortania.netdata.responsedata.GetvxloginResponse;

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

public class Bindactivity_Login_VX extends BaseActivity implements IUserLoginView, View.OnClickListener {

    @BindView(R.id.tt_login_withcode_close)
    ImageView tt_login_withcode_close;
    @BindView(R.id.tt_login_withcode_phone)
    MyCleanEditText ttLoginWithcodePhone;
    @BindView(R.id.tt_login_withcode_getcode)
    TextView ttLoginWithcodeGetcode;
    @BindView(R.id.tt_login_withcode_code)
    MyCleanEditText ttLoginWithcodeCode;
    @BindView(R.id.tt_login_withcode_denglu_btn)
    Button ttLoginWithcodeDengluBtn;
    @BindView(R.id.tt_login_withcode_zhuce)
    TextView ttLoginWithcodeZhuce;
    Unbinder unbinder;
    @BindView(R.id.tt_login_withcode_xieyi)
    TextView ttLoginWithcodeXieyi;
    @BindView(R.id.tt_login_withcode_yinsi)
    TextView ttLoginWithcodeYinsi;
    private LoginPresenter presenter;
    private Handler mHandler;
    private Timer mSendVerifyCodeTimer;
    /**
     * Seconds left before the resend link is re-enabled. startCountDown sets it to 60, and it is
     * only changed in CheckCodeHandler on the main thread.
     */
    private int mWaitTime;
    /**
     * True when the SMS code field or the phone field is non-empty; the login button is enabled
     * only while both are true.
     */
    private boolean isCode, isPhone;
    @BindView(R.id.img_code)
    EditText img_code;
    @BindView(R.id.imgcodelogin)
    Button imgcodelogin;
    /**
     * Token taken from the "row" field of the startup request. It stays null until that reply is
     * parsed, and the get-code click refuses to go on while it is null.
     */
    public String codeurls;
    @BindView(R.id.hidden_rand)
    TextView hidden_rand;
    /**
     * Current picture code. It is shown on imgcodelogin and mirrored into hidden_rand, and the
     * typed value is compared against hidden_rand.
     */
    private String code;
    @BindView(R.id.Im_select)
    ImageView ImSelect;
    /**
     * Agreement tick state, toggled by Im_select; both the WeChat button and the login button
     * require it.
     */
    private boolean mIsChecked = false;
    private IWXAPI api;//微信登录api
    private ImageView Im_select, vx_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_bind_login_withcode);
        unbinder = ButterKnife.bind(this);
        // Created on the main thread in onCreate, so ticks posted from the Timer's background
        // thread are handled on the UI thread, where views may be changed.
        mHandler = new CheckCodeHandler();
        // Starts the asynchronous token fetch early, so codeurls is usually set by the time the
        // user asks for an SMS code.
        getImgCode();
        code = randomCode();
        imgcodelogin.setText(code);
        hidden_rand.setText(code);
        Im_select = findViewById(R.id.Im_select);
        Im_select.setOnClickListener(this);
        vx_login = findViewById(R.id.vx_login);
        vx_login.setOnClickListener(this);
        presenter = new LoginPresenter(this);

        ttLoginWithcodeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each watcher updates its own flag and then recomputes the button state from both
            // flags, so editing either field can enable or disable the button.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    isCode = false;
                } else {
                    isCode = true;
                }
                if (isPhone && isCode) {
                    ttLoginWithcodeDengluBtn.setEnabled(true);
                } else {
                    ttLoginWithcodeDengluBtn.setEnabled(false);
                }
            }
        });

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

    //微信登录
    private void wxLogin() {
        // Without WeChat installed, only a toast is shown. Otherwise an authorization request with
        // scope snsapi_userinfo goes out through MyApp.api, and its reply does not come back to
        // this activity.
        if (!WeChatUtil.isWeixinAvilible(getContext())) {
            ToastUtil.showToast(getContext(), "您的微信尚未安装，无法支付。请安装后重试");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            MyApp.api.sendReq(req);
        }
    }

    /**
     * Builds four independent decimal digits as a string, so leading zeros survive: draws of 0, 3,
     * 7 and 2 give "0372". It also assigns the code field itself as well as returning it.
     */
    private String randomCode() {
        String strRand = "";
        for (int i = 0; i < 4; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        code = strRand;
        return code;
    }

    @Override
    public String getUserName() {
        return ttLoginWithcodePhone.getEditableText().toString();
    }

    @Override
    public String getPassWord() {
        // No password is used on this screen.
        return null;
    }

    @Override
    public String getCode() {
        return ttLoginWithcodeCode.getEditableText().toString();
    }

    @Override
    public void goMainActicvity() {
        // Posts the login event before starting HomeActivity; this activity is not finished here.
        EventBus.getDefault().post(new LoginInEvent());

        Intent intent = new Intent();
        intent.setClass(getContext(), HomeActivity.class);
        getContext().startActivity(intent);

    }

    @Override
    public void startCountDown() {
        // Ticks fire at once and then every 1000 ms. The link shows "59s后重发" immediately and
        // reaches 0 after about 59 seconds; the following tick finds mWaitTime at 0, cancels the
        // timer and offers a resend.
        mWaitTime = 60;
        mSendVerifyCodeTimer = new Timer();
        mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);
            }
        }, 0, 1000);
        // Disabled at once so repeated taps cannot request another code while the countdown runs.
        ttLoginWithcodeGetcode.setEnabled(false);
    }

    @Override
    public String getAreaCode() {
        return MyApp.mAreaCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Im_select:
                if (!mIsChecked) {
                    mIsChecked = true;

                    Im_select.setBackgroundResource(R.mipmap.ytrue);
                } else {
                    mIsChecked = false;

                    Im_select.setBackgroundResource(R.mipmap.yfasle);

                }
                break;
            case R.id.vx_login:
                // Requires the agreement tick; the static login_vx flag is set to 2 before the
                // WeChat request is sent.
                if (mIsChecked == true) {
                    Judge_vx_login.login_vx = 2;
                    wxLogin();

                } else {
                    Toast.makeText(Bindactivity_Login_VX.this, "请阅读并勾选用户协议和隐私政策！", Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    private class CheckCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Runs once per tick on the main thread. At zero it stops and clears the timer and
            // restores the link. Otherwise it decrements first, so the text shows the seconds left
            // after this tick.
            if (mWaitTime <= 0) {
                if (mSendVerifyCodeTimer != null) {
                    mSendVerifyCodeTimer.cancel();
                    mSendVerifyCodeTimer = null;
                }
                // Views are only touched while the activity is not finishing, since ticks can
                // arrive as the screen closes.
                if (!((Activity) getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setEnabled(true);
                    ttLoginWithcodeGetcode.setText("重新发送");
                }
            } else {
                --mWaitTime;
                if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setText(mWaitTime + "s后重发");
                }
            }
        }
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Cancelling here stops the Timer thread from posting more ticks to the handler after the
        // screen is destroyed.
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
            mSendVerifyCodeTimer = null;
        }
    }

    @OnClick({R.id.tt_login_withcode_close, R.id.tt_login_withcode_getcode, R.id.tt_login_withcode_gomima, R.id.tt_login_withcode_zhuce, R.id.tt_login_withcode_yinsi, R.id.tt_login_withcode_xieyi, R.id.imgcodelogin, R.id.tt_login_withcode_denglu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tt_login_withcode_close:
                finish();
                break;
            case R.id.tt_login_withcode_getcode:
                // Checks run in order: empty phone, phone format, picture-code match, then whether
                // the token is present. Only when all four pass is the presenter asked to request
                // the SMS code.
                if (TextUtils.isEmpty(ttLoginWithcodePhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入手机号");
                } else if (!AppValidationMgr.isPhone(ttLoginWithcodePhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.error_phone));
                } else {
                    // The typed picture code must equal hidden_rand's text exactly, and that text
                    // is always set together with code. For example, if "0372" is shown, only
                    // "0372" passes.
                    if (img_code.getText().toString().equals(hidden_rand.getText().toString())) {
                        // A null token means the startup fetch failed or has not returned yet; the
                        // fetch is retried and the user has to tap again.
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

                break;

            case R.id.imgcodelogin:

                // Tapping the picture code replaces it with a new one, so a value typed earlier no
                // longer matches.
                code = randomCode();
                imgcodelogin.setText(code);
                hidden_rand.setText(code);

                break;
            case R.id.tt_login_withcode_gomima:
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginWithPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tt_login_withcode_zhuce:

                Intent intents = new Intent(getContext(), RegisterActivity.class);
                intents.putExtra("type", "2");

                startActivity(intents);
                break;

            case R.id.tt_login_withcode_denglu_btn:
                // Login needs the agreement tick and a valid phone format. The SMS code itself is
                // not checked here, although the button is only enabled while that field is
                // non-empty.
                if (mIsChecked) {
                    if (!(AppValidationMgr.isPhone(ttLoginWithcodePhone.getEditableText().toString()))) {
                        ToastUtil.showToast(this, getString(R.string.error_phone));
                    } else {
                        vx_register();
                    }
                } else {
                    Toast.makeText(Bindactivity_Login_VX.this, "请阅读并勾选用户协议和隐私政策！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tt_login_withcode_xieyi:
                Intent intent3 = new Intent();
                intent3.putExtra("title", "服务协议");
                intent3.setClass(getContext(), XieYiActivity.class);
                startActivity(intent3);
                break;

            case R.id.tt_login_withcode_yinsi:
                Intent intent2 = new Intent();
                intent2.putExtra("title", "隐私政策");
                intent2.setClass(getContext(), XieYiActivity.class);
                startActivity(intent2);

            default:
                break;
        }
    }


    /**
     * Fetches the token asynchronously with a new OkHttpClient. Its callbacks run on an OkHttp
     * worker thread, so they only write codeurls and log, and touch no views.
     */
    private void getImgCode() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(ApiBase.rewrite("https://app.example/vn4.6/app-api/random/num"))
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

                    // Reading the body consumes it; the raw text is logged afterwards whether or
                    // not parsing succeeded.
                    String data = response.body().string();
                    try {
                        JSONObject result = new JSONObject(data);
                        // Only a successful parse sets codeurls; a JSON error leaves the earlier
                        // value, which starts as null.
                        codeurls = result.getString("row");
                    } catch (JSONException e) {
                        LogUtilsnew.d("response", String.valueOf(e));
                    }


                    LogUtilsnew.d("response", data);


                }
            });

        } catch (Exception e) {
            // Only catches errors thrown while building or enqueuing the call; failures of the
            // request itself go to onFailure, which only logs them.
            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Handles the reply to vx_register, and only an envelope code of 1 is acted on. The nested
     * result code is copied into Judge_vx_login.vx_code before it is tested, so it is recorded for
     * failures too.
     */
    HttpOnNextListener getAssistantPermissionListener = new HttpOnNextListener<BaseResultEntity<GetvxloginResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetvxloginResponse> resultEntity) {


            if (resultEntity.getCode() == 1) {


                Judge_vx_login.vx_code = resultEntity.getResult().getCode();

                if (resultEntity.getResult().getCode().equals("1")) {
                    // Writes the same session fields as UserModel's login handler, then posts
                    // LoginInEvent, opens HomeActivity and finishes this screen so Back does not
                    // return to it.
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
                    finish();

                } else {
                    ToastUtil.showToast(Bindactivity_Login_VX.this, resultEntity.getResult().getMessage());
                }
            }

        }

        // Errors get only the base listener's handling; nothing extra is shown on this screen.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };


    /**
     * Sends the WeChat openId and unionid from static Judge_vx_login fields, with the typed phone
     * and SMS code, to the app-api base URL rather than the apis one UserModel uses. The reply
     * goes to getAssistantPermissionListener.
     */
    private void vx_register() {
        GetrewxLoginPostApi postEntity = new GetrewxLoginPostApi(getAssistantPermissionListener, this);
        GetrewxLoginPostApi.Params params = new GetrewxLoginPostApi.Params.Builder()
                .openId(Judge_vx_login.openId)
                .unionid(Judge_vx_login.unionid)
                .areacode("")
                .inv_code("")
                .phone(ttLoginWithcodePhone.getEditableText().toString())
                .password("")
                .verify_code(ttLoginWithcodeCode.getEditableText().toString())
                .areacode(MyApp.mAreaCode)
                .inv_code("")
                .phone_type(AppSysMgr.getSysModel())
                .deviceid("android")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://app.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

}
