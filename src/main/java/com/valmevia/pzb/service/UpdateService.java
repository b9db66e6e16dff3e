/*
 * Downloads a file from the URL passed in the start intent, writes it to a fixed file in internal
 * storage, and then opens the system package installer on it. onStartCommand only starts the
 * asynchronous request. The OkHttp callback writes the file, calls install() and stops the
 * service. Every path stops the service: a missing URL, a network failure, an HTTP error, or a
 * finished download.
 */
package com.valmevia.pzb.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本: fetches the APK named by the extra "url" into the app's files folder, then
 * opens the installer on it.
 */
public class UpdateService extends Service {
    private static final String TAG = "UpdateService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, so both null cases mean there
        // is nothing to download.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.equals("")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Fixed name, so each download replaces the file left by the previous one.
        final File apkFile = new File(getFilesDir(), "pzb.apk");
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread, not on the
        // main thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "下载失败: " + e.getMessage());
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error status stops here, so an error page is never written out as the
                // APK.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "下载失败: " + response.code());
                    response.close();
                    stopSelf();
                    return;
                }
                InputStream in = response.body().byteStream();
                // Opening the stream truncates any existing pzb.apk before the new bytes are
                // written.
                FileOutputStream out = new FileOutputStream(apkFile);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closing in finally releases the file and the connection even if a read
                    // fails; the IOException then reaches OkHttp and install is skipped.
                    out.close();
                    response.close();
                }
                // Reached only after the copy loop finished and the file was closed, so the
                // installer sees the complete file.
                install(apkFile);
                stopSelf();
            }
        });
        // NOT_STICKY: if the process is killed during a download, the system does not restart the
        // service.
        return START_NOT_STICKY;
    }

    /**
     * 安装下载的APK
     */
    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the activity is started from a Service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a file: URI passed to another app throws FileUriExposedException.
            // The file is shared through the FileProvider authority instead, with read permission
            // granted in the next line.
            uri = FileProvider.getUriForFile(this, "com.valmevia.pzb.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
