/*
 * Hooks the home module into the shared component-application interface; the startup callback does
 * nothing and getAppliaction returns null rather than an Application.
 */
package com.tordator.module_home.application;

import android.app.Application;

import com.tordator.lib_core.base.BaseApplication;
import com.tordator.lib_core.base.IComponentApplication;

public class HomeApplication implements IComponentApplication {

    @Override
    public void onCreate(BaseApplication mApplication) {
    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
