/*
 * Runs the password-retrieval check: getUpdatePassword subscribes to m.getUpdatePassword with the
 * given body. On the main thread it calls v.hideDialog, then passes a non-null UpdatePwdBean to
 * v.getUpdatePassword or the error message to v.onError.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.RetrieveContract;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------找回密码校验
 */
public class RetrievePresenter extends BasePresenter<RetrieveContract.Model, RetrieveContract.View> {


    public RetrievePresenter(RetrieveContract.Model m, RetrieveContract.View mView) {
        super(m, mView);
    }

    /**
     * 检查更新密码
     *
     * @param requestBody
     */
    public void getUpdatePassword(RequestBody requestBody) {
        // Here subscribeOn comes before observeOn, the reverse of the other presenters, with the
        // same effect: the request runs on io and the callbacks run on the main thread.
        m.getUpdatePassword(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePwdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.hideDialog();
                        // Throwable.getMessage can return null, so v.onError may receive null.
                        v.onError(e.getMessage());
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
