/*
 * Submits a user update for the change view: the request runs on the IO scheduler, and on the main
 * thread the presenter closes the view's dialog before reporting success or the error.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.ChangeContract;
import com.tordator.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePresenter extends BasePresenter<ChangeContract.Model, ChangeContract.View> {

    public ChangePresenter(ChangeContract.Model m, ChangeContract.View v) {
        super(m, v);
    }

    public void update(String userId, RequestBody body) {
        m.update(userId, body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<UpdateUserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The dialog is hidden on both outcomes, before the result is passed on, so it
                // closes even when the error is null or the bean is null.
                v.hideDialog();
                if (e != null) {
                    v.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(UpdateUserBean updateUserBean) {
                v.hideDialog();
                if (updateUserBean != null) {
                    v.onSuccess(updateUserBean);
                }
            }
        });
    }
}
