/*
 * Generic presenter holding one model and one view, both handed in through the constructor.
 */
package com.dravanix.lib_core.mvp.presenter;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;

//例如登陆的时候，V里面获取用户名和密码，M里面用http请求 ,P里面连接M和V。
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M m;
    protected V v;

    public BasePresenter(M m, V v) {
        this.m = m;
        this.v = v;
    }

    /**
     * Clears both references so a destroyed screen is no longer held; any later use of m or v then
     * throws.
     */
    @Override
    public void Destroy() {
        m = null;
        v = null;
    }
}
