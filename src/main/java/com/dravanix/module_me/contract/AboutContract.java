/*
 * Pairs, for the About screen, a model that yields the server version as an RxJava Observable with
 * view callbacks for either the parsed result or an error message.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.VersionBean;

import rx.Observable;

public interface AboutContract {
    interface Model extends IModel {
        Observable<VersionBean> getVersion();
    }

    interface View extends IView {
        // 这里用来暴露View层的接口
        void getVersion(VersionBean versionBean);
        void onError(String error);

    }
}
