package com.app.ailebo.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortania.common.luban.OnCompressListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Compresses pictures before they are uploaded: each is scaled down by powers of two until its
 * longer side is at most 1280 pixels and written as a JPEG into the target folder, off the main
 * thread. The listener hears onStart, then onSuccess with each compressed file (or onError), on
 * the main thread.
 */
public class LuBanUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public void Compress(Context context, String path, String targetDir, OnCompressListener listener) {
        Compress(context, Collections.singletonList(path), targetDir, listener);
    }

    public void Compress(Context context, List<String> paths, String targetDir, OnCompressListener listener) {
        listener.onStart();
        Observable.fromIterable(paths)
                .map(path -> compress(path, targetDir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    private static File compress(String path, String targetDir) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dir = new File(targetDir);
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return file;
    }
}
