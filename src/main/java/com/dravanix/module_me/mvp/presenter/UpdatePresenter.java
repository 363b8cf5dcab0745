/*
 * Changes a user's password: updatePwd subscribes to m.updatePassword with userId and body on io.
 * On the main thread it calls v.hideDialog, then v.onSuccess for a non-null result or v.onError
 * with the exception message.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.UpdateContract;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块-----更改密码
 */
public class UpdatePresenter extends BasePresenter<UpdateContract.Model, UpdateContract.View> {

    public UpdatePresenter(UpdateContract.Model m, UpdateContract.View mView) {
        super(m, mView);
    }

    public void updatePwd(String userId, RequestBody body) {
        // Scheduling matches the other presenters: subscribeOn puts the request on io even though
        // it comes after observeOn.
        m.updatePassword(userId, body).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<UpdatePwdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.hideDialog();
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(UpdatePwdBean updatePwdBean) {
                        v.hideDialog();
                        // A null result only triggers hideDialog, and neither onSuccess nor
                        // onError follows.
                        if (updatePwdBean != null) {
                            v.onSuccess(updatePwdBean);
                        }
                    }
                });
    }
}
