package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.AccountContract;
import com.dravanix.user.bean.AccountBean;
import com.dravanix.user.bean.CodeBean;

import java.util.HashMap;

import rx.Observable;

/**
 * 我的模块------账号安全页面
 */
public class AccountModel extends BaseModel implements AccountContract.Model {

    @Override
    public Observable<CodeBean> getCode(String mobile) {
        // The request is sent only when the presenter subscribes. Calling this alone sends
        // nothing.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCode(mobile);

    }

    @Override
    public Observable<AccountBean> getAccount(String token, HashMap<String, String> map) {
        // The token is passed apart from the map. The map's entries go to the API as
        // given.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getAccount(token, map);

    }
}
