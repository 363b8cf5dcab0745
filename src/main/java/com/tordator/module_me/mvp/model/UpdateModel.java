/*
 * Requests a password update by passing the user id and request body to the API's updatePassword,
 * returning an Observable that stays idle until the presenter subscribes to it.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.UpdateContract;
import com.tordator.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

public class UpdateModel extends BaseModel implements UpdateContract.Model{

    @Override
    public Observable<UpdatePwdBean> updatePassword(String userId, RequestBody requestBody) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).updatePassword(userId, requestBody);
    }
}
