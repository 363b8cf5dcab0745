/*
 * Forwards debug and error lines to android.util.Log under the caller's tag.
 */
package com.dravanix.user.util;

import android.util.Log;

/**
 * 日志工具: accepts a null message.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
