/*
 * Sends the phone-number login and SMS-code requests and turns each server reply into callbacks on
 * the listener the caller passed in. The password login and code login build different request
 * bodies but share one response handler. On success that handler saves the session fields to
 * SaveCache, signs into the Hyphenate chat client, and then tells the caller to go home. Listeners
 * are kept in fields, so a reply reaches whichever listener the most recent call supplied.
 */
package com.app.ailebo.login.model;

import android.content.Context;

import com.app.ailebo.base.data.SaveCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.util.AppSysMgr;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetCodePostApi;
import com.dortania.netdata.postapi.LoginPostApi;
import com.dortania.netdata.postapi.LoginWithPwdPostApi;
import com.dortania.netdata.responsedata.GetCodeResponseData;
import com.dortania.netdata.responsedata.LoginResponseData;

public class UserModel implements IUserModel {
    /**
     * Read inside the shared response handler and null-checked there, so passing a null listener
     * only suppresses the result callbacks.
     */
    private IUserModel.onLoginListener onLoginListener;
    private onGetCodeLostener onGetCodeListener;

    private Context context;

    @Override
    public void login(Context context, String userName, String password, String areacode, onLoginListener onLoginListener) {
        this.context = context;
        this.onLoginListener = onLoginListener;
        // The cast requires context to be an RxAppCompatActivity; any other Context throws
        // ClassCastException here, before any request is built or sent.
        LoginWithPwdPostApi postEntity = new LoginWithPwdPostApi(onLoginNextListener, (RxAppCompatActivity) context);
        // The command value "pw_login" is what sets this body apart from the code login below.
        // Both use the same base URL, phone, deviceid, areacode and device model from AppSysMgr.
        LoginWithPwdPostApi.Params params = new LoginWithPwdPostApi.Params.
                Builder().
                command("pw_login").
                phone(userName).
                deviceid("android").
                areacode(areacode).
                phone_type(AppSysMgr.getSysModel()).
                password(password).
                build();
        // Parameters must be attached before doHttpDeal, which dispatches the request; the reply
        // is delivered to onLoginNextListener.
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://app.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);

    }


    @Override
    public void loginWithCode(Context context, String userName, String code, String areacode, onLoginListener onLoginListener) {
        this.context = context;
        this.onLoginListener = onLoginListener;

        // Has the same context precondition and the same response handler as login, so callers get
        // identical success and failure callbacks for both login styles.
        LoginPostApi postEntity = new LoginPostApi(onLoginNextListener, (RxAppCompatActivity) context);
        // Differs from the password request only in the command ("vc_login") and in sending the
        // SMS code in place of a password.
        LoginPostApi.Params params = new LoginPostApi.Params.
                Builder().
                command("vc_login").
                phone(userName).
                deviceid("android").
                areacode(areacode).
                phone_type(AppSysMgr.getSysModel()).
                code(code).
                build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://app.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    @Override
    public void getCode(Context context, String phone, String randomCode, onGetCodeLostener listener) {
        this.onGetCodeListener = listener;
        // Replies go to onGetCodeNextListener; randomCode is passed straight through as a request
        // field.
        GetCodePostApi postEntity = new GetCodePostApi(onGetCodeNextListener, (RxAppCompatActivity) context);
        GetCodePostApi.Params params = new GetCodePostApi.Params.
                Builder().
                command("verify").
                phone(phone).
                randomCode(randomCode).
                type("1").
                build();
        postEntity.setBuild(params);
        // Unlike the two login requests, this one turns HttpManager's progress display on while
        // the request runs.
        postEntity.setShowProgress(true);
        postEntity.setBaseUrl("https://app.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * Shared by both login methods. Success needs two checks: the envelope code must be the
     * integer 1 and the nested result code the string "1". For example, envelope 1 with result "0"
     * reports the result's message, while envelope 0 reports the envelope's own message.
     */
    HttpOnNextListener onLoginNextListener = new HttpOnNextListener<BaseResultEntity<LoginResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<LoginResponseData> loginResponseData) {
            if (loginResponseData.getCode() == 1) {
                if (loginResponseData.getResult().getCode().equals("1")) {
                    // All session fields are written before the chat login starts, because the
                    // chat login reads the phone back out of SaveCache as its user name.
                    SaveCache.setIsLogin(true);
                    SaveCache.setH5_open("2");
                    SaveCache.setPhone(loginResponseData.getRow().getPhone());
                    SaveCache.setAreacode(loginResponseData.getRow().getAreacode());
                    SaveCache.setToken(loginResponseData.getRow().getToken());
                    SaveCache.setUserId(loginResponseData.getRow().getUser_id());
                    SaveCache.setHx_uuid(loginResponseData.getRow().getHx_uuid());
                    SaveCache.setHead_url(loginResponseData.getRow().getIcon());
                    SaveCache.setNickname(loginResponseData.getRow().getNickname());
                    SaveCache.setLevel(loginResponseData.getRow().getRule());
                    SaveCache.setIsShiMing(loginResponseData.getRow().getIs_real_name());
                    SaveCache.setIsZhuBo(loginResponseData.getRow().getLive_flag());
                    SaveCache.setAlb_id(loginResponseData.getRow().getAlb_id());
                    SaveCache.setIsVisitor(false);

                    // The chat sign-in is asynchronous, so goHomeActivty is only called from its
                    // callbacks, after the HTTP reply has already been handled.
                    EMClient.getInstance().login(SaveCache.getPhone(), "123456", new EMCallBack() {
                        // Groups and conversations are loaded into memory before goHomeActivty is
                        // called.
                        @Override
                        public void onSuccess() {
                            // 加载所有群组到内存
                            EMClient.getInstance().groupManager().loadAllGroups();
                            // 加载所有会话到内存
                            EMClient.getInstance().chatManager().loadAllConversations();

                            Logger.e("登录聊天服务器成功！");
                            if (onLoginListener != null) {
                                onLoginListener.goHomeActivty();
                            }
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        // A chat sign-in failure still leads home: the HTTP login has already
                        // succeeded and the session is saved, so only the chat connection is
                        // missing.
                        @Override
                        public void onError(int i, String s) {
                            Logger.e("登录聊天服务器失败！");
                            if (onLoginListener != null) {
                                onLoginListener.goHomeActivty();
                            }
                        }
                    });


                } else {
                    if (onLoginListener != null) {
                        onLoginListener.loginFail(loginResponseData.getResult().getMessage());
                    }

                }
            } else {
                if (onLoginListener != null) {
                    onLoginListener.loginFail(loginResponseData.getMessage());
                }

            }
        }

        // Transport or parsing failures run the base handler first, then report the throwable's
        // message, which can be null, as the failure text.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            if (onLoginListener != null) {
                onLoginListener.loginFail(e.getMessage());
            }
        }
    };

    /**
     * Decides on the nested result code alone: "1" calls getCodeSuccess, and any other value
     * passes the result's message to getCodeFail.
     */
    HttpOnNextListener onGetCodeNextListener = new HttpOnNextListener<BaseResultEntity<GetCodeResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<GetCodeResponseData> codeResponseData) {
            if (codeResponseData.getResult().getCode().equals("1")) {
                if (onGetCodeListener != null) {
                    onGetCodeListener.getCodeSuccess();
                }

            } else {
                if (onGetCodeListener != null) {
                    onGetCodeListener.getCodeFail(codeResponseData.getResult().getMessage());
                }

            }

        }

        // Transport failures reach getCodeFail with the exception message, the same way the login
        // handler reports them.
        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);

            if (onGetCodeListener != null) {
                onGetCodeListener.getCodeFail(e.getMessage());
            }

        }
    };
}
