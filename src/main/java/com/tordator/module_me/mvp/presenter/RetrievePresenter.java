/*
 * Sends the retrieve view's password request and, on the main thread, hides the dialog and then
 * passes the UpdatePwdBean to v.getUpdatePassword or the error message to v.onError.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.RetrieveContract;
import com.tordator.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrievePresenter extends BasePresenter<RetrieveContract.Model, RetrieveContract.View> {

    public RetrievePresenter(RetrieveContract.Model m, RetrieveContract.View v) {
        super(m, v);
    }

    public void getUpdatePassword(RequestBody body) {
        // This chain puts subscribeOn before observeOn, the reverse of the other presenters, with
        // the same result: the request runs on IO and the callbacks run on the main thread.
        m.getUpdatePassword(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UpdatePwdBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                v.hideDialog();
                if (e != null) {
                    v.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(UpdatePwdBean updatePwdBean) {
                v.hideDialog();
                if (updatePwdBean != null) {
                    v.getUpdatePassword(updatePwdBean);
                }
            }
        });
    }
}
