/*
 * A Model/View pair for one argument-free item request: the model yields an ItemBean Observable,
 * and the view gets the bean or an error message.
 */
package com.dravanix.module_home.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.ItemBean;

import rx.Observable;

public interface POIContract {
    interface Model extends IModel {
        Observable<ItemBean> getItem();
    }
    interface View extends IView{
       void onItem(ItemBean data);
       void onError(String error);
    }
}
