/*
 * Implements PhoneContract.Model by delegating to the Retrofit API interface built from
 * RetrofitManager on each call. It adds no logic of its own, and both methods hit the same
 * endpoints as their LoginModel counterparts.
 */
package com.dravanix.dravanix_module.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.dravanix_module.contract.PhoneContract;

import okhttp3.RequestBody;

import rx.Observable;

public class PhoneModel extends BaseModel implements PhoneContract.Model {

    /**
     * 验证手机号
     * @param did
     * @param requestBody
     * @return
     */
    @Override
    public Observable<LoginBean> setValidateCode(String did, RequestBody requestBody) {
        // The did and the body are forwarded unchanged.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).validateCode(did,requestBody);
    }

    @Override
    public Observable<CodeBean> getCode(String phone) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCode(phone);
    }
}
