/*
 * Loads three pieces of data for the me view, user info, coupon count and integral, each as a
 * separate request on the IO scheduler whose result is observed on the main thread and passed to
 * its own view callback. The three calls are independent and may finish in any order, and any of
 * them can report through the shared v.onError.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.MeContract;
import com.tordator.user.bean.IntegrationBean;
import com.tordator.user.bean.UserBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MePresenter extends BasePresenter<MeContract.Model, MeContract.View> {

    public MePresenter(MeContract.Model m, MeContract.View v) {
        super(m, v);
    }

    public void getUserInfo(String userId) {
        // observeOn before subscribeOn still works: subscribeOn affects the subscription upstream
        // wherever it appears, so the request runs on IO and the callbacks on the main thread.
        m.getUserInfo(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<UserBean>() {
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
            public void onNext(UserBean userBean) {
                if (userBean != null) {
                    v.getUserInfo(userBean);
                }
            }
        });
    }

    public void getCountCoupon(String userId) {
        m.getCountCoupon(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<IntegrationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The error message is forwarded as is and may be null for exceptions built
                // without one.
                v.onError(e.getMessage());
            }

            @Override
            public void onNext(IntegrationBean integrationBean) {
                // Both counts arrive as IntegrationBean, so the view method called here, not the
                // type, tells the two results apart.
                if (integrationBean != null) {
                    v.getCountCoupon(integrationBean);
                }
            }
        });
    }

    public void getUserIntegral(String userId) {
        m.getUserIntegral(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<IntegrationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                v.onError(e.getMessage());
            }

            @Override
            public void onNext(IntegrationBean integrationBean) {
                if (integrationBean != null) {
                    v.getUserIntegral(integrationBean);
                }
            }
        });
    }
}
