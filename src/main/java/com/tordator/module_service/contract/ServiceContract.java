/*
 * Pairs the MVP roles for the service screen: Model returns Rx Observables for the service
 * overview and the paged provider column, and View receives each result, with getColumnListById
 * acting as the column-list callback.
 */
package com.tordator.module_service.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.bean.ColumnListBean;
import com.tordator.user.bean.ServiceBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface ServiceContract {

    interface Model extends IModel {

        Observable<ServiceBean> getServiceBean(RequestBody jsonObject);

        Observable<ColumnListBean> getColumnListById(RequestBody jsonObject);
    }

    interface View extends IView {

        void onSuccess(ServiceBean serviceBean);

        void getColumnListById(ColumnListBean columnListBean);

        void onError(String message);

    }
}
