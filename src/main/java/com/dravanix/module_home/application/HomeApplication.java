/*
 * Implements the module's IComponentApplication hook with an onCreate that does nothing and a
 * getAppliaction that returns null.
 */
package com.dravanix.module_home.application;

import android.app.Application;

import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.base.IComponentApplication;

public class HomeApplication implements IComponentApplication {
    @Override
    public void onCreate(BaseApplication application) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
