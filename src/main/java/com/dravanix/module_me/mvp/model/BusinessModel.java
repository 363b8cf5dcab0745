/*
 * Fetches business card data for a token and request body, and returns an unexecuted Retrofit Call
 * from the API service of the shared RetrofitManager.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.BusinessContract;
import com.dravanix.user.bean.BusinesscardBean;

import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 我的模块------名片
 */
public class BusinessModel extends BaseModel implements BusinessContract.Model {

    @Override
    public Call<BusinesscardBean> getConference(String token, RequestBody requestBody) {
        // The caller owns this Call and must enqueue or execute it.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getConference(token, requestBody);
    }
}
