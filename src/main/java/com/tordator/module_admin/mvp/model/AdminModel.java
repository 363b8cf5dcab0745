/*
 * Builds the admin network requests by creating the API interface from the Retrofit instance held
 * by RetrofitManager and passing each argument on unchanged.
 */
package com.tordator.module_admin.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_admin.contract.AdminContract;
import com.tordator.user.bean.AcmentBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.MenusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;

public class AdminModel extends BaseModel implements AdminContract.AdminModel {
    @Override
    public Observable<MenusBean> getMenus(RequestBody params) {
        // A new API proxy is created on each call; nothing is sent until the returned Observable
        // is subscribed.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getMenus(params);
    }

    @Override
    public Observable<ColumnBean> getColumn(RequestBody params) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getcolumn(params);
    }

    @Override
    public Call<AcmentBean> getAcment(HashMap<String, String> params) {
        // Returns the Call without running it, so the presenter decides when to enqueue it.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getAcmentList(params);
    }


}
