/*
 * Shows the cancellation agreement in a WebView, reusing the shared agreement layout. onCreate
 * sets the title bar, binds the views, enables JavaScript and loads the fixed page. It then turns
 * off local file access and attaches a plain WebChromeClient.
 */
package com.app.ailebo.home.personal.view.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;

/**
 * The account cancellation agreement, a web page shown as the other agreements are (XieYiActivity).
 */
public class ZhuXiaoXieYiActivity extends BaseActivity {
    @BindView(R.id.h5_coin_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        getTitleBar().setTitle("注销协议");
        ButterKnife.bind(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://www.app-host.example/policy_zx.html");
        // These three settings stop the WebView from reading local files, including reads made
        // from file: pages.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
