/*
 * Holds the model and view given at construction; Destroy nulls both so the presenter stops
 * referencing them once the page is destroyed.
 */
package com.tordator.lib_core.mvp.presenter;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter{
    protected M m;
    protected V v;

    public BasePresenter(M m, V v) {
        this.m = m;
        this.v = v;
    }
    @Override
    public void Destroy() {
        m=null;
        v=null;
    }
}
