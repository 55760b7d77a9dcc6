/*
 * Offers an update in a dialog that back presses and outside touches cannot close. The update
 * button only asks the listener for the permission, and doDownLoad then fetches download_url on a
 * new thread into the app's external downloads folder and installs the file from the main thread.
 * A failed download, the cancel button and the hand-off to the installer each dismiss the dialog
 * and tell the listener. doDownLoad uses the views found in onCreate, so it works only after the
 * dialog has been shown.
 */
package com.app.ailebo.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ailebo.R;
import com.dortania.common.util.ToastUtil;
import com.dortania.netdata.responsedata.UpdateResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers a newer version. "Update" asks the host for the storage permission (needPermission), which
 * then calls doDownLoad: the file at download_url is saved and handed to the system installer.
 * "Cancel" closes the dialog and the app goes on.
 */
public class UpdateDialog extends Dialog {

    public interface OnUpdateResultListener {
        void onInstall();

        void onCancel();

        void needPermission();
    }

    private final UpdateResponseData data;
    private OnUpdateResultListener listener;
    private ProgressBar progress;
    private Button update;

    public UpdateDialog(Context context, UpdateResponseData data) {
        super(context, R.style.common_dialog);
        this.data = data;
    }

    public void setOnUpdateResultListener(OnUpdateResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // With the dialog not cancelable, only its two buttons can close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_update_version)).setText("发现新版本 " + data.getVersion());
        progress = findViewById(R.id.pb_update);
        update = findViewById(R.id.btn_update);
        // The button does not download itself; the download starts only when the host calls
        // doDownLoad after needPermission.
        update.setOnClickListener(v -> {
            if (listener != null) {
                listener.needPermission();
            }
        });
        findViewById(R.id.btn_update_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /** Downloads the new version, then opens the installer with it. */
    public void doDownLoad() {
        // The button is disabled so that a second tap cannot start a second download into the same
        // file.
        update.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        final File apk = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Results are posted to the main thread, where the toast, the dismissal and startActivity
        // run.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                download(data.getDownload_url(), apk);
                // install runs only after download returned without an exception, that is, after
                // the whole body was written.
                main.post(() -> install(apk));
            } catch (IOException e) {
                // Any IOException, including an unsuccessful HTTP status, ends with a toast, the
                // dismissal and onCancel.
                main.post(() -> {
                    ToastUtil.showToast(getContext(), "下载失败");
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
            }
        }).start();
    }

    private void download(String url, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A failing status turns into an IOException carrying the status code, so it takes
                // the same path as a network error.
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // read returns -1 at the end of the stream, and the loop stops at any count that
                // is not positive.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // contentLength is -1 when the server sends no length, so progress moves only
                    // when the total is known; 4 MB written out of 8 MB gives 50.
                    if (total > 0) {
                        progress.setProgress((int) (done * 100 / total));
                    }
                }
            }
        }
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider", and the read-permission flag
        // lets the installer open the returned content URI.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContext().startActivity(intent);
        dismiss();
        if (listener != null) {
            listener.onInstall();
        }
    }
}
