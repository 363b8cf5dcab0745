/*
 * Has the same shape as ChangeContract: a token and a request body go to update. The view receives
 * an UpdateUserBean or an error message.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface PwdContract {
    interface Model extends IModel {
        Observable<UpdateUserBean> update(String token, RequestBody body);
    }

    interface View extends IView {
        void onSuccess(UpdateUserBean updateUserBean);

        void onError(String error);

    }

}
