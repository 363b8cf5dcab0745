/*
 * Creates the API service from the shared RetrofitManager for each request and returns the request
 * without running it. The Observables start only when subscribed and the Call only when enqueued,
 * both of which AdminPresenter does. The request bodies and the map are passed through unchanged.
 */
package com.dravanix.module_admin.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_admin.contract.AdminContract;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.MenusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;

public class AdminModel extends BaseModel implements AdminContract.AdminModel {
    @Override
    public Observable<MenusBean> getMenus(RequestBody key) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getMenus(key);
    }

    @Override
    public Observable<ColumnBean> getColumn(RequestBody key) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getcolumn(key);
    }

    @Override
    public Call<AcmentBean> getAcment(HashMap<String,String> map) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getAcmentList(map);
    }
}
