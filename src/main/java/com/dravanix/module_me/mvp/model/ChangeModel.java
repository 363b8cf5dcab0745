/*
 * Sends a profile update for a user to the API's updateUser endpoint and returns the Observable
 * for the presenter to schedule and subscribe to.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.ChangeContract;
import com.dravanix.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的模块------更改信息页面
 */
public class ChangeModel extends BaseModel implements ChangeContract.Model {
    @Override
    public Observable<UpdateUserBean> update(String userId, RequestBody body) {
        // This is the same endpoint that PwdModel.update calls.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).updateUser(userId, body);
    }
}
