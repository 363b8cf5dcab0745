package com.dravanix.lib_core.base;

import android.app.Application;
import android.util.Log;

/**
 * 组件化 Application: runs the onCreate hook of every module that ModuleConfig lists.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        for (String name : ModuleConfig.MODULESLIST) {
            try {
                Class<?> clazz = Class.forName(name);
                // The list also names the app's own Application, which is no module hook.
                if (IComponentApplication.class.isAssignableFrom(clazz)) {
                    ((IComponentApplication) clazz.newInstance()).onCreate(this);
                }
            } catch (Exception e) {
                Log.e("BaseApplication", name, e);
            }
        }
    }
}
