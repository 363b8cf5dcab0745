/*
 * Issues the service module's two network calls, each one building an API proxy from the shared
 * Retrofit instance and returning its Observable as is.
 */
package com.dravanix.module_service.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_service.contract.ServiceContract;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.bean.ServiceBean;

import okhttp3.RequestBody;

import rx.Observable;

public class ServiceModel extends BaseModel implements ServiceContract.Model {

    @Override
    public Observable<ServiceBean> getServiceBean(RequestBody requestBody) {
        // No scheduler is set here; the presenter picks the threads when it subscribes.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getService(requestBody);

    }

    @Override
    public Observable<ColumnListBean> getColumnListById(RequestBody requestBody) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getColumnList(requestBody);
    }

}
