/*
 * Splash advertisement screen. It shows the image from the AdsResourcesResponse passed as the
 * "data" extra and counts down for the ad's duration. It closes when the timer ends, when the skip
 * text is tapped, or when the ad is tapped. Tapping the image or the details button first opens
 * the ad's href in H5CoinActivity with the cached token appended. It also holds an update check:
 * checkUpdate posts a version request whose listener either shows UpdateDialog or falls through to
 * goLogin, which opens HomeActivity. The storage permission the dialog asks for comes back through
 * PermissionGen to the two request-code-100 handlers.
 */
package com.app.ailebo.splash.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.activity.live.H5CoinActivity;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.view.ZhengCeDialog;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.view.UpdateDialog;
import com.bumptech.glide.Glide;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.updatePostApi;
import com.dortania.netdata.responsedata.AdsResourcesResponse;
import com.dortania.netdata.responsedata.UpdateResponseData;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class AdsActivity extends BaseActivity {

    @BindView(R.id.iv_ads)
    ImageView iv_ads;
    @BindView(R.id.btn_detail)
    Button btn_detail;
    @BindView(R.id.tv_downtimer)
    TextView tv_downtimer;
    @BindView(R.id.tv_tg)
    TextView tv_tg;
    /**
     * Ad data from the launching intent. When it is null, no image is loaded and the default
     * duration applies.
     */
    private AdsResourcesResponse info;
    /**
     * Kept in a field so the permission handlers can start the download after the runtime
     * permission answer arrives.
     */
    private UpdateDialog updateDialog;
    /**
     * Created and started at the end of onCreate, and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        ButterKnife.bind(this);
        initState();
        // getSerializableExtra returns null when the extra is absent; the checks below guard the
        // image load.
        info= (AdsResourcesResponse) getIntent().getSerializableExtra("data");
        //加载图片
        if (info != null) {
            if (info.getPic01Img() != null) {
                Glide.with(this)
                        .load(info.getPic01Img())
                        .placeholder(R.drawable.img_load_bg)
                        .into(iv_ads);
            }
        }

        btn_detail.setText("查看详情>");

        //点击跳转
        iv_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty href opens the web page, with the token joined as an extra
                // query parameter using '&'. The activity finishes either way.
                if (info.getHref() != null && !info.getHref().equals("")) {
                    Intent h5intent = new Intent();
                    String url = info.getHref()+"&token=" +SaveCache.getToken();
                    h5intent.putExtra("url", url);
                    h5intent.setClass(getContext(), H5CoinActivity.class);
                    startActivity(h5intent);
                }
                finish();
            }
        });
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as tapping the image.
                if (info.getHref() != null && !info.getHref().equals("")) {
                    Intent h5intent = new Intent();
                    String url = info.getHref()+"&token=" +SaveCache.getToken();
                    h5intent.putExtra("url", url);
                    h5intent.setClass(getContext(), H5CoinActivity.class);
                    startActivity(h5intent);
                }
                finish();
            }
        });
        tv_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 5000 ms. The duration string is read as whole seconds, so "3" gives 3000 ms.
        // A non-numeric value, or a null info, throws inside the try and leaves the default in
        // place.
        long time=5000;
        try {
            time=Integer.parseInt(info.getDuration())*1000;
        }catch (Exception e){

        }
        // Ticks once per second; onTick shows the whole seconds left and onFinish closes the
        // screen.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 4999 ms shows "4s". A tick below 1000 ms would
                // read "0s" and is shown as "1s" instead.
                String downt = millisUntilFinished / 1000 + "s";
                if (downt.equals("0s")) {
                    downt = "1s";
                }
                tv_downtimer.setText(downt);

            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    /**
     * Listener for the request sent by checkUpdate. A successful reply with a row either shows
     * UpdateDialog or ends in goLogin, a successful reply with no row does nothing, and any other
     * reply or error ends in goLogin.
     */
    HttpOnNextListener onLoginNextListener = new HttpOnNextListener<BaseResultEntity<UpdateResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<UpdateResponseData> loginResponseData) {
            // Both the outer code and the nested result code must be "1" for the row to be
            // examined.
            if (loginResponseData.getCode() == 1 && loginResponseData.getResult().getCode().equals("1")) {
                if (loginResponseData.getRow() != null) {
                    try {
                        // Versions are compared by stripping the dots and reading the digits as an
                        // integer. The built-in "1.5.2" becomes 152, so a server "1.6.0" (160)
                        // counts as newer and "1.5.2" does not. A non-numeric server version
                        // throws and is caught below, which leads to goLogin.
                        int locationVersion = Integer.valueOf("1.5.2".replaceAll("\\.", ""));
                        int serviceVersion = Integer.valueOf(loginResponseData.getRow().getVersion().replaceAll("\\.", ""));
                        if (serviceVersion > locationVersion) {
                            // The dialog is shown only when is_pop is "1" and a download URL is
                            // present.
                            if (loginResponseData.getRow().getIs_pop().equals("1")) {
                                if (!TextUtils.isEmpty(loginResponseData.getRow().getDownload_url())) {
                                    updateDialog = new UpdateDialog(AdsActivity.this, loginResponseData.getRow());
                                    updateDialog.setOnUpdateResultListener(new UpdateDialog.OnUpdateResultListener() {
                                        @Override
                                        public void onInstall() {
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            // Cancelling the update continues to HomeActivity
                                            // through goLogin.
                                            goLogin();
                                        }

                                        @Override
                                        public void needPermission() {
                                            // On API 23 and above the storage permission is
                                            // requested at runtime with request code 100; below
                                            // that, the download starts directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                PermissionGen.needPermission(AdsActivity.this, 100, new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                });
                                            } else {
                                                if (updateDialog != null) {
                                                    updateDialog.doDownLoad();
                                                }
                                            }
                                        }
                                    });
                                    updateDialog.show();
                                } else {
                                    goLogin();
                                }
                            } else {
                                goLogin();
                            }
                        } else {
                            goLogin();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        goLogin();
                    }
                }
            } else {
                goLogin();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // A failed request also continues through goLogin.
            goLogin();
        }
    };

    private void checkUpdate() {
        updatePostApi postEntity = new updatePostApi(onLoginNextListener, this);
        updatePostApi.Params params = new updatePostApi.Params.Builder()
                .command("version")
                .os("1")
                .token(SaveCache.getToken())
                .build();

        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        // Sets a fixed base URL on this post entity, and no progress indicator is shown.
        postEntity.setBaseUrl("https://service.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void initState() {
        // KitKat up to, but not including, Lollipop only gets a translucent status bar. Lollipop
        // and later draw a transparent status bar and lay the content out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 显示政策声明
     */
    private void showZhengCe() {
        ZhengCeDialog.Builder builder = new ZhengCeDialog.Builder();
        // Declining the policy closes the screen; accepting stores the flag in SaveCache and
        // continues through goLogin.
        builder.setCallBack(new ZhengCeDialog.OnClickCallBack() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                SaveCache.setIsShowZhengCeDialog(true);
                goLogin();
            }
        }).build(this).show();
    }

    /**
     * 去登录
     */
    private void goLogin() {
        try {
            // Blocks the calling thread for 3000 ms before opening HomeActivity. An interruption
            // is only printed, and the navigation still happens.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(AdsActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops further onTick and onFinish calls once the activity is being destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the matching request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Posted to the current thread's Looper, so the download starts after this callback
        // returns. The null check covers a dialog that was never created.
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Runs the same deferred download as doSomething, so a denied permission reaches
        // doDownLoad just as a granted one does.
        new Handler().post(() -> {
            if (updateDialog != null) {
                updateDialog.doDownLoad();
            }
        });
    }

}
