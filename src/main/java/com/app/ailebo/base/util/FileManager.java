package com.app.ailebo.base.util;

import android.content.Context;
import android.net.Uri;

import com.app.ailebo.base.MyApp;

import java.io.File;

/**
 * Where the app keeps its files: compressed pictures and the output of a photo crop.
 */
public class FileManager {

    /** The folder compressed pictures are written to (made when missing). */
    public static String getImageCompressPath() {
        File dir = new File(MyApp.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A new file for a cropped picture. */
    public static Uri getImageUri(Context context) {
        File dir = new File(context.getCacheDir(), "crop");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
    }
}
