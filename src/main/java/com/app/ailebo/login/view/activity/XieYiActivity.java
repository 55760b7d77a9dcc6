/*
 * Shows one of two policy pages in a WebView, chosen by the "title" intent extra, which is also
 * used as the title-bar text. The privacy-policy title "隐私政策" loads one page, and any other title
 * loads the other.
 */
package com.app.ailebo.login.view.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ailebo.R;
import com.app.ailebo.base.BaseActivity;

public class XieYiActivity extends BaseActivity {
    @BindView(R.id.h5_coin_webview)
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        // Callers must pass the "title" extra, because it is dereferenced by the comparison below.
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);
        // Bound after setContentView so that webView can be found in the inflated layout.
        ButterKnife.bind(this);
        WebSettings webSettings=webView.getSettings();
        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        // The match must be exact. Any other string, such as "服务协议", falls through to the general
        // policy page.
        if (title.equals("隐私政策")){
            webView.loadUrl("http://www.app-host.example/policy_ys.html");
        }else {
            webView.loadUrl("http://www.app-host.example/policy.html");
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebChromeClient());


    }
}
