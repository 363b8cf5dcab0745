/*
 * Sends the conference request for the business view by enqueuing the model's Retrofit Call,
 * reporting a returned body through v.onSuccess and a transport failure through v.onError.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.BusinessContract;
import com.tordator.user.bean.BusinesscardBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessPresenter extends BasePresenter<BusinessContract.Model, BusinessContract.View> {

    public BusinessPresenter(BusinessContract.Model m, BusinessContract.View v) {
        super(m, v);
    }

    public void getConference(String userId, RequestBody body) {
        // The Call is enqueued as soon as this method runs; on Android its callbacks arrive on the
        // main thread.
        m.getConference(userId, body).enqueue(new Callback<BusinesscardBean>() {
            @Override
            public void onResponse(Call<BusinesscardBean> call, Response<BusinesscardBean> response) {
                // A response without a body, as with a non-2xx status, reaches neither view
                // callback.
                if (response.body() != null) {
                    v.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<BusinesscardBean> call, Throwable t) {
                v.onError(t.getMessage());
            }
        });
    }
}
