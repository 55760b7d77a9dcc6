/*
 * Shows the web page named by the "url" intent extra inside a MyWebNoScollView under a title bar.
 * The view's title callback copies each page title into the bar and shows the close button only
 * while the page has back history. The back key and the left title-bar image step back through
 * that history and close the screen once none remains, while the close image closes it at once.
 */
package com.app.ailebo.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ailebo.R;
import com.app.ailebo.base.view.webview.MyWebNoScollView;

public class BaseWebActivity extends BaseActivity {
    @BindView(R.id.agreement_webview)
    MyWebNoScollView agreementWebview;
    @BindView(R.id.titlebar_img_left)
    ImageView titlebarImgLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.titlebar_img_close)
    ImageView titlebarImgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // Binding has to follow setContentView, because the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            agreementWebview.loadUrl(url);
        }

        agreementWebview.setCallBack(new MyWebNoScollView.CallBack() {
            @Override
            public void getTitle(String mTitle) {
                titlebarTvCenter.setText(mTitle);
                // Checked on every title update, so the close button appears after the first
                // in-page navigation and hides again once the first page is back.
                if (agreementWebview.getWebView().canGoBack()) {
                    titlebarImgClose.setVisibility(View.VISIBLE);
                } else {
                    titlebarImgClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void goLabel(String mLabel) {

            }
        });

        agreementWebview.setDownLoadCallBack(new MyWebNoScollView.DownLoadFinishCallBack() {
            @Override
            public void finish() {

            }

            @Override
            public void progress(int progress) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here in both cases; every other key goes on to BaseActivity, which
        // handles the volume keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (agreementWebview.getWebView().canGoBack()) {
                agreementWebview.getWebView().goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.titlebar_img_left, R.id.titlebar_img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_img_left:
                if (agreementWebview.getWebView().canGoBack()) {
                    agreementWebview.getWebView().goBack();
                } else {
                    finish();
                }
                break;
            case R.id.titlebar_img_close:
                finish();
                break;
        }
    }
}
