/*
 * Implements MainContract.Model as thin wrappers over the Retrofit API interface from
 * RetrofitManager. Token check, user info and version requests each return the library's
 * Observable unchanged, leaving subscription and schedulers to the presenter.
 */
package com.dravanix.dravanix_module.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.bean.VersionBean;
import com.dravanix.dravanix_module.contract.MainContract;

import java.util.HashMap;

import rx.Observable;

public class MainModel extends BaseModel implements MainContract.Model {

    @Override
    public Observable<TokenBean> getToken(HashMap<String, String> map) {
        // The map is forwarded unchanged to API.getTokenInfo.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getTokenInfo(map);
    }

    @Override
    public Observable<UserBean> getUserMsg(String authorization) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserInfo(authorization);
    }

    @Override
    public Observable<VersionBean> getVersion() {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getVersion();
    }
}
