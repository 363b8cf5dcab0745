/*
 * Component hook for the service module whose onCreate does nothing and whose getAppliaction
 * returns null.
 */
package com.dravanix.module_service.application;

import android.app.Application;

import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.base.IComponentApplication;

public class ServiceApplication implements IComponentApplication {
    @Override
    public void onCreate(BaseApplication application) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
