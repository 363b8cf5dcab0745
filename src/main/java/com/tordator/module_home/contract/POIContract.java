/*
 * Minimal contract with one request for the item bean, whose result or error message goes to one
 * of two view callbacks.
 */
package com.tordator.module_home.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.bean.ItemBean;

import rx.Observable;

public interface POIContract {
    interface View extends IView {
        void onItem(ItemBean bean);

        void onError(String msg);
    }

    interface Model extends IModel {
        Observable<ItemBean> getItem();
    }
}
