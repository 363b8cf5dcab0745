// Stand-in for Tencent X5's ValueCallback: the answer to a callback, handed on to the platform's android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
