package com.app.ailebo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.app.ailebo.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the WeChat app, which can't be had: it looks installed to the package manager (its package
 * with the signature the served SDK checks), takes the auth requests the app's SDK starts it with,
 * and answers as WeChat does, opening the app's WXEntryActivity with the answer in the SDK's intent
 * form.
 */
public final class WeChat {
    private static final String PACKAGE = "com.tencent.mm";

    private WeChat() {
    }

    public static void install() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        String signature = ReflectionHelpers.getStaticField(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        info.signatures = new Signature[]{new Signature(signature)};
        // where WeChat takes payment requests, as its package tells the SDK
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The auth request the app last sent to WeChat, or null. */
    public static SendAuth.Req takeAuthRequest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                return new SendAuth.Req(intent.getExtras());
            }
        }
        return null;
    }

    /** The payment request the app last sent to WeChat, or null (WeChat never answers one here). */
    public static PayReq takePayRequest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                PayReq req = new PayReq();
                req.fromBundle(intent.getExtras());
                return req;
            }
        }
        return null;
    }

    /** The share request the app last sent to WeChat, or null. */
    public static SendMessageToWX.Req takeShareRequest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(intent.getExtras());
                return req;
            }
        }
        return null;
    }

    /** The user agreed in WeChat: WeChat opens WXEntryActivity with an auth code. */
    public static Activity answerAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return answer(resp);
    }

    private static Activity answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, PACKAGE));
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
