/*
 * Wraps two API calls for the account screen, a code request keyed by phone and an account lookup
 * keyed by user id, returning each as an Observable that the presenter subscribes.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.AccountContract;
import com.tordator.user.bean.AccountBean;
import com.tordator.user.bean.CodeBean;

import java.util.HashMap;

import rx.Observable;

public class AccountModel extends BaseModel implements AccountContract.Model {

    @Override
    public Observable<CodeBean> getCode(String phone) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCode(phone);
    }

    @Override
    public Observable<AccountBean> getAccount(String userId, HashMap<String, String> map) {
        // The map is passed on unchanged; how its entries reach the request is set by the API
        // interface.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getAccount(userId, map);
    }
}
