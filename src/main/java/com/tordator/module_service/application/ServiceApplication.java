/*
 * Service module's component hook for the core application: onCreate does nothing and
 * getAppliaction returns null.
 */
package com.tordator.module_service.application;

import android.app.Application;

import com.tordator.lib_core.base.BaseApplication;
import com.tordator.lib_core.base.IComponentApplication;

public class ServiceApplication implements IComponentApplication {

    @Override
    public void onCreate(BaseApplication application) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
