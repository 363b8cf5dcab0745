/*
 * Updates the password through the model for the update view, running the request on the IO
 * scheduler and handling its result on the main thread, where the dialog is closed before the
 * outcome is reported.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.UpdateContract;
import com.tordator.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePresenter extends BasePresenter<UpdateContract.Model,UpdateContract.View>{

    public UpdatePresenter(UpdateContract.Model m, UpdateContract.View v) {
        super(m, v);
    }

    public void updatePwd(String userId, RequestBody body) {
        // The bean arrives through onNext, and onCompleted does nothing afterwards, so all view
        // work happens in onNext or onError.
        m.updatePassword(userId, body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<UpdatePwdBean>() {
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
                    v.onSuccess(updatePwdBean);
                }
            }
        });
    }
}
