package com.dravanix.testsupport;

import com.dravanix.dravanix_module.application.MainApplication;

/**
 * The app in its test host. Robolectric ends every test with Application.onTerminate, which a phone
 * never calls and which MainApplication answers with System.exit: the host's call is left out.
 * Robolectric makes a new application for every test in one JVM, while ARouter initialises once and
 * keeps the first one for its navigation: each test's application takes its place.
 */
public class TestApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
