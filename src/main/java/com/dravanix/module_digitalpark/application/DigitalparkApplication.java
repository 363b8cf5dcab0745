/*
 * Component hook for the digital park module that supplies no Application instance and does no
 * work when the host calls onCreate.
 */
package com.dravanix.module_digitalpark.application;

import android.app.Application;

import com.dravanix.lib_core.base.BaseApplication;
import com.dravanix.lib_core.base.IComponentApplication;

public class DigitalparkApplication  implements IComponentApplication {



     @Override
    public Application getAppliaction() {

        return null;
    }

    @Override
    public void onCreate(BaseApplication application) {

    }
}
