/*
 * Turns each HomeContract request into a Retrofit call on the shared API interface and returns the
 * API's Observable untouched, so HomePresenter chooses the threads and subscribes. Every method
 * takes the same two steps: get the Retrofit instance from RetrofitManager's singleton, then build
 * an API proxy from it.
 */
package com.dravanix.module_home.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_home.contract.HomeContract;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MsgNumBean;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.bean.UserBean;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import rx.Observable;

public class HomeModel extends BaseModel implements HomeContract.Model {

    @Override
    public Observable<ColumnBean> getContentList(RequestBody requestBody) {
        // A fresh API proxy is built on every call and is not stored in a field.
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // The API method is named getcolumn, in lower case, and the RequestBody goes through
        // unchanged.
        return api.getcolumn(requestBody);
    }

    @Override
    public Observable<BannerBean> getBannerBean(RequestBody requestBody) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        return api.getBanner(requestBody);
    }

    @Override
    public Observable<ItemBean> getItem() {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // getItem sends no parameters, and POIModel makes the same API call.
        return api.getItem();
    }

    @Override
    public Observable<UserBean> getUserInfo(String token) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // Only the token is passed, and no RequestBody is built for this request.
        return api.getUserInfo(token);
    }

    @Override
    public Observable<ParkBean> getPark(RequestBody requestBody) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        return api.getPark(requestBody);
    }

    @Override
    public Observable<MsgNumBean> getMsg(String token, String userId) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // The API method is getNumber, not getMsg. token and userId pass through in this order.
        return api.getNumber(token,userId);
    }

    @Override
    public Observable<StatisticsBean> getRecord(RequestBody requestBody) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // getRecord yields a StatisticsBean, which HomePresenter hands to the view's onRecord.
        return api.getRecord(requestBody);
    }

    @Override
    public Observable<MenusBean> getMenus(RequestBody requestBody) {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // As in each method here, no error handling or threading is added; both are left to the
        // subscriber in HomePresenter.
        return api.getMenus(requestBody);
    }
}
