package com.dravanix.user.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dravanix.user.BuildConfig;

/**
 * 防调试
 */
public class DebuggerUtils {
    /**
     * A release build that is debuggable has been tampered with: the app exits.
     */
    public static void checkDebuggableInNotDebugModel(Context context) {
        if (!BuildConfig.DEBUG && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
