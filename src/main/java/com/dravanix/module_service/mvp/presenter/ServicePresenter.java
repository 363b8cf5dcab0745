/*
 * Runs the model's requests on the io scheduler and delivers results to the view on the Android
 * main thread. getService passes the overview into onSuccess. getColumnList passes each provider
 * page into getColumnListById, or a failure message into onError.
 */
package com.dravanix.module_service.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_service.contract.ServiceContract;
import com.dravanix.user.bean.ColumnListBean;
import com.dravanix.user.bean.ServiceBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServicePresenter extends BasePresenter<ServiceContract.Model, ServiceContract.View> {

    private final static String TAG = ServicePresenter.class.getName();

    public ServicePresenter(ServiceContract.Model m, ServiceContract.View v) {
        super(m, v);
    }

    public void getService(RequestBody requestBody) {

        // subscribeOn(io) moves the request off the main thread wherever it sits in the chain, and
        // observeOn(mainThread) makes onNext run where views may be touched. Only onNext calls the
        // view here; onError calls nothing on it.
        m.getServiceBean(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ServiceBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ServiceBean serviceBean) {
                v.onSuccess(serviceBean);
            }
        });
    }

    public void getColumnList(RequestBody requestBody) {

        // Each response goes to the view, which appends it to the provider list, and a failure
        // to its onError. Page bookkeeping is left to the caller.
        m.getColumnListById(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ColumnListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                v.onError(e.getMessage());
            }

            @Override
            public void onNext(ColumnListBean columnListBean) {
                v.getColumnListById(columnListBean);
            }
        });
    }
}
