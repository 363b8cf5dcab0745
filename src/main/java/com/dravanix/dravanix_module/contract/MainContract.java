package com.dravanix.dravanix_module.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.bean.VersionBean;

import java.util.HashMap;

import rx.Observable;

/**
 * Main screen contract covering token check, user info and version. getUserMsg passes the
 * authorization straight to the user info request.
 */
public interface MainContract {
    interface View extends IView{
        void onError(String code);
        void onCheckToken(TokenBean tokenBean);
        void getUserInfo(UserBean userBean);
        void getVersion(VersionBean versionBean);
    }
    interface Model extends IModel{
        Observable<TokenBean> getToken(HashMap<String,String> map);
        Observable<UserBean> getUserMsg(String authorization);
        Observable<VersionBean> getVersion();
    }
}
