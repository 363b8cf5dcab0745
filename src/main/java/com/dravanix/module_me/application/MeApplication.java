/*
 * Per-module application hook. Its onCreate does nothing, and getAppliaction returns null, so
 * callers get no Application from it.
 */
package com.dravanix.module_me.application;

import android.app.Application;

import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.base.IComponentApplication;

public class MeApplication implements IComponentApplication {
    @Override
    public void onCreate(BaseApplication application) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
