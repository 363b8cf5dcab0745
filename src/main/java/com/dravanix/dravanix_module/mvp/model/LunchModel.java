/*
 * Implements LunchContract.Model by handing each call straight to the Retrofit API interface,
 * which is obtained from RetrofitManager each time. No threading, caching or error handling is
 * added here, so callers choose the schedulers and handle failures.
 */
package com.dravanix.dravanix_module.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.dravanix_module.contract.LunchContract;

import okhttp3.RequestBody;

import rx.Observable;

public class LunchModel extends BaseModel implements LunchContract.Model {

    /**
     * 获取banner
     * @param requestBody
     * @return
     */
    @Override
    public Observable<BannerBean> getBannerBean(RequestBody requestBody) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getBanner(requestBody);
    }

    /**
     * 获取主页列表
     * @return
     */
    @Override
    public Observable<ItemBean> getItem() {
        // Takes no input, so every call sends the same request.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getItem();
    }

    @Override
    public Observable<StatisticsBean> getRecord(RequestBody requestBody) {
        // The caller-built RequestBody is sent as is to API.getRecord, and the caller receives the
        // reply as a StatisticsBean.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getRecord(requestBody);
    }
}
