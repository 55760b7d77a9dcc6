package com.app.ailebo.wxapi;

import android.content.Context;

import com.app.ailebo.base.MyApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayUtil {

    /** The WeChat api through which a screen sends its payment requests (PayReq). */
    public static IWXAPI createPay(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyApp.WX_APP_ID);
        api.registerApp(MyApp.WX_APP_ID);
        return api;
    }
}
