/*
 * Implements LoginContract.Model by forwarding each call unchanged to the matching method of the
 * Retrofit API interface. Each method creates the API proxy from RetrofitManager's Retrofit at
 * call time and returns the Observable as is. Threading, subscription and error handling are left
 * to the caller.
 */
package com.dravanix.dravanix_module.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;
import com.dravanix.dravanix_module.contract.LoginContract;

import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginModel extends BaseModel implements LoginContract.Model {

    /**
     * 登陆
     * @param login
     * @param requestBody
     * @return
     */
    @Override
    public Observable<LoginBean> setLogin(HashMap<String, String> login,RequestBody requestBody) {
        // The map and the body go to API.login untouched; what each must contain is decided by
        // that interface.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).login(login,requestBody);
    }

    /**
     * 验证验证码
     * @param did
     * @param requestBody
     * @return
     */
    @Override
    public Observable<LoginBean> setValidateCode(String did, RequestBody requestBody) {
        // Uses the same API.validateCode endpoint as PhoneModel.setValidateCode, so both screens
        // share one validation request.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).validateCode(did,requestBody);
    }

    @Override
    public Observable<LoginBean> setWXToken(HashMap<String, String> login) {
        // Unlike setLogin, this sends only the map, with no request body.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getWXtoken(login);
    }

    /**
     * 获取验证码
     * @param phone
     * @return
     */
    @Override
    public Observable<CodeBean> getCode(String phone) {
        // Uses the same API.getCode call as PhoneModel.getCode; the phone string is passed as
        // given.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getCode(phone);
    }
}
