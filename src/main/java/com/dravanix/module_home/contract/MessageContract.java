package com.dravanix.module_home.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.MessageBean;
import com.dravanix.user.bean.MessageBean2;

import java.util.HashMap;

import rx.Observable;

/**
 * Both calls take the bearer token plus a string map.
 */
public interface MessageContract {
    interface Model extends IModel{
        /**
         * params here is a HashMap, not the okhttp RequestBody used in HomeContract.
         */
        Observable<MessageBean> getMsg(String token, HashMap<String, String> params);
        Observable<MessageBean2> getRead(String token, HashMap<String, String> params);
    }
    interface View extends IView{
        void onSuccess(MessageBean bean);
        void onRead(MessageBean2 bean);
        void onError(String error);
    }
}
