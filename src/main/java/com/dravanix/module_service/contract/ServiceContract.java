/*
 * Pairs the service screen's model and view: the model returns Rx Observables for the service
 * overview and for a column's content list, and the view receives each result or an error message.
 */
package com.dravanix.module_service.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.bean.ServiceBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface ServiceContract {
    interface Model extends IModel{
        Observable<ServiceBean> getServiceBean(RequestBody requestBody);

        Observable<ColumnListBean> getColumnListById(RequestBody requestBody);
    }

    interface View extends IView{
        void onSuccess(ServiceBean serviceBean);

        void getColumnListById(ColumnListBean columnListBean);

        void onError(String error);
    }
}
