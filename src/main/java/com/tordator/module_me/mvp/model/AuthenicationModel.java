/*
 * Gives the authentication screen two requests: logout as a Retrofit Call, which the presenter
 * enqueues, and user info as an Observable, which the presenter subscribes on its own threads.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.AuthenicationContract;
import com.tordator.user.bean.LogoutBean;
import com.tordator.user.bean.UserBean;

import retrofit2.Call;

import rx.Observable;

public class AuthenicationModel extends BaseModel implements AuthenicationContract.Model {

    @Override
    public Call<LogoutBean> getLogout(String token, String clientId) {
        // A Retrofit Call can be executed only once, so each logout needs a fresh Call from this
        // method.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getLogout(token, clientId);
    }

    @Override
    public Observable<UserBean> getUserInfo(String userId) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserInfo(userId);
    }
}
