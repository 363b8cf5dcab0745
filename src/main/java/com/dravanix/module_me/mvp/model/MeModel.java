/*
 * Supplies the Me page with three separate lookups keyed by the same userId: profile, points and
 * coupon count. Each builds the API service from RetrofitManager and returns an Observable, and
 * points and coupon count share the IntegrationBean result type.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.MeContract;
import com.dravanix.user.bean.IntegrationBean;
import com.dravanix.user.bean.UserBean;

import rx.Observable;

/**
 * 我的模块------我的页面
 */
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
        // This shares IntegrationBean with getUserIntegral, so callers can tell coupon count from
        // points only by the method they called.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCountCoupon(userId);
    }
}
