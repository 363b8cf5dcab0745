/*
 * Supplies version data for the about screen: getVersion builds the API interface from
 * RetrofitManager's Retrofit and returns the request as an Observable for the presenter to
 * schedule and subscribe.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.AboutContract;
import com.tordator.user.bean.VersionBean;

import rx.Observable;

public class AboutModel extends BaseModel implements AboutContract.Model {

    @Override
    public Observable<VersionBean> getVersion() {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getVersion();
    }
}
