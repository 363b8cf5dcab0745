/*
 * Hooks BaseActivity calls from onCreate: onLayout first, then setDagger, init and initData.
 */
package com.dravanix.lib_core.mvp.view.activity;

//各类activity的设置规范
public interface IActivity {
    void setDagger();
    void init();
    int onLayout();
    void initData();
}
