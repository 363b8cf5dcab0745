/*
 * Handles the password screen's save through the same updateUser API call that ChangeModel uses,
 * passing the user id and body through and returning the Observable for the presenter to
 * subscribe.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.PwdContract;
import com.tordator.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observable;

public class PwdModel extends BaseModel implements PwdContract.Model {

    @Override
    public Observable<UpdateUserBean> update(String userId, RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).updateUser(userId, body);
    }
}
