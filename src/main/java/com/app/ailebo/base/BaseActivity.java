/*
 * Base screen for the app's activities, built on an Rx-lifecycle activity and implementing
 * IBaseView. onCreate drops duplicate launcher starts and registers the instance with the screen
 * manager, and onDestroy dismisses the loading dialog and unregisters it. Key handling, fixed font
 * scaling, a lazily built title bar and a shared loading dialog are provided to every subclass.
 * startLoading and finishLoading bracket paged list requests, choosing between the blocking dialog
 * and the refresh layout's indicators by page number and refresh flag.
 */
package com.app.ailebo.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.base.util.TitleBarUtil;
import com.app.ailebo.base.view.IBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dortania.common.loading.LoadingDialog;
import com.dortania.common.util.AppDavikActivityMgr;
import com.dortania.common.util.ToastUtil;
import com.umeng.message.PushAgent;

public class BaseActivity extends RxAppCompatActivity implements IBaseView {
   /**
    * Built on the first showLoading call and reused after that, so its message is fixed by
    * whichever overload ran first.
    */
   protected LoadingDialog loadingDialog;
    private Context mContext;
    TitleBarUtil mTitleBarUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity that is not the root of its task but was started by a MAIN/LAUNCHER intent
        // is a second copy opened from the launcher icon; it closes at once and returns before it
        // is registered with the screen manager.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        AppDavikActivityMgr.getScreenManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
            //设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));

        }
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public boolean onKeyDown(final int keycode, final KeyEvent event) {

        // Back closes the activity directly, and the volume keys step the music stream up or down.
        // Returning true for every key code reports each key as handled, so no key reaches the
        // default handling.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (keycode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FX_FOCUS_NAVIGATION_UP);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FX_FOCUS_NAVIGATION_UP);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Pins the font scale to 1.0 so the system font-size setting does not resize text; a
        // device set to 1.3 has its configuration reset to 1.0 here, and later calls that already
        // see 1.0 skip the update.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            final Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    public TitleBarUtil getTitleBar(){
        if (mTitleBarUtil == null){
            mTitleBarUtil = new TitleBarUtil(this);
        }
        return mTitleBarUtil;

    }


    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the activity is torn down.
        hideLoading();
        super.onDestroy();
        AppDavikActivityMgr.getScreenManager().removeActivity(this);
    }


    @Override
    public void showLoading() {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog.Builder().setMessage("正在加载").build(getContext());

        }
        loadingDialog.show();

    }

    public void showLoading(String msg) {
        if (loadingDialog == null){
            // msg is used only when the dialog does not exist yet; after a call to showLoading()
            // the dialog keeps "正在加载" whatever msg is passed here.
            loadingDialog = new LoadingDialog.Builder().setMessage(msg).build(getContext());

        }
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(getContext(),message);

    }

    @Override
    public Context getContext() {
        return this;
    }


    public void setText(String userInfo, TextView view){
        // Null or empty input leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(userInfo)){
            view.setText(userInfo);
        }
    }
    public void setText(String userInfo,int id, TextView view){
        // Null or empty input is formatted as an empty string into the resource's format string,
        // so the view still shows the template's fixed text.
        String temp = "";
        if (!TextUtils.isEmpty(userInfo)){
            temp = userInfo;
        }
        view.setText(getString(id,temp));
    }

    public void setText(String one,String two,int id, TextView view){
        // Each argument falls back to an empty string on its own before both fill the two-argument
        // format string.
        String oneTemp = "";
        if (!TextUtils.isEmpty(one)){
            oneTemp = one;
        }
        String twoTemp = "";
        if (!TextUtils.isEmpty(two)){
            twoTemp = two;
        }

        view.setText(getString(id,oneTemp,twoTemp));
    }

    /**
     * 开始加载
     */
    public void startLoading(int page, boolean isRefresh){
        // Only a non-refresh load of page 1 shows the blocking dialog; finishLoading called with
        // the same page and flag hides it again.
        if (isRefresh){

        }else {
            if (page == 1){
                showLoading();
            }

        }
    }



    /**
     * 结束加载
     */
    public void finishLoading(SmartRefreshLayout refreshLayout, int page, boolean isRefresh){
        // A refresh of page 1 ends the refresh and a later page ends the load-more, so a
        // non-refresh page-1 call never touches refreshLayout.
        if (isRefresh && page == 1){
            refreshLayout.finishRefresh(true);
        }else {
            if (page == 1){
                hideLoading();
            }else {
                // Reached for every page other than 1 whether or not isRefresh is set, so a
                // refresh call for page 2 also ends a load-more.
                refreshLayout.finishLoadMore(true);
            }

        }
    }
}
