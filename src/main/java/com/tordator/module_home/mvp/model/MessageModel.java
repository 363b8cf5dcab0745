/*
 * Forwards the message list and mark-read requests to the API service built from the
 * RetrofitManager singleton, returning each Observable unsubscribed.
 */
package com.tordator.module_home.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_home.contract.MessageContract;
import com.tordator.user.bean.MessageBean;
import com.tordator.user.bean.MessageBean2;

import java.util.HashMap;

import rx.Observable;

public class MessageModel extends BaseModel implements MessageContract.Model {
    @Override
    public Observable<MessageBean> getMsg(String uuid, HashMap<String, String> map) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getMsg(uuid, map);
    }

    @Override
    public Observable<MessageBean2> getRead(String id, HashMap<String, String> map) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getRead(id, map);
    }
}
