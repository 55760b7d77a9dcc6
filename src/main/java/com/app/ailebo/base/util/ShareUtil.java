/*
 * Builds share requests for a link. The two WeChat methods differ only in the scene they hand to
 * shareToWx, which wraps the link, title, description and an optional JPEG thumbnail in a webpage
 * message and returns whether the WeChat SDK accepted the send. shareQQ opens the system chooser
 * with the description and link as text, and prefers the QQ package when that package can take the
 * intent.
 */
package com.app.ailebo.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.app.ailebo.base.MyApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a link (a live room) to a WeChat chat or moments through WeChat, or with the system's
 * share sheet for QQ (whose SDK the app doesn't carry).
 */
public class ShareUtil {

    public boolean shareLinkToWx(String url, String title, String description, Bitmap thumb) {
        return shareToWx(url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public boolean shareLinkToPYQ(String url, String title, String description, Bitmap thumb) {
        return shareToWx(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareQQ(Context context, String url, String title, String description, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, description + " " + url);
        intent.setPackage("com.tencent.mobileqq");
        // When no QQ activity resolves the send, the package restriction is cleared so that the
        // chooser lists any app that takes plain text.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the given context is not an
        // activity.
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private boolean shareToWx(String url, String title, String description, Bitmap thumb, int scene) {
        // The API object is created and registered with the app's WeChat id on every share, before
        // the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApp.getContext(), MyApp.WX_APP_ID, true);
        api.registerApp(MyApp.WX_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The thumbnail is sent as JPEG bytes at quality 80.
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in the transaction string gives each request a distinct transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }
}
