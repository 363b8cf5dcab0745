/*
 * Hooks BaseFragment calls, in this order, while creating its view.
 */
package com.tordator.lib_core.mvp.view.fragment;

import android.view.View;

public interface IFragment {
    void setDagger();

    int onLayout();//布局id

    void findViewById(View view);

    void init();//初始化

    void initData();//加载数据
}
