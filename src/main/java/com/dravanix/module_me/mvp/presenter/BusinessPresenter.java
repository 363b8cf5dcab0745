/*
 * Loads the business card: getConference enqueues the Retrofit Call from m.getConference and
 * passes the body to v.onSuccess when a response carries one. Replies without a body and failed
 * calls lead to no call on v.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.BusinessContract;
import com.dravanix.user.bean.BusinesscardBean;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的模块------名片
 */
public class BusinessPresenter extends BasePresenter<BusinessContract.Model, BusinessContract.View> {


    public BusinessPresenter(BusinessContract.Model m, BusinessContract.View mView) {
        super(m, mView);
    }


    /**
     * 获取名片
     */
    public void getConference(String token, RequestBody requestBody) {
        m.getConference(token, requestBody).enqueue(new Callback<BusinesscardBean>() {
            @Override
            public void onResponse(Call<BusinesscardBean> call, Response<BusinesscardBean> response) {
                // Non-2xx replies and bodiless 2xx replies such as 204 both give a null body and
                // are dropped here.
                if (response.body() != null) {
                    v.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<BusinesscardBean> call, Throwable t) {

            }


        });

    }
}
