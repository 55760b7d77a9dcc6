/*
 * Drives the account settings screen, where each row click either opens another screen, shows a
 * confirm dialog, or sends a request through HttpManager whose reply lands in one of three
 * listener fields. The real-name flag arrives as an intent extra, sets the status text, and
 * decides whether the real-name row opens RealNameActivity or only shows a toast. The update check
 * can open an UpdateDialog that asks for storage permission. The permission result flows through
 * PermissionGen to the methods tagged with request code 100, which both start the download.
 * Logging out clears the chat session, the local cache and the activity stack before returning to
 * HomeActivity.
 */
package com.app.ailebo.home.personal.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.StringUtil;
import com.app.ailebo.base.view.BaseDialog;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.personal.event.RealNameSuccessEvent;
import com.app.ailebo.home.view.UpdateDialog;
import com.app.ailebo.login.view.activity.XieYiActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dortania.common.util.AppDavikActivityMgr;
import com.dortania.common.util.AppPhoneMgr;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.CancellationApi;
import com.dortania.netdata.postapi.LoginOutPostApi;
import com.dortania.netdata.postapi.updatePostApi;
import com.dortania.netdata.responsedata.UpdateResponseData;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so it only gets
 * RealNameSuccessEvent while it exists.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;
    @BindView(R.id.iv_update_dot)
    ImageView iv_update_dot;
    @BindView(R.id.switch_message)
    Switch switch_message;
    /**
     * Holds the launching intent, and is later reused to start RealNameActivity and HomeActivity,
     * so its original extras travel along with it.
     */
    private Intent intent;
    /**
     * Shared by the logout and account-cancellation dialogs, whichever was built last; the
     * left-button callbacks dismiss through this field.
     */
    private BaseDialog dialog;
    /**
     * The default "0" is replaced in initView by getStringExtra, so it becomes null when the extra
     * is missing.
     */
    private String is_real_name = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initView reads getIntent and relies on the views that ButterKnife.bind has just
        // injected, so it must come after that call.
        initView();
    }

    private void initView() {
        intent = getIntent();
        tvTitle.setText("设置");
        is_real_name = intent.getStringExtra("is_real_name");
        // With no extra, tv_status keeps its text from the layout, and a later click on the
        // real-name row treats null the same as "0".
        if (is_real_name != null) {
            if (is_real_name.equals("1")) {
                tv_status.setText(getString(R.string.personal_setting_is_real_name_yes));
            } else {
                tv_status.setText(getString(R.string.personal_setting_is_real_name_no));
            }
        }
        tv_version_code.setText("1.5.2");
    }

    @OnClick({2131297382, 2131297370, 2131297384, 2131297383, 2131297366, 2131297375, 2131297356, 2131297381,
            2131297360, 2131297372, 2131296848, 2131297359})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_kefu:
                new BaseDialog.Builder().setTitle("400-0000000").setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // The string literal is never null, so the dial intent always opens once
                        // the right button is pressed.
                        String phoneNum = "4000000000";
                        if (phoneNum != null) {
                            AppPhoneMgr.toCallPhoneActivity(getContext(), phoneNum);
                        }
                    }
                }).setRightButton("呼叫").build(getContext()).show();
                break;
            case R.id.rl_zhuxiao:
                Intent intent = new Intent();
                intent.setClass(getContext(), ZhuXiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_cancellation:
                // The dialog is stored in the field before show so that onLeftClick can dismiss
                // it; the right button sends the cancellation request.
                dialog = new BaseDialog.Builder().isOneButton(false).setLeftButton(getString(R.string.common_cancel)).setRightButton("账号注销").setSubTitle("注销后无法恢复，请谨慎操作").setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        cancellation();
                    }
                }).build(this);
                dialog.show();
                break;
            case R.id.rl_yinsi:
                Intent intent1 = new Intent();
                intent1.putExtra("title", "隐私政策");
                intent1.setClass(getContext(), XieYiActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_fuwu:
                Intent intent2 = new Intent();
                intent2.putExtra("title", "服务协议");
                intent2.setClass(getContext(), XieYiActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_version:
                checkUpdate();
                break;
            case R.id.rl_real_name:
                if (is_real_name == null || is_real_name.equals("0")) {
                    // The local `intent` declared in the rl_zhuxiao case stays in scope for the
                    // rest of the switch block, so `this.` is needed to reach the field.
                    this.intent.setClass(this, RealNameActivity.class);
                    startActivity(this.intent);
                } else {
                    ToastUtil.showToast(this, R.string.personal_setting_is_real_name_yes);
                }
                break;
            case R.id.rl_log_out:
                logOut();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because it finishes the activity; another screen posts the event
     * after real-name verification succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameSuccess(RealNameSuccessEvent event) {
        finish();
    }

    private void logOut() {
        dialog = new BaseDialog.Builder().isOneButton(false).setLeftButton(getString(R.string.common_cancel))
                .setRightButton(getString(R.string.log_out))
                .setSubTitle(getString(R.string.log_out_message))
                .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        loginOut();
                    }
                }).build(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private UpdateDialog updateDialog;

    private void checkUpdate() {
        // onLoginNextListener gets the reply; no progress view is shown because setShowProgress is
        // false.
        updatePostApi postEntity = new updatePostApi(onLoginNextListener, this);
        updatePostApi.Params params = new updatePostApi.Params.Builder()
                .command("version")
                .os("1")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://server.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener onLoginNextListener = new HttpOnNextListener<BaseResultEntity<UpdateResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<UpdateResponseData> loginResponseData) {
            // Two levels must both report success: the outer numeric code must be 1 and the inner
            // result code must be "1". A null row is also skipped, so any other reply ends with no
            // message at all.
            if (loginResponseData.getCode() == 1) {
                if (loginResponseData.getResult().getCode().equals("1") && loginResponseData.getRow() != null) {
                    try {
                        // Versions are compared part by part as integers, missing parts counting
                        // as 0. This literal must match the one shown in initView.
                        String locationVersion = "1.5.2";
                        String serviceVersion = loginResponseData.getRow().getVersion();
                        // A positive compareVersion result means the server version ranks above
                        // the local one, for example "1.6.0" against "1.5.2". The else branch also
                        // catches a newer version whose is_pop is not "1", so that case too shows
                        // the "already latest" toast.
                        if (StringUtil.compareVersion(serviceVersion, locationVersion) > 0 && loginResponseData.getRow().getIs_pop().equals("1")) {
                            // A newer, pop-flagged version with an empty download URL shows
                            // neither the dialog nor a toast.
                            if (!TextUtils.isEmpty(loginResponseData.getRow().getDownload_url())) {
                                updateDialog = new UpdateDialog(SettingActivity.this, loginResponseData.getRow());
                                updateDialog.setOnUpdateResultListener(new UpdateDialog.OnUpdateResultListener() {
                                    @Override
                                    public void onInstall() {
                                        // Closes the settings screen once the dialog reports that
                                        // installation has started.
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void needPermission() {
                                        // 判断安卓版本是否是Android 6.0以上的版本,如果是,就进行相关权限的申请
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // The result comes back through
                                            // onRequestPermissionsResult and then to the methods
                                            // annotated with request code 100, which start the
                                            // download.
                                            kr.co.namee.permissiongen.PermissionGen.needPermission(SettingActivity.this, 100, new String[]{
                                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                            });
                                        } else {
                                            // Before Android 6.0, permissions are granted at
                                            // install time, so the download can start at once.
                                            if (updateDialog != null) {
                                                updateDialog.doDownLoad();
                                            }
                                        }
                                    }
                                });
                                updateDialog.show();
                            }
                        } else {
                            ToastUtil.showToast(SettingActivity.this, "已经是最新版本");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
        }
    };
    HttpOnNextListener LogoutListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity resultEntity) {
            // The loading view is hidden first on every reply path; onError does the same.
            hideLoading();
            if (resultEntity.getCode() == 1) {
                if (resultEntity.getResult().getCode().equals("1")) {
                    // Passing true also unbinds the device from the chat server. The callbacks are
                    // empty, so the steps below run at once and do not wait for the chat logout to
                    // finish.
                    EMClient.getInstance().logout(true, new EMCallBack() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                    SaveCache.loginout();
                    // The activity stack is cleared before HomeActivity starts, so it becomes the
                    // only screen left.
                    AppDavikActivityMgr.getScreenManager().removeAllActivity();
                    intent.setClass(SettingActivity.this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    // The outer call succeeded but the server refused the logout; its inner
                    // message is shown instead.
                    ToastUtil.showToast(getContext(), resultEntity.getResult().getMessage());
                }
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            hideLoading();
            ToastUtil.showOkToast(getContext(), e.getMessage());
        }
    };

    private void loginOut() {
        // The command "out_login" and the current token are what let the server end this session;
        // the reply goes to LogoutListener.
        LoginOutPostApi postEntity = new LoginOutPostApi(LogoutListener, this);
        LoginOutPostApi.Params params = new LoginOutPostApi.Params.Builder()
                .command("out_login")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://server.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    /**
     * 账号注销
     */
    private void cancellation() {
        // Unlike the other two requests, this one uses the app-api base path and sends only the
        // token, with no command.
        CancellationApi postEntity = new CancellationApi(cancellationListener, this);
        CancellationApi.Params params = new CancellationApi.Params.Builder()
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://server.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener cancellationListener = new HttpOnNextListener<BaseResultEntity<String>>() {
        @Override
        public void onNext(BaseResultEntity<String> resultEntity) {
            hideLoading();
            if (resultEntity.getCode() == 1) {
                // On success the row is itself the message string to show. Nothing in this
                // listener clears the local session or leaves the screen.
                ToastUtil.showToast(getContext(), resultEntity.getRow());
            } else {
                ToastUtil.showToast(getContext(), resultEntity.getMessage());
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            ToastUtil.showToast(getContext(), e.getMessage());
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen is given the result first so it can call the annotated method for the
        // matching request code; the super call follows it.
        kr.co.namee.permissiongen.PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //请求成功
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // A Handler made here is bound to the current thread's looper, so the download starts
        // after the permission callback has returned. The null check covers the case where no
        // update dialog was ever built.
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }

    //请求失败
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }
}
