/*
 * Defines the account screen's model and view. The model requests a verification code for a phone
 * number and submits account data as a token plus a string map, each as an Observable. The view
 * receives onCode, onAccount or onError.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.AccountBean;
import com.dravanix.user.bean.CodeBean;

import java.util.HashMap;

import rx.Observable;

public interface AccountContract {

    interface Model extends IModel {
        // 这里用来暴露Model层的接口
        Observable<CodeBean> getCode(String phone);
        Observable<AccountBean> getAccount(String token, HashMap<String,String> map);


    }

    interface View extends IView {
        // 这里用来暴露View层的接口
        void onCode(CodeBean bean);
        void onError(String error);
        void onAccount(AccountBean accountBean);
    }
}
