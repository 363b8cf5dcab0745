/*
 * Declares the MVP pair for the Lunch screen. The Model returns Observables for banner data and
 * records, both built from a caller-supplied RequestBody, and for the item list, which takes no
 * argument. The View gets each result through its own callback or as an error code string.
 */
package com.dravanix.dravanix_module.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.StatisticsBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LunchContract {
    interface View extends IView{
        void onError(String code);
        void onBanner(BannerBean bannerBean);
        void onItem(ItemBean itemBean);
        void onRecord(StatisticsBean statisticsBean);
    }
    interface Model extends IModel{
        Observable<BannerBean> getBannerBean(RequestBody requestBody);
        Observable<ItemBean> getItem();
        Observable<StatisticsBean> getRecord(RequestBody requestBody);
    }

}
