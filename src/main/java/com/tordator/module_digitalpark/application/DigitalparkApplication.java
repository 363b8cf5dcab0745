/*
 * Component hook for this module: onCreate performs no setup and getAppliaction returns null, so
 * the module adds no application-level work.
 */
package com.tordator.module_digitalpark.application;

import android.app.Application;

import com.tordator.lib_core.base.BaseApplication;
import com.tordator.lib_core.base.IComponentApplication;

public class DigitalparkApplication implements IComponentApplication {
    @Override
    public void onCreate(BaseApplication baseApplication) {

    }

    @Override
    public Application getAppliaction() {
        return null;
    }
}
