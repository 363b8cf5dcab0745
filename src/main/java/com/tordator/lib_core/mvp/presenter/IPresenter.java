/*
 * Single teardown hook that BaseActivity and BaseFragment call from onDestroy.
 */
package com.tordator.lib_core.mvp.presenter;

public interface IPresenter {

    void Destroy();//页面销毁时调用
}
