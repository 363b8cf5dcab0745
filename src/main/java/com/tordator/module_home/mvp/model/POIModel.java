/*
 * Supplies the item request for the POI screen by calling the same getItem endpoint HomeModel
 * uses, through a fresh API proxy from the RetrofitManager singleton.
 */
package com.tordator.module_home.mvp.model;

import com.tordator.lib_core.api.API;
import com.tordator.lib_core.mvp.model.BaseModel;
import com.tordator.lib_core.retrofit.RetrofitManager;
import com.tordator.module_home.contract.POIContract;
import com.tordator.user.bean.ItemBean;

import rx.Observable;

public class POIModel extends BaseModel implements POIContract.Model {
    @Override
    public Observable<ItemBean> getItem() {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getItem();
    }
}
