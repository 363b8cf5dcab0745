/*
 * Admin module's component application hook; onCreate gets the base application and does nothing,
 * and getAppliaction returns null.
 */
package com.tordator.module_admin.application;

import android.app.Application;

import com.tordator.lib_core.base.BaseApplication;
import com.tordator.lib_core.base.IComponentApplication;

public class AdminApplication implements IComponentApplication {

    @Override
    public void onCreate(BaseApplication application) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
