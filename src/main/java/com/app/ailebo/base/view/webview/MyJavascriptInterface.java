/*
 * Turns a string action sent from web page script into native behaviour. "OpenApplyForActivity"
 * opens the anchor application screen only for a user cached as verified and not yet an anchor,
 * and otherwise shows a toast or a verification dialog. "Openwx" starts a WeChat sign-in request.
 * "Openinvite" and unknown actions do nothing beyond the logging, and data is only logged.
 */
package com.app.ailebo.base.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.app.ailebo.base.MyApp;
import com.app.ailebo.base.data.SaveCache;
import com.app.ailebo.home.personal.view.activity.ApplyForActivity;
import com.app.ailebo.home.personal.view.dialog.RealNameScheduleDialog;
import com.app.ailebo.util.LogUtilsnew;
import com.app.ailebo.wxapi.Judge_vx_login;
import com.app.ailebo.wxapi.WeChatUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dortania.common.util.ToastUtil;

/**
 * Exposed to WebView JavaScript. js2android is the only method scripts can call. Scripts call it
 * on the WebView's own thread, so toasts and dialogs are posted to the main thread.
 */
public class MyJavascriptInterface {
	private Context context;
	private final Handler main = new Handler(Looper.getMainLooper());

	public MyJavascriptInterface(Context context) {
	this.context = context;
}


	/**
	 * 必须添加这个注释
	 */
    @JavascriptInterface
	public void js2android(String action, String data){
	LogUtilsnew.e("html",""+action);
	Log.e("js2android", "action=" + action + "[" + data + "]");
	// action must be non-null: equals is called on it directly.
	if(action.equals("OpenApplyForActivity")) {

		// Only the exact cached value "1" counts as verified; null or any other value leads to
		// RealNameScheduleDialog.
		if (SaveCache.getIsShiMing()!=null&&SaveCache.getIsShiMing().equals("1")) {

			if(SaveCache.getIsZhuBo()!=null&&SaveCache.getIsZhuBo().equals("1")){
				main.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(context,"您已经是主播了!");
					}
				});
			}else {
				// Unlike the toast and dialog, this start is not posted and runs on the calling
				// thread.
				Intent intent = new Intent();
				intent.setClass(context, ApplyForActivity.class);
				context.startActivity(intent);
			}
		}else {
			main.post(new Runnable() {
				@Override
				public void run() {
					RealNameScheduleDialog scheduleDialog  = new RealNameScheduleDialog(context);
					scheduleDialog.show();
				}
			});
		}
	}else if(action.equals("Openwx")) {
			// The static flag is set before wxLogin, so it changes even when WeChat turns out to
			// be missing.
			Judge_vx_login.login_vx = 3;
			wxLogin();
		}else if(action.equals("Openinvite")) {

	}

}

	//微信登录
	private void wxLogin(){
		// If WeChat is not installed, a toast is shown and no request is sent.
		if(!WeChatUtil.isWeixinAvilible(MyApp.getContext())){
			main.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(MyApp.getContext(), "您的微信尚未安装，无法支付。请安装后重试");
				}
			});
			return;
		}

		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo is the WeChat sign-in scope that asks for the user's profile, not only
		// the basic identity.
		req.scope = "snsapi_userinfo";
		MyApp.api.sendReq(req);

	}
}
