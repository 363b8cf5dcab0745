// Stand-in for AppUpdater's IHttpManager (not served by the registry): the HTTP client a download goes through.
package com.king.app.updater.http;

import java.io.File;

public interface IHttpManager {

    /** Downloads url into file; the callback may be called on any thread. */
    void download(String url, File file, DownloadCallback callback);

    interface DownloadCallback {
        void onProgress(long progress, long total);

        void onFinish(File file);

        void onError(Exception e);
    }
}
