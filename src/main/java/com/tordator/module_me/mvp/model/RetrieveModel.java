/*
 * Sends the retrieve screen's password request: only the body goes to getUpdatePassword, with no
 * user id, and the Observable is returned for the presenter to run on its chosen threads.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.RetrieveContract;
import com.tordator.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

public class RetrieveModel extends BaseModel implements RetrieveContract.Model {

    @Override
    public Observable<UpdatePwdBean> getUpdatePassword(RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUpdatePassword(body);
    }
}
