/*
 * Runs the two model requests on the IO scheduler and delivers results on the Android main thread,
 * passing them to the view: a service overview goes to onSuccess, a provider page to
 * getColumnListById. The two requests differ on failure: only getService reports errors to the
 * view, while getColumnList just logs them. The Subscription returned by each subscribe is
 * discarded, so these methods give no way to cancel a request.
 */
package com.tordator.module_service.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_service.contract.ServiceContract;
import com.tordator.user.bean.ColumnListBean;
import com.tordator.user.bean.ServiceBean;
import com.tordator.user.util.LogUtil;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServicePresenter extends BasePresenter<ServiceContract.Model, ServiceContract.View> {

    private static final String TAG = ServicePresenter.class.getName ();

    public ServicePresenter(ServiceContract.Model model, ServiceContract.View view) {
        super ( model, view );
    }

    public void getService(RequestBody jsonObject) {

        // subscribeOn moves the network call to an IO thread and observeOn moves the callbacks to
        // the main thread, where the view may touch its widgets; their order in the chain does not
        // change that.
        m.getServiceBean ( jsonObject )
                .observeOn ( AndroidSchedulers.mainThread () )
                .subscribeOn ( Schedulers.io () )
                .subscribe ( new Observer<ServiceBean> () {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.onError ( e.getMessage () );
                    }

                    @Override
                    public void onNext(ServiceBean serviceBean) {

                        v.onSuccess ( serviceBean );
                    }
                } );
    }

    public void getColumnList(RequestBody jsonObject){
        m.getColumnListById ( jsonObject )
                .observeOn ( AndroidSchedulers.mainThread () )
                .subscribeOn ( Schedulers.io () )
                .subscribe ( new Observer<ColumnListBean> () {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed page only logs; the view gets no callback, so its list and
                    // visibility stay as they were.
                    @Override
                    public void onError(Throwable e) {

                        LogUtil.d ( TAG,e.getMessage () );
                    }

                    @Override
                    public void onNext(ColumnListBean columnListBean) {
                        v.getColumnListById ( columnListBean );
                    }
                } );

    }
}
