/*
 * Runs the account screen's two requests, a phone code and an account lookup, each subscribed on
 * the IO scheduler with results observed on the main thread and routed to separate view callbacks,
 * while errors from both share v.onError.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.AccountContract;
import com.tordator.user.bean.AccountBean;
import com.tordator.user.bean.CodeBean;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountPresenter extends BasePresenter<AccountContract.Model, AccountContract.View> {

    public AccountPresenter(AccountContract.Model m, AccountContract.View v) {
        super(m, v);
    }

    public void getCode(String phone) {
        // The request starts at subscribe; subscribeOn places it on an IO thread regardless of its
        // spot in the chain, and the earlier observeOn returns each callback to the main thread.
        m.getCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CodeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            // getMessage can be null for exceptions built without a message, and
                            // then the view receives null.
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        // A null bean is dropped, so the view gets neither onCode nor an error for
                        // it.
                        if (codeBean != null) {
                            v.onCode(codeBean);
                        }
                    }
                });
    }

    public void getAccount(String userId, HashMap<String, String> map) {
        m.getAccount(userId, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AccountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(AccountBean accountBean) {
                        if (accountBean != null) {
                            v.onAccount(accountBean);
                        }
                    }
                });
    }
}
