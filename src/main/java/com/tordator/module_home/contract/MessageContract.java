/*
 * Pairs the message list request with a mark-read request; both take an identifier string plus a
 * string map and report back through separate view callbacks that share onError.
 */
package com.tordator.module_home.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.bean.MessageBean;
import com.tordator.user.bean.MessageBean2;

import java.util.HashMap;

import rx.Observable;

public interface MessageContract {

    interface View extends IView {
        void onSuccess(MessageBean msg);

        void onError(String msg);

        void onRead(MessageBean2 bean);
    }

    interface Model extends IModel {
        Observable<MessageBean> getMsg(String uuid, HashMap<String, String> map);

        Observable<MessageBean2> getRead(String uuid, HashMap<String, String> map);
    }
}
