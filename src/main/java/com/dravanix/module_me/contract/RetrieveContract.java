/*
 * Changes a password using only a request body, with no token, and returns the result as an
 * Observable. The view receives the UpdatePwdBean result or an error message.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.UpdatePwdBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface RetrieveContract {
    interface Model extends IModel {
        // 这里用来暴露Model层的接口
        Observable<UpdatePwdBean> getUpdatePassword(RequestBody body);
    }

    interface View extends IView {
        // 这里用来暴露View层的接口
        void getUpdatePassword(UpdatePwdBean updatePwdBean);

        void onError(String error);

    }
}
