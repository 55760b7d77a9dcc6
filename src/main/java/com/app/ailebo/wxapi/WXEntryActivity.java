/*
 * MyApp.api.handleIntent passes WeChat's intent to onReq or onResp, and every branch ends with
 * finish(); the network branches call it from their listeners. The screen that asks must set
 * Judge_vx_login.login_vx before it sends the auth request, because that value picks the branch
 * here. A login fills SaveCache and Judge_vx_login and signs in to the chat client before
 * HomeActivity opens. A bind stores the WeChat identity and nickname for the screen that asked.
 */
package com.app.ailebo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.index.event.LoginInEvent;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.BinwxLoginPostApi;
import com.dortania.netdata.postapi.GetwxLoginPostApi;
import com.dortania.netdata.responsedata.GetvxloginResponse;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat opens with its answers. An auth answer carries a code that the backend trades
 * for the WeChat identity, as the flow that asked (Judge_vx_login.login_vx) needs: 2 logs in
 * (wxLogin); 1 (cash-out) and 3 (web pages) bind WeChat to the logged-in account (wxAuthorize). A
 * payment answer that reports paid is broadcast as getPackageName() + "rechargeSuccess".
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent returns false, the intent holds nothing for this screen, so it closes
        // at once.
        if (!MyApp.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this new intent, not the one the screen
        // started with.
        setIntent(intent);
        if (!MyApp.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat aren't handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A payment answer closes the screen either way; on success, only the broadcast tells the
        // app.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Receivers must register the same action string: the package name with
                // "rechargeSuccess" appended, with no separator.
                sendBroadcast(new Intent(getPackageName() + "rechargeSuccess"));
            } else {
                ToastUtil.showToast(getContext(), "支付失败");
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type check above made this an auth answer.
            String code = ((SendAuth.Resp) resp).code;
            // Any other value, including the 0 of a login_vx that was never set, binds instead of
            // logging in.
            if (Judge_vx_login.login_vx == 2) {
                wxLogin(code);
            } else {
                bindWx(code);
            }
        } else {
            // refused or cancelled in WeChat
            finish();
        }
    }

    private void wxLogin(String code) {
        GetwxLoginPostApi postEntity = new GetwxLoginPostApi(wxLoginListener, this);
        GetwxLoginPostApi.Params params = new GetwxLoginPostApi.Params.Builder().code(code).build();
        postEntity.setBuild(params);
        // No progress dialog is shown; the screen stays open until wxLoginListener answers.
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://app.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void bindWx(String code) {
        BinwxLoginPostApi postEntity = new BinwxLoginPostApi(bindWxListener, this);
        // Sends the stored session token with the code, so the server binds WeChat to the account
        // that is logged in.
        BinwxLoginPostApi.Params params = new BinwxLoginPostApi.Params.Builder()
                .code(code)
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://app.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /** A known WeChat user is logged in; for an unknown one the login screen goes on to registration. */
    HttpOnNextListener wxLoginListener = new HttpOnNextListener<BaseResultEntity<GetvxloginResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetvxloginResponse> resultEntity) {
            GetvxloginResponse row = resultEntity.getRow();
            // A rejected envelope shows its own message; an accepted one without data shows the
            // result's message.
            if (resultEntity.getCode() != 1 || row == null) {
                ToastUtil.showToast(getContext(), resultEntity.getCode() == 1 ? resultEntity.getResult().getMessage() : resultEntity.getMessage());
                finish();
                return;
            }
            // Stored before the result check, so the identity of an unknown WeChat user is still
            // there for registration.
            Judge_vx_login.openId = row.getOpenId();
            Judge_vx_login.unionid = row.getUnionId();
            Judge_vx_login.vx_code = resultEntity.getResult().getCode();
            // Only result code "1" logs in; any other code closes the screen and keeps the
            // identity.
            if (!Judge_vx_login.vx_code.equals("1")) {
                finish();
                return;
            }
            // The session is cached before the chat login, so HomeActivity finds a logged-in user
            // who is not a visitor.
            SaveCache.setIsLogin(true);
            SaveCache.setH5_open("2");
            SaveCache.setPhone(row.getPhone());
            SaveCache.setAreacode(row.getAreacode());
            SaveCache.setToken(row.getToken());
            SaveCache.setUserId(row.getUser_id());
            SaveCache.setHx_uuid(row.getHx_uuid());
            SaveCache.setHead_url(row.getIcon());
            SaveCache.setNickname(row.getNickname());
            SaveCache.setLevel(row.getRule());
            SaveCache.setIsShiMing(row.getIs_real_name());
            SaveCache.setIsZhuBo(row.getLive_flag());
            SaveCache.setAlb_id(row.getAlb_id());
            SaveCache.setIsVisitor(false);
            // The chat client signs in with the phone and a fixed password; success and error both
            // go home, so a chat failure doesn't block the login.
            EMClient.getInstance().login(SaveCache.getPhone(), "123456", new EMCallBack() {
                @Override
                public void onSuccess() {
                    goHome();
                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    goHome();
                }
            });
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(getContext(), e.getMessage());
            finish();
        }
    };

    private void goHome() {
        // The event goes out before HomeActivity starts, so subscribers that are already
        // registered learn of the login.
        EventBus.getDefault().post(new LoginInEvent());
        Intent intent = new Intent();
        intent.setClass(getContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /** The bound WeChat account is kept; the screen that asked goes on with it when it resumes. */
    HttpOnNextListener bindWxListener = new HttpOnNextListener<BaseResultEntity<GetvxloginResponse>>() {
        @Override
        public void onNext(BaseResultEntity<GetvxloginResponse> resultEntity) {
            // Success needs both the envelope code 1 and the result code "1".
            if (resultEntity.getCode() == 1 && resultEntity.getResult().getCode().equals("1")) {
                Judge_vx_login.openId = resultEntity.getRow().getOpenId();
                Judge_vx_login.unionid = resultEntity.getRow().getUnionId();
                // SaveCache keeps the openId and the WeChat nickname beyond the static fields.
                SaveCache.setOpenId(resultEntity.getRow().getOpenId());
                SaveCache.setWxUserName(resultEntity.getRow().getNickname());
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getCode() == 1 ? resultEntity.getResult().getMessage() : resultEntity.getMessage());
            }
            // Closes in every case; the screen that asked reads the result when it resumes.
            finish();
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(getContext(), e.getMessage());
            finish();
        }
    };
}
