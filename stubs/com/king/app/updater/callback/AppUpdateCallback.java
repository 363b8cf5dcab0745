// Stand-in for AppUpdater's AppUpdateCallback (not served by the registry): hears a download's progress, its file or its error, on the main thread.
package com.king.app.updater.callback;

import java.io.File;

public abstract class AppUpdateCallback {

    /** isChange: whether the whole percentage differs from the last report. */
    public abstract void onProgress(long progress, long total, boolean isChange);

    public abstract void onFinish(File file);

    public void onError(Exception e) {
    }
}
