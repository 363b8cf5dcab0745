/*
 * Changes a user's password through the API's updatePassword endpoint, which takes both a userId
 * and a body, unlike RetrieveModel's body-only call; the Observable is returned unsubscribed.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.UpdateContract;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的模块------更改密码
 */
public class UpdateModel extends BaseModel implements UpdateContract.Model {
    @Override
    public Observable<UpdatePwdBean> updatePassword(String userId, RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).updatePassword(userId, body);
    }
}
