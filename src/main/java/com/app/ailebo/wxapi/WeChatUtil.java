/*
 * Reports whether the package com.tencent.mm is installed: getPackageInfo succeeds for it, or
 * throws NameNotFoundException, which becomes false.
 */
package com.app.ailebo.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeChatUtil {

    /** Whether WeChat is installed on the phone. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
