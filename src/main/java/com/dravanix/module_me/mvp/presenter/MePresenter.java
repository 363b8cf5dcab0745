/*
 * Loads the Me page's data with three separate requests for one userId: profile, coupon count and
 * points. Each method subscribes to its m call on the io scheduler, observes on the main thread
 * and forwards a non-null bean to the v method of the same name. Nothing links the three, so they
 * may be started and may finish in any order.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.MeContract;
import com.dravanix.user.bean.IntegrationBean;
import com.dravanix.user.bean.UserBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------我的页面
 */
public class MePresenter extends BasePresenter<MeContract.Model, MeContract.View> {


    public MePresenter(MeContract.Model m, MeContract.View mView) {
        super(m, mView);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId) {
        // subscribeOn takes effect wherever it appears in the chain, so the request runs on io
        // even though observeOn comes first.
        m.getUserInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // A null UserBean is skipped, so v.getUserInfo never gets null from this
                        // path.
                        if (userBean != null) {
                            v.getUserInfo(userBean);
                        }
                    }
                });

    }

    /**
     * 获取用户优惠券个数
     *
     * @param userId
     */
    public void getCountCoupon(String userId) {
        // Coupon count and points both arrive as IntegrationBean, so the method that was called
        // decides which v method receives the bean.
        m.getCountCoupon(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IntegrationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IntegrationBean integrationBean) {
                        if (integrationBean != null) {
                            v.getCountCoupon(integrationBean);
                        }
                    }
                });
    }

    /**
     * 获取用户积分
     *
     * @param userId
     */
    public void getUserIntegral(String userId) {
        // This follows the same flow as getCountCoupon but calls m.getUserIntegral and forwards to
        // v.getUserIntegral.
        m.getUserIntegral(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<IntegrationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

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
