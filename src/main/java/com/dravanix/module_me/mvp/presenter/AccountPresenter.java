/*
 * Drives the account security page with two separate requests: getCode asks for a verification
 * code for a mobile number, and getAccount loads account data for a token plus a map. Each
 * subscribes to the matching m call on the io scheduler, receives results on the main thread and
 * forwards only non-null beans to v.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.AccountContract;
import com.dravanix.user.bean.AccountBean;
import com.dravanix.user.bean.CodeBean;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------账号安全页面
 */
public class AccountPresenter extends BasePresenter<AccountContract.Model, AccountContract.View> {
    public AccountPresenter(AccountContract.Model m, AccountContract.View mView) {
        super(m, mView);


    }


    /**
     * 获取验证码
     *
     * @param mobile
     */
    public void getCode(String mobile) {
        // The request runs on io whatever subscribeOn's place in the chain, and observeOn makes
        // onNext, and so v.onCode, run on the main thread.
        m.getCode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        if (codeBean != null) {
                            v.onCode(codeBean);
                        }
                    }
                });


    }

    /**
     * 获取账户信息
     */
    public void getAccount(String token, HashMap<String, String> map) {
        // The token and map pass through unchanged, and each call starts a fresh subscription, so
        // calling twice sends two requests.
        m.getAccount(token, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AccountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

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
