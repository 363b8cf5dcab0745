// Stand-in for Tencent X5's SslErrorHandler: answers the platform's android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
