/*
 * Hooks BaseFragment calls from onCreateView, in order: onLayout, setDagger, findViewById, init,
 * initData.
 */
package com.dravanix.lib_core.mvp.view.fragment;

import android.view.View;

public interface IFragment {
    int onLayout();
    void setDagger();
    void findViewById(View view);
    void init();
    void initData();
}
