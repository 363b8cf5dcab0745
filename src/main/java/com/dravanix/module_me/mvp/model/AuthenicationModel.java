/*
 * Backs the authentication details screen with two requests built from the RetrofitManager
 * singleton's API service: user info comes back as an Observable and logout as a Retrofit Call.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.AuthenicationContract;
import com.dravanix.user.bean.LogoutBean;
import com.dravanix.user.bean.UserBean;

import retrofit2.Call;

import rx.Observable;

/**
 * 我的模块------认证详情
 */
public class AuthenicationModel extends BaseModel implements AuthenicationContract.Model {

    @Override
    public Call<LogoutBean> getLogout(String token, String clientId) {
        // Nothing is sent here; the Call goes out only when it is enqueued or executed, and one
        // Call can run only once.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getLogout(token, clientId);
    }

    @Override
    public Observable<UserBean> getUserInfo(String userId) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserInfo(userId);
    }
}
