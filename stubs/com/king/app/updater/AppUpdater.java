// Stand-in for AppUpdater (jenly1314, not served by the registry): downloads the update file and reports to its callback; it starts no installation.
package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.http.IHttpManager;
import com.king.app.updater.http.OkHttpManager;

import java.io.File;

public class AppUpdater {

    private final Context context;
    private final UpdateConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IHttpManager httpManager;
    private AppUpdateCallback callback;

    public AppUpdater(Context context, UpdateConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public AppUpdater(Context context, String url) {
        this(context, new UpdateConfig());
        config.setUrl(url);
    }

    public void setHttpManager(IHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public void setUpdateCallback(AppUpdateCallback callback) {
        this.callback = callback;
    }

    /** Downloads config's url into the app's external downloads folder (its cache folder when there is none). */
    public void start() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        String name = config.filename;
        if (name == null || name.isEmpty()) {
            String last = config.url == null ? null : Uri.parse(config.url).getLastPathSegment();
            name = last == null || last.isEmpty() ? context.getPackageName() + ".apk" : last;
        }
        // The download starts right here with no service and no notification, unlike the library,
        // whose start() runs its DownloadService and shows a progress notification unless the
        // config turns that off.
        IHttpManager manager = httpManager != null ? httpManager : OkHttpManager.getInstance();
        manager.download(config.url, new File(dir, name), new IHttpManager.DownloadCallback() {
            private int percent = -1;

            @Override
            public void onProgress(long progress, long total) {
                int now = total > 0 ? (int) (progress * 100 / total) : -1;
                boolean isChange = now != percent;
                percent = now;
                main.post(() -> {
                    if (callback != null) {
                        callback.onProgress(progress, total, isChange);
                    }
                });
            }

            @Override
            public void onFinish(File file) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onFinish(file);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        });
    }
}
