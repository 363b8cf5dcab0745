/*
 * Declares the login screen's MVP pair. The Model returns Observables for login, setWXToken,
 * requesting a code for a phone number and validating a code with a did. The View receives a
 * LoginBean, a CodeBean or an error code string.
 */
package com.dravanix.dravanix_module.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract{
    interface View extends IView{
        void onSuccess(LoginBean loginBean);
        void onError(String code);
        void onCode(CodeBean codeBean);
    }
    interface Model extends IModel{
        Observable<LoginBean> setLogin(HashMap<String,String> login, RequestBody requestBody);
        Observable<LoginBean> setWXToken(HashMap<String,String> login);
        Observable<CodeBean> getCode(String phone);
        Observable<LoginBean> setValidateCode(String did, RequestBody requestBody);
    }
}
