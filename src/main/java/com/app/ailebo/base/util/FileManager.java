package com.app.ailebo.base.util;

import android.content.Context;
import android.net.Uri;

import com.app.ailebo.base.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its files: compressed pictures, the output of a photo crop, the chat's badges.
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

    /**
     * The picture of a badge of the room's chat ("host", "assistant") as a file, copied from the
     * app's assets (level/NAME.png) at its first use.
     */
    public static String getLevelImg(Context context, String name) {
        File file = new File(new File(context.getFilesDir(), "level"), name + ".png");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open("level/" + name + ".png");
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }
}
