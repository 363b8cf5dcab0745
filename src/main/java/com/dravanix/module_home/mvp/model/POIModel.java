/*
 * Supplies POIPresenter with the argument-free item request, calling the same API getItem that
 * HomeModel uses, on RetrofitManager's shared Retrofit.
 */
package com.dravanix.module_home.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_home.contract.POIContract;
import com.dravanix.user.bean.ItemBean;

import retrofit2.Retrofit;
import rx.Observable;

public class POIModel extends BaseModel implements POIContract.Model {
    @Override
    public Observable<ItemBean> getItem() {
        Retrofit retrofit= RetrofitManager.getInstance().getRetrofit();
        API api = retrofit.create(API.class);
        // The Observable is returned unsubscribed, and POIPresenter picks its threads.
        return api.getItem();
    }
}
