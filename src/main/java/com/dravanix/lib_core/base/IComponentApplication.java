/*
 * Contract for per-module application classes: a creation hook receiving BaseApplication, and an
 * Application accessor.
 */
package com.dravanix.lib_core.base;

import android.app.Application;

/*
 * 统一暴露要实现的方法类
 * */
public interface IComponentApplication {
    void onCreate(BaseApplication application);

    Application getAppliaction();
}
