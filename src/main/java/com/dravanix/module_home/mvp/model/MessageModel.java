/*
 * Gives MessagePresenter the two requests of MessageContract, each a Retrofit Observable built on
 * demand from RetrofitManager's shared instance.
 */
package com.dravanix.module_home.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_home.contract.MessageContract;
import com.dravanix.user.bean.MessageBean;
import com.dravanix.user.bean.MessageBean2;

import java.util.HashMap;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * Same pattern as HomeModel. token and the map go to API unchanged, and the API declaration
 * decides how they are encoded.
 */
public class MessageModel extends BaseModel implements MessageContract.Model {
    @Override
    public Observable<MessageBean> getMsg(String token, HashMap<String, String> params) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        // A new API proxy is created per request and is not kept between getMsg and getRead.
        API api = retrofit.create(API.class);
        return api.getMsg(token,params);
    }

    @Override
    public Observable<MessageBean2> getRead(String token, HashMap<String, String> params) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // getRead returns the API's Observable without adding a scheduler, and MessagePresenter
        // moves it to the io thread when it subscribes.
        return api.getRead(token,params);
    }
}
