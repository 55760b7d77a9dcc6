/*
 * Password-reset screen: the user enters a phone number, a new password and an SMS verification
 * code, and the screen posts a find_pw request. Before an SMS code can be requested, the entry in
 * img_code must equal a four-digit code generated locally and shown on imgcodelogin and
 * hidden_rand. A separate server value, codeurls, must also have arrived from getImgCode. Text
 * watchers enable the reset button only while all three main fields are non-empty. A successful
 * code request starts a 60-second countdown: a Timer posts to a main-thread Handler that updates
 * the get-code button. onDestroy cancels that timer.
 */
package com.app.ailebo.login.view.activity;

import android.app.Activity;
import android.content.Context;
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

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.util.LogUtilsnew;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.baseview.MyCleanEditText;
import com.dortania.common.util.AppValidationMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.http.ApiBase;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.FindPassWordPostApi;
import com.dortania.netdata.postapi.GetCodePostApi;
import com.dortania.netdata.responsedata.GetCodeResponseData;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordActivity extends BaseActivity {
    @BindView(R.id.tt_findpwd_phone)
    MyCleanEditText ttFindpwdPhone;
    @BindView(R.id.tt_login_withpwd_pwd)
    MyCleanEditText ttLoginWithpwdPwd;
    @BindView(R.id.tt_findpwd_btn)
    Button ttFindpwdBtn;
    @BindView(R.id.tt_findpwd_code)
    MyCleanEditText ttFindpwdCode;
    @BindView(R.id.tt_login_withcode_getcode)
    TextView ttLoginWithcodeGetcode;

    /**
     * Non-empty flags for phone, verification code and password, set by the three text watchers;
     * all start false.
     */
    private boolean isPhone, isCode, isPassWord;
    /**
     * Non-null only while a countdown runs; cleared by the handler when the count reaches zero, or
     * by onDestroy.
     */
    private Timer mSendVerifyCodeTimer;
    private Handler mHandler;
    /**
     * Seconds left in the countdown, decremented by the handler on the main thread.
     */
    private int mWaitTime;
    /**
     * The local four-digit image code the user must type into img_code.
     */
    private String code;
    @BindView(R.id.hidden_rand)
    TextView hidden_rand;
    @BindView(R.id.imgcodelogin)
    Button imgcodelogin;
    @BindView(R.id.img_code)
    EditText img_code;
    @BindView(R.id.tt_login_withcode_close)
    ImageView ttLoginWithcodeClose;
    /**
     * The value read from the random/num response, sent as randomCode with the SMS request; stays
     * null until that request succeeds and is written from OkHttp's callback thread.
     */
    private String codeurls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        ButterKnife.bind(this);
        // Starts the asynchronous fetch of codeurls; it may still be null when the user taps
        // get-code, which onViewClicked handles by fetching again.
        getImgCode();
        code = randomCode();
        imgcodelogin.setText(code);
        hidden_rand.setText(code);
        // Created here on the main thread, so its handleMessage runs there even though the Timer
        // ticks on a background thread.
        mHandler = new FindPassWordActivity.CheckCodeHandler();
        // The three watchers share one rule: each updates its own flag, then enables the reset
        // button only if all three flags are true.
        ttFindpwdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or cleared field turns the flag off and disables the button again.
                if (TextUtils.isEmpty(s)) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                if (isPhone && isPassWord&&isCode) {
                    ttFindpwdBtn.setEnabled(true);
                } else {
                    ttFindpwdBtn.setEnabled(false);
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
                if (TextUtils.isEmpty(s)) {
                    isPassWord = false;
                } else {
                    isPassWord = true;
                }
                if (isPhone && isPassWord&&isCode) {
                    ttFindpwdBtn.setEnabled(true);
                } else {
                    ttFindpwdBtn.setEnabled(false);
                }
            }
        });
        ttFindpwdCode.addTextChangedListener(new TextWatcher() {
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
                if (isPhone && isPassWord&&isCode) {
                    ttFindpwdBtn.setEnabled(true);
                } else {
                    ttFindpwdBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds four digits, each (int)(Math.random() * 10) in 0..9; e.g. 0.37 * 10 = 3.7 gives 3.
     * Concatenation keeps leading zeros, as in "0472". It also assigns the code field as a side
     * effect.
     */
    private String randomCode() {
        String strRand = "";
        for (int i = 0; i < 4; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        code = strRand;
        return code;
    }

    @OnClick({R.id.tt_login_withcode_close, R.id.tt_login_withcode_getcode, R.id.tt_findpwd_btn, R.id.imgcodelogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the code button replaces the code and shows it in both views, so the
            // comparison in the get-code branch uses the new value.
            case R.id.imgcodelogin:
                code = randomCode();
                imgcodelogin.setText(code);
                hidden_rand.setText(code);
                break;
            case R.id.tt_findpwd_btn:
                // Checks run in order: phone format first, then a new password of 6 to 20
                // characters inclusive. With 5 characters it is rejected; with 20 it is accepted.
                // The verification code is not checked here, but the button is enabled only when
                // that field is non-empty.
                if (!AppValidationMgr.isPhone(ttFindpwdPhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.error_phone));
                } else if (ttLoginWithpwdPwd.getEditableText().toString().length() < 6 || ttLoginWithpwdPwd.getEditableText().toString().length() > 20) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.find_pwd_fail));
                } else {
                    findPwd();
                }
                break;
            case R.id.tt_login_withcode_close:
                finish();
                break;
            // Order: empty phone, phone format, exact string match of the typed image code against
            // hidden_rand, and only then whether codeurls has arrived.
            case R.id.tt_login_withcode_getcode:
                if (TextUtils.isEmpty(ttFindpwdPhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), "请输入手机号");
                } else if (!AppValidationMgr.isPhone(ttFindpwdPhone.getEditableText().toString())) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.error_phone));
                } else if (img_code.getText().toString().equals(hidden_rand.getText().toString())) {
                    // With no server value yet, the user is told of a network problem and the
                    // fetch is retried; the user must tap again to send.
                    if (codeurls == null) {
                        ToastUtil.showToast(getContext(), "网络异常");
                        getImgCode();
                    } else {
                        getCode(getContext(), ttFindpwdPhone.getEditableText().toString(), codeurls);
                    }
                } else {
                    ToastUtil.showToast(getContext(), "图形验证码不正确，请重新输入");
                }
                break;
        }
    }

    /**
     * The first tick fires at once, then every 1000 ms. Trace: tick 1 sets 59 and shows "59s后重发",
     * and tick 60 reaches 0. Tick 61 cancels the timer and re-enables the button, which stays
     * disabled until then.
     */
    public void startCountDown() {
        mWaitTime = 60;
        mSendVerifyCodeTimer = new Timer();
        mSendVerifyCodeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(100);
            }
        }, 0, 1000);
        ttLoginWithcodeGetcode.setEnabled(false);
    }

    private class CheckCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is not checked; every message counts as one tick.
            if (mWaitTime <= 0) {
                if (mSendVerifyCodeTimer != null) {
                    mSendVerifyCodeTimer.cancel();
                    mSendVerifyCodeTimer = null;
                }
                // Skips touching views once the activity is finishing.
                if (!((Activity) getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setEnabled(true);
                    ttLoginWithcodeGetcode.setText("重新发送");
                }
            } else {
                mWaitTime--;
                if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                    ttLoginWithcodeGetcode.setText(mWaitTime + "s后重发");
                }
            }
        }
    }

    /**
     * The cast requires getContext() to return this activity as an RxAppCompatActivity. The result
     * goes to onFindPwdListener, which must hide the loading shown here.
     */
    private void findPwd() {
        showLoading();
        FindPassWordPostApi postEntity = new FindPassWordPostApi(onFindPwdListener, (RxAppCompatActivity) getContext());
        FindPassWordPostApi.Params params = new FindPassWordPostApi.Params.Builder()
                .command("find_pw")
                .phone(ttFindpwdPhone.getEditableText().toString())
                .password(ttLoginWithpwdPwd.getEditableText().toString())
                .verify_code(ttFindpwdCode.getEditableText().toString())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    HttpOnNextListener onFindPwdListener = new HttpOnNextListener<BaseResultEntity<GetCodeResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetCodeResponseData> codeResponseData) {
            // Success needs both the outer code 1 and the inner result code string "1". Either
            // failure shows the message from the level that failed, and every branch hides the
            // loading indicator.
            if (codeResponseData.getCode() == 1) {
                if (codeResponseData.getResult().getCode().equals("1")) {
                    hideLoading();
                    ToastUtil.showToast(getContext(), "登录密码已修改成功");
                    finish();
                } else {
                    hideLoading();
                    ToastUtil.showToast(getContext(), codeResponseData.getResult().getMessage());
                }
            } else {
                hideLoading();
                ToastUtil.showToast(getContext(), codeResponseData.getMessage());
            }
        }

        // Only hides the loading indicator; unlike the get-code listener, it shows no toast for
        // errors.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
        }
    };

    /**
     * The img_code parameter shadows the EditText field of the same name; the caller passes
     * codeurls, not the typed image code.
     */
    public void getCode(Context context, String phone, String img_code) {
        showLoading();
        GetCodePostApi postEntity = new GetCodePostApi(onGetCodeNextListener, (RxAppCompatActivity) context);
        GetCodePostApi.Params params = new GetCodePostApi.Params.Builder()
                .command("verify")
                .phone(phone)
                .randomCode(img_code)
                .type("3")
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://api.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }

    HttpOnNextListener onGetCodeNextListener = new HttpOnNextListener<BaseResultEntity<GetCodeResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetCodeResponseData> codeResponseData) {
            // Only a full success, with outer code 1 and inner code "1", starts the countdown;
            // other replies leave the get-code button enabled.
            if (codeResponseData.getCode() == 1) {
                if (codeResponseData.getResult().getCode().equals("1")) {
                    hideLoading();
                    ToastUtil.showToast(getContext(), "验证码已发送");
                    startCountDown();
                } else {
                    hideLoading();
                    ToastUtil.showToast(getContext(), codeResponseData.getResult().getMessage());
                }
            } else {
                hideLoading();
                ToastUtil.showToast(getContext(), codeResponseData.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showToast(getContext(), e.getMessage());

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep posting to the handler after the
        // activity is gone.
        if (mSendVerifyCodeTimer != null) {
            mSendVerifyCodeTimer.cancel();
            mSendVerifyCodeTimer = null;
        }
    }

    /*
     * Fetches the random code that is sent along with the verification code request.
     * */
    private void getImgCode() {
        try {
            // Builds a new client for each call; enqueue runs the request off the main thread, and
            // the callbacks below run on OkHttp's thread.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(ApiBase.rewrite("https://api.example/vn4.6/app-api/random/num"))
                    .method("GET", null)
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure codeurls keeps its previous value, null on the first fetch, so
                    // the get-code branch will retry.
                    LogUtilsnew.d("response", String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String data = response.body().string();
                        JSONObject result = new JSONObject(data);
                        // Reads the "row" string; a malformed body or missing key lands in the
                        // JSONException branch and leaves codeurls unchanged.
                        codeurls = result.getString("row");
                        LogUtilsnew.d("response", data);
                    } catch (JSONException e) {
                        LogUtilsnew.d("response", String.valueOf(e));
                    }
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or enqueueing the request reach here, since the
            // request itself runs asynchronously.
            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
