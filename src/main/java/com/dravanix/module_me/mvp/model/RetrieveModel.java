/*
 * Sends the password-retrieval check with only a request body and no userId to the API's
 * getUpdatePassword endpoint, and returns the resulting Observable for the presenter to subscribe
 * to.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.RetrieveContract;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的模块------找回密码的时候进行验证
 */
public class RetrieveModel extends BaseModel implements RetrieveContract.Model {
    @Override
    public Observable<UpdatePwdBean> getUpdatePassword(RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUpdatePassword(body);
    }
}
