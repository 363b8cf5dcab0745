/*
 * Sends a verification request, an id string plus a prepared body, through the model. The result
 * comes back on the main thread: the dialog is hidden, then onValidateCode gets the LoginBean or
 * onError gets the failure message.
 */
package com.dravanix.dravanix_module.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.dravanix_module.contract.PhoneContract;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定手机号页面
 */
public class PhonePresenter extends BasePresenter<PhoneContract.Model, PhoneContract.View> {

    public PhonePresenter(PhoneContract.Model m, PhoneContract.View mView) {
        super(m, mView);
    }

    /**
     * 验证手机验证码并绑定
     */
    public void validateCode(String did, RequestBody requestBody) {
        // The caller builds the RequestBody; this presenter adds no fields or headers to it.
        m.setValidateCode(did, requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (v != null) {
                            v.hideDialog();
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (v != null) {
                            v.hideDialog();
                            // A null LoginBean hides the dialog but skips onValidateCode; a null
                            // view drops the result entirely.
                            if (loginBean != null) {
                                v.onValidateCode(loginBean);
                            }
                        }
                    }
                });
    }
}
