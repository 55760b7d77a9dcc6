package com.dortania.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppPhoneMgr {

    /** Opens the dialler with the number filled in; the user places the call. */
    public static void toCallPhoneActivity(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }
}
