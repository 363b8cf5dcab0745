/*
 * Declares the home screen's view-presenter-model contract. The model side exposes one RxJava
 * Observable per backend request, and the view side has one callback per result plus a shared
 * error callback.
 */
package com.tordator.module_home.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.bean.BannerBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.ItemBean;
import com.tordator.user.bean.MsgNumBean;
import com.tordator.user.bean.ParkBean;
import com.tordator.user.bean.StatisticsBean;
import com.tordator.user.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface HomeContract {
    /**
     * Result callbacks for the home screen. getUserInfo and getPark here receive results rather
     * than start requests, and onError receives only a message string.
     */
    interface View extends IView {
        void onSuccess(ColumnBean bean);

        void onError(String msg);

        void onBanner(BannerBean bean);

        void onItem(ItemBean bean);

        void getUserInfo(UserBean bean);

        void getPark(ParkBean bean);

        void onMessage(MsgNumBean bean);

        void onRecord(StatisticsBean bean);
    }

    /**
     * Request side; each method returns an Observable typed to the response bean it yields.
     */
    interface Model extends IModel {
        Observable<ColumnBean> getContentList(RequestBody body);

        Observable<BannerBean> getBannerBean(RequestBody body);

        Observable<ItemBean> getItem();

        Observable<UserBean> getUserInfo(String token);

        Observable<ParkBean> getPark(RequestBody body);

        /**
         * token and uuid are forwarded to the message-count request in this order.
         */
        Observable<MsgNumBean> getMsg(String token, String uuid);

        Observable<StatisticsBean> getRecord(RequestBody body);
    }
}
