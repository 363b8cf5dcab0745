// Stand-in for Tencent X5's WebResourceRequest: the platform's android.webkit.WebResourceRequest as X5 hands it to clients.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
