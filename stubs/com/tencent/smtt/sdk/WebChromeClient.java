// Stand-in for Tencent X5's WebChromeClient: the X5 WebView hands the platform's WebChromeClient callbacks on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** What the page's file input asks for (callers only pass it on). */
    public abstract static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** @return true when the client will answer filePathCallback; false cancels the file input */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
