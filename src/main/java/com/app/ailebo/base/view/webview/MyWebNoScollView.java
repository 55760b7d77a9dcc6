/*
 * Stacks a WebView and a thin horizontal ProgressBar in a FrameLayout and wires the WebView's
 * clients to two optional listeners. The WebViewClient reports each URL the page navigates to
 * through CallBack.goLabel and still lets the WebView load it. The WebChromeClient reports the
 * page title to CallBack.getTitle and each progress step to DownLoadFinishCallBack, calling finish
 * whenever progress reaches 100. JavaScript and DOM storage are on, file access is off, and a
 * MyJavascriptInterface is exposed to scripts under the name "android".
 */
package com.app.ailebo.base.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a loading bar: reports the page's title (CallBack) and its loading progress
 * (DownLoadFinishCallBack), keeps links inside itself, and lets the page's script call the app
 * (window.android.js2android, MyJavascriptInterface).
 */
public class MyWebNoScollView extends FrameLayout {

    public interface CallBack {
        void getTitle(String mTitle);

        void goLabel(String mLabel);
    }

    public interface DownLoadFinishCallBack {
        void finish();

        void progress(int progress);
    }

    private final WebView webView;
    private final ProgressBar progressBar;
    private CallBack callBack;
    private DownLoadFinishCallBack downLoadCallBack;

    public MyWebNoScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Added first, so the progress bar added next draws over the top edge of the page.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp tall; at density 2.0 that is 6 px.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callBack != null) {
                    callBack.goLabel(url);
                }
                // Returning false lets the WebView load the URL itself, so navigation stays inside
                // this view and goLabel is only a notice.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callBack != null) {
                    callBack.getTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a later load reports lower progress.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                if (downLoadCallBack != null) {
                    downLoadCallBack.progress(newProgress);
                    // progress is reported before finish, so the listener has already seen 100
                    // when finish arrives.
                    if (newProgress >= 100) {
                        downLoadCallBack.finish();
                    }
                }
            }
        });
    }

    /**
     * Gives callers direct access to the inner WebView; setting its clients there would replace
     * the listeners wired in the constructor.
     */
    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setDownLoadCallBack(DownLoadFinishCallBack downLoadCallBack) {
        this.downLoadCallBack = downLoadCallBack;
    }
}
