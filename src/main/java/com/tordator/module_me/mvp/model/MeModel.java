/*
 * Supplies the me screen with three lookups by user id, user info, integral and coupon count, each
 * built from RetrofitManager's Retrofit as an Observable that the presenter schedules and
 * subscribes.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.MeContract;
import com.tordator.user.bean.IntegrationBean;
import com.tordator.user.bean.UserBean;

import rx.Observable;

public class MeModel extends BaseModel implements MeContract.Model {

    @Override
    public Observable<UserBean> getUserInfo(String userId) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserInfo(userId);
    }

    @Override
    public Observable<IntegrationBean> getUserIntegral(String userId) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserIntegral(userId);
    }

    @Override
    public Observable<IntegrationBean> getCountCoupon(String userId) {
        // Coupon count comes back as IntegrationBean, the same result type that getUserIntegral
        // returns.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCountCoupon(userId);
    }
}
