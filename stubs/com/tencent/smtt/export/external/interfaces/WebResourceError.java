// Stand-in for Tencent X5's WebResourceError: the platform's android.webkit.WebResourceError as X5 hands it to clients.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
