/*
 * Logout comes back as a Retrofit Call, which the caller must execute or enqueue itself, while
 * user info comes as an Observable. The view receives the logout result, the user info or an error
 * string.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.LogoutBean;
import com.dravanix.user.bean.UserBean;

import retrofit2.Call;

import rx.Observable;

public interface AuthenicationContract {
    interface Model extends IModel {
        Call<LogoutBean> getLogout(String token, String clientId);

        Observable<UserBean> getUserInfo(String token);
    }

    interface View extends IView {
        void onSuccess(LogoutBean data);

        void onError(String error);

        void getUserInfo(UserBean userBean);

    }

}
