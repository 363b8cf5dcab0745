/*
 * Implements the home model by turning each contract call into a call on the API service
 * interface, passing arguments through unchanged. Every method builds its service from the
 * RetrofitManager singleton's Retrofit instance and returns the resulting Observable without
 * subscribing, leaving threading and delivery to HomePresenter.
 */
package com.tordator.module_home.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_home.contract.HomeContract;
import com.tordator.user.bean.BannerBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.ItemBean;
import com.tordator.user.bean.MsgNumBean;
import com.tordator.user.bean.ParkBean;
import com.tordator.user.bean.StatisticsBean;
import com.tordator.user.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observable;

public class HomeModel extends BaseModel implements HomeContract.Model {
    @Override
    public Observable<ColumnBean> getContentList(RequestBody body) {
        // A new API proxy is created on every call; the RequestBody passes through as given, so
        // the caller builds the request payload.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getcolumn(body);
    }

    @Override
    public Observable<BannerBean> getBannerBean(RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getBanner(body);
    }

    @Override
    public Observable<ItemBean> getItem() {
        // Takes no arguments, so the item request carries nothing from the caller.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getItem();
    }

    @Override
    public Observable<UserBean> getUserInfo(String token) {
        // The token is handed over as-is; this class adds nothing to it.
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getUserInfo(token);
    }

    @Override
    public Observable<ParkBean> getPark(RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getPark(body);
    }

    /**
     * The second argument, uuid, is forwarded as the second argument to getNumber.
     */
    @Override
    public Observable<MsgNumBean> getMsg(String token, String uuid) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getNumber(token, uuid);
    }

    @Override
    public Observable<StatisticsBean> getRecord(RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getRecord(body);
    }
}
