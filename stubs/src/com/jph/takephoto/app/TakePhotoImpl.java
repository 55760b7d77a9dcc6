/*
 * Remembers the output file and crop settings of the last pick until onActivityResult answers the
 * listener, and keeps them across activity recreation through onSaveInstanceState and onCreate. A
 * failure reports a result whose picture has no path.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for TakePhoto (not served): asks the camera (ACTION_IMAGE_CAPTURE, into the given file
 * through the app's FileProvider)
 * or the gallery (ACTION_PICK) for a picture through the activity, and on its answer hands the
 * picture's file to the listener: a gallery picture is copied into the app's cache, a crop keeps
 * the largest centred part of the crop's ratio and is written to the given file. What doesn't
 * decode as a picture fails.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int RC_PICK = 1001;
    static final int RC_CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        onPickFromGalleryWithCrop(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, RC_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        // the camera writes through the app's FileProvider (<package>.fileprovider), as a file:// address can't be handed out
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPutUri.getPath()));
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), RC_CAPTURE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under other request codes are left to the activity.
        if (requestCode != RC_PICK && requestCode != RC_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        boolean camera = requestCode == RC_CAPTURE;
        TImage.FromType from = camera ? TImage.FromType.CAMERA : TImage.FromType.OTHER;
        // A gallery answer without data leaves source null, so open() throws and the pick fails.
        Uri source = camera ? outPutUri : data == null ? null : data.getData();
        try {
            File file;
            // Unlike TakePhoto, which opens a crop screen (its own or the system's, as withOwnCrop
            // picks), this stub crops at once and ignores withOwnCrop. A 4000×3000 picture at 1:1
            // gives width min(4000, 3000) = 3000 and height 3000, cut from x = 1000.
            if (cropOptions != null) {
                file = crop(source, cropOptions, new File(outPutUri.getPath()));
            } else if (camera) {
                file = new File(outPutUri.getPath());
            } else {
                file = copy(source);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            if (bounds.outWidth <= 0) {
                throw new IOException("not a picture");
            }
            listener.takeSuccess(TResult.of(TImage.of(file.getAbsolutePath(), from)));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(TImage.of(null, from)), e.getMessage());
        }
    }

    private File copy(Uri source) throws IOException {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = open(source); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File crop(Uri source, CropOptions options, File target) throws IOException {
        Bitmap bitmap;
        try (InputStream in = open(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.getAspectX() > 0 && options.getAspectY() > 0) {
            width = Math.min(width, height * options.getAspectX() / options.getAspectY());
            height = Math.min(height, width * options.getAspectY() / options.getAspectX());
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return target;
    }

    private InputStream open(Uri source) throws IOException {
        InputStream in = source == null ? null : activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("no picture");
        }
        return in;
    }
}
