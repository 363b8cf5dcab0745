/*
 * Turns each request body into a Retrofit call on the API interface, created from the
 * RetrofitManager instance on every call. The returned Observables are consumed by
 * ServicePresenter, which picks the threads and subscribes.
 */
package com.tordator.module_service.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_service.contract.ServiceContract;
import com.tordator.user.bean.ColumnListBean;
import com.tordator.user.bean.ServiceBean;

import okhttp3.RequestBody;

import rx.Observable;

public class ServiceModel extends BaseModel implements ServiceContract.Model {
    @Override
    public Observable<ServiceBean> getServiceBean(RequestBody jsonObject) {
        return RetrofitManager.getInstance ().getRetrofit ().create ( API.class ).getService ( jsonObject );
    }

    @Override
    public Observable<ColumnListBean> getColumnListById(RequestBody jsonObject) {
        return RetrofitManager.getInstance ().getRetrofit ().create ( API.class ).getColumnList ( jsonObject );
    }


}
