/*
 * Lifecycle contract for presenters: BaseActivity and BaseFragment call Destroy on teardown.
 */
package com.dravanix.lib_core.mvp.presenter;

//如果有需要通用的话，可以写在这里
public interface IPresenter {
    void Destroy();

}
