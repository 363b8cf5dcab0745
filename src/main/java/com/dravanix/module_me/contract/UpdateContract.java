/*
 * Changes a password by sending a token together with the request body, returned as an Observable.
 * The view receives the UpdatePwdBean result or an error message.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface UpdateContract {
    interface Model extends IModel {
        Observable<UpdatePwdBean> updatePassword(String token, RequestBody body);
    }

    interface View extends IView {
        void onSuccess(UpdatePwdBean data);
        void onError(String error);

    }

}
