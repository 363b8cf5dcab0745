/*
 * Builds the conference request for the business card screen from a user id and a prebuilt request
 * body, returning an unexecuted Retrofit Call that the presenter enqueues.
 */
package com.tordator.module_me.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_me.contract.BusinessContract;
import com.tordator.user.bean.BusinesscardBean;

import okhttp3.RequestBody;

import retrofit2.Call;

public class BusinessModel extends BaseModel implements BusinessContract.Model {

    @Override
    public Call<BusinesscardBean> getConference(String userId, RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getConference(userId, body);
    }
}
