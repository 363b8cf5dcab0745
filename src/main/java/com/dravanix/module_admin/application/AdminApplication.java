/*
 * Registers this module with the component-application interface but does no setup: onCreate is
 * empty and getAppliaction returns null.
 */
package com.dravanix.module_admin.application;

import android.app.Application;

import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.base.IComponentApplication;

public class AdminApplication implements IComponentApplication{

    @Override
    public Application getAppliaction() {
        return null;
    }

    @Override
    public void onCreate(BaseApplication application) {

    }
}
