/*
 * Submits a profile change: update subscribes to m.update on io. On the main thread it calls
 * v.hideDialog on any emission or error, then v.onSuccess for a non-null result or v.onError with
 * the exception message.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.ChangeContract;
import com.dravanix.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------更改信息页面
 */
public class ChangePresenter extends BasePresenter<ChangeContract.Model, ChangeContract.View> {

    public ChangePresenter(ChangeContract.Model m, ChangeContract.View mView) {
        super(m, mView);
    }


    public void update(String userId, RequestBody body) {
        m.update(userId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UpdateUserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.hideDialog();
                        // e.getMessage may be null, so v.onError can receive null.
                        v.onError(e.getMessage());

                    }

                    @Override
                    public void onNext(UpdateUserBean updateUserBean) {
                        // hideDialog runs before the null check, so a null bean triggers it with
                        // no other v call after it.
                        v.hideDialog();
                        if (updateUserBean != null) {
                            v.onSuccess(updateUserBean);
                        }
                    }
                });


    }
}
