/*
 * Runs the app's startup screen. On first launch it shows ZhengCeDialog, and only after the right
 * button is pressed does it initialise the SDK, save the flag and check for updates; on later
 * launches it does these at once. The update response either shows UpdateDialog or calls goLogin,
 * which requests start ads. getAdsDataListener then opens HomeActivity, with AdsActivity stacked
 * on top when an ad exists. A launch URI carrying liveid=1 fills mUrl and liveid, which are
 * forwarded to HomeActivity on every path to home.
 */
package com.app.ailebo.splash.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;
import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.base.util.StringUtil;
import com.app.ailebo.base.view.ZhengCeDialog;
import com.app.ailebo.home.HomeActivity;
import com.app.ailebo.home.view.UpdateDialog;
import com.app.ailebo.util.LogUtilsnew;
import com.dortania.netdata.Api.BaseResultEntity;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetAdsPostApi;
import com.dortania.netdata.postapi.updatePostApi;
import com.dortania.netdata.responsedata.AdsResourcesResponse;
import com.dortania.netdata.responsedata.UpdateResponseData;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class SplashActivity extends BaseActivity {

    /**
     * Kept as a field so needPermission and the request code 100 permission callbacks can start
     * the download on the dialog that is showing; it stays null until an update dialog is built.
     */
    private UpdateDialog updateDialog;
    /**
     * Set only when the launch URI has liveid equal to "1", and null otherwise; each path to
     * HomeActivity passes them as the "Liveidtype" and "url" extras only in that case.
     */
    private String mUrl,liveid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initState();
        // The SDK start and update check wait until ZhengCeDialog is accepted; the saved flag
        // makes later launches take the else branch.
        if (!SaveCache.isShowZhengCeDialog()){
            showZhengCe();
        }else {
            MyApp.getInstance().initSDK();
            checkUpdate();
        }

        Uri myUri = getIntent().getData();
        if (myUri != null) {
            String scheme = myUri.getScheme();
            String host = myUri.getHost();
            int port = myUri.getPort();
            String path = myUri.getPath();
            String path1 = myUri.getEncodedPath();
            LogUtilsnew.e("id","host:"+host);
            LogUtilsnew.e("id","path:"+path);
            LogUtilsnew.e("id","path1:"+path1);
            LogUtilsnew.e("id","liveId:"+myUri.getQueryParameter("liveid"));
            // Example: a URI ending ?liveid=1&goodurl=A&item=B&tokenone=C gives mUrl
            // "A&item=B&tokenone=C"; a missing parameter is joined as the text "null".
            if("1".equals(myUri.getQueryParameter("liveid"))) {
                mUrl = myUri.getQueryParameter("goodurl") +  "&item=" + myUri.getQueryParameter("item") + "&tokenone=" + myUri.getQueryParameter("tokenone");
                liveid = myUri.getQueryParameter("liveid");
            }
        }
    }

    private void checkUpdate() {
        // The version request is sent with os "1" and the saved token; onLoginNextListener handles
        // the reply, and each of its branches ends in either the update dialog or goLogin.
        updatePostApi postEntity = new updatePostApi(onLoginNextListener, this);
        updatePostApi.Params params = new updatePostApi.Params.Builder()
                .command("version")
                .os("1")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.live-app.example/vn4.6/apis/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    private void initState() {
        // On KitKat only the translucent flag is available; Lollipop and later draw their own
        // transparent status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏背景色，不设置会使用colorPrimaryDark作为背景色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The layout flags let the splash content extend under the status bar while keeping
            // the insets stable.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

    HttpOnNextListener onLoginNextListener = new HttpOnNextListener<BaseResultEntity<UpdateResponseData>>() {
        @Override
        public void onNext(BaseResultEntity<UpdateResponseData> loginResponseData) {
            // Both the outer code 1 and the result code "1" are required; any other reply skips
            // the update and moves on to ads.
            if(loginResponseData.getCode()==1&&loginResponseData.getResult().getCode().equals("1")) {
                if (loginResponseData.getRow() != null) {
                    try {
                        String locationVersion = "1.5.2";
                        String serviceVersion = loginResponseData.getRow().getVersion();
                        // The server version is compared with the built-in "1.5.2", and only a
                        // positive result counts as newer. The dialog appears only when is_pop is
                        // "1" and a download URL is present; every other case continues to
                        // goLogin.
                        if (StringUtil.compareVersion(serviceVersion, locationVersion) > 0) {
                            if (loginResponseData.getRow().getIs_pop().equals("1")) {
                                if (!TextUtils.isEmpty(loginResponseData.getRow().getDownload_url())) {
                                    updateDialog = new UpdateDialog(SplashActivity.this, loginResponseData.getRow());
                                    updateDialog.setOnUpdateResultListener(new UpdateDialog.OnUpdateResultListener() {
                                        @Override
                                        public void onInstall() {
                                            // Installing ends the splash without opening home.
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            goLogin();
                                        }

                                        @Override
                                        public void needPermission() {
                                            // From API 23, storage writes need a runtime grant,
                                            // and its result arrives through
                                            // onRequestPermissionsResult. Below that level the
                                            // download starts directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                PermissionGen.needPermission(SplashActivity.this, 100,
                                                        new String[]{
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        }
                                                );
                                            } else {
                                                if (null != updateDialog) {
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

                } else {
                    goLogin();
                }
            }else{
                goLogin();
            }

        }

        @Override
        public void onError(int code, Throwable e) {
            // A failed version request also continues to the ad flow.
            super.onError(code, e);
            goLogin();
        }
    };

    private void showZhengCe() {
        ZhengCeDialog.Builder builder = new ZhengCeDialog.Builder();
        builder.setCallBack(new ZhengCeDialog.OnClickCallBack() {
            @Override
            public void onLeftClick() {
                // Declining closes the splash without saving the flag, so the dialog appears again
                // on the next launch.
                finish();
            }

            @Override
            public void onRightClick() {
                // This follows the same order as the else branch in onCreate: the SDK is started
                // before the update check, and the flag is saved so the dialog is skipped next
                // time.
                MyApp.getInstance().initSDK();
                SaveCache.setIsShowZhengCeDialog(true);
                checkUpdate();
            }
        }).build(this).show();
    }

    /**
     * Only starts the ad request; the choice of the next screen is made in getAdsDataListener.
     */
    private void goLogin() {
        getAdsData();
    }

    /**
     * Used when the ad request fails or returns a non-1 code. finish removes the splash from the
     * back stack.
     */
    private void goHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        if (liveid != null && liveid.equals("1")) {
            intent.putExtra("Liveidtype", liveid);
            intent.putExtra("url", mUrl);
        }
        startActivity(intent);
        finish();
    }

    private void getAdsData() {
        // Requests ads of type "start" with the saved token; getAdsDataListener handles the reply.
        GetAdsPostApi postEntity = new GetAdsPostApi(getAdsDataListener, this);
        GetAdsPostApi.Params params = new GetAdsPostApi.Params.Builder()
                .command("watchlivelist")
                .type("start")
                .token(SaveCache.getToken())
                .build();
        postEntity.setBuild(params);
        postEntity.setShowProgress(false);
        postEntity.setBaseUrl("https://api.live-app.example/vn4.6/app-api/");
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(postEntity);
    }

    HttpOnNextListener getAdsDataListener = new HttpOnNextListener<BaseResultEntity<List<AdsResourcesResponse>>>() {
        @Override
        public void onNext(BaseResultEntity<List<AdsResourcesResponse>> resultEntity) {
            if(resultEntity.getCode()==1){
                // With an ad available, open home with the ad on top; otherwise go straight to home
                if(resultEntity.getResult().getCode().equals("1")&&resultEntity.getRow()!=null&&resultEntity.getRow().size()>0){
                    Intent intent_index = new Intent(SplashActivity.this, HomeActivity.class);
                    if (liveid != null && liveid.equals("1")) {
                        intent_index.putExtra("Liveidtype", liveid);
                        intent_index.putExtra("url", mUrl);
                    }
                    // Only the first ad in the list is passed. startActivities puts the last
                    // intent on top, so AdsActivity appears first and going back lands on
                    // HomeActivity.
                    Intent intent_Advertisement = new Intent(SplashActivity.this, AdsActivity.class);
                    intent_Advertisement.putExtra("data",resultEntity.getRow().get(0));
                    Intent intent[] = new Intent[]{
                            intent_index,
                            intent_Advertisement
                    };
                    startActivities(intent);
                    finish();
                }else{
                    try
                    {
                        // With no ad to show, the calling thread pauses for 3000 ms before home is
                        // opened, which keeps the splash visible for that time.
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this,HomeActivity.class);
                    if (liveid != null && liveid.equals("1")) {
                        intent.putExtra("Liveidtype", liveid);
                        intent.putExtra("url", mUrl);
                    }
                    startActivity(intent);
                    finish();
                }
            }else{
                goHome();
            }
        }

        @Override
        public void onError(int code, Throwable e) {
            super.onError(code, e);
            // Logs a fixed message and then falls back to opening home.
            LogUtilsnew.d("","\u83b7\u53d6\u76f4\u64ad\u95f4\u4eba\u6570\u5931\u8d25");
            goHome();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen sends the result to whichever method below is annotated with the matching
        // request code, 100, for success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // The no-argument Handler posts to the current thread's looper, so the download runs after
        // this callback returns.
        Handler handler = new Handler();
        handler.post(() -> {
            if (null != updateDialog) {
                updateDialog.doDownLoad();
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Runs the same download step as doSomething, provided the dialog exists.
        Handler handler = new Handler();
        handler.post(() -> {
            if (null != updateDialog) {
                updateDialog.doDownLoad();
            }
        });
    }

}
