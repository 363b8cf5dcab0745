/*
 * Contract with a creation hook that receives the BaseApplication and an accessor for the global
 * Application.
 */
package com.tordator.lib_core.base;

import android.app.Application;

public interface IComponentApplication {
    void onCreate(BaseApplication application);

    //获取全局Application对象
    Application getAppliaction();
}
