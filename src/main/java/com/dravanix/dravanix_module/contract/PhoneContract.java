/*
 * Declares the MVP pair for phone verification. The Model requests a code for a phone number and
 * validates it using a did and a RequestBody. The View receives a CodeBean, a LoginBean or an
 * error string.
 */
package com.dravanix.dravanix_module.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.CodeBean;
import com.dravanix.user.bean.LoginBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface PhoneContract {
    interface View extends IView{
        void onError(String code);
        void onValidateCode(LoginBean loginBean);
        void onCode(CodeBean codeBean);
    }
    interface Model extends IModel{
        Observable<LoginBean> setValidateCode(String did, RequestBody requestBody);
        Observable<CodeBean> getCode(String phone);
    }
}
