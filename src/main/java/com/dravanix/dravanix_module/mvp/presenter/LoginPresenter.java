/*
 * Sends three kinds of sign-in request through the model and passes each Observable to one shared
 * subscriber. Every method therefore reports to the view the same way: the dialog is hidden, then
 * onSuccess or onError is called. Requests run on the RxJava io scheduler and results arrive on
 * the Android main thread.
 */
package com.dravanix.dravanix_module.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.dravanix_module.contract.LoginContract;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页面: password, SMS-code and WeChat sign-in all answer with a LoginBean.
 */
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {

    public LoginPresenter(LoginContract.Model m, LoginContract.View mView) {
        super(m, mView);
    }

    /**
     * 账号密码登录
     */
    public void startLogin(HashMap<String, String> map, JSONObject jsonObject) {
        // The JSON object is sent verbatim as an application/json body, and map is passed
        // alongside it unchanged.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        login(m.setLogin(map, requestBody));
    }

    /**
     * 手机验证码登录
     */
    public void validateCode(String did, RequestBody requestBody) {
        login(m.setValidateCode(did, requestBody));
    }

    /**
     * 微信登录
     */
    public void getWXToken(HashMap<String, String> map) {
        login(m.setWXToken(map));
    }

    /**
     * All three calls use this helper. subscribeOn applies wherever it sits in the chain, so the
     * network work runs on io even though observeOn comes first.
     */
    private void login(Observable<LoginBean> observable) {
        observable.observeOn(AndroidSchedulers.mainThread())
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
                        // A null body still hides the dialog but triggers no callback; a view that
                        // is already null drops the result.
                        if (v != null) {
                            v.hideDialog();
                            if (loginBean != null) {
                                v.onSuccess(loginBean);
                            }
                        }
                    }
                });
    }
}
