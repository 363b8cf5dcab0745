/*
 * Pairs the home screen's Model and View: each Model method returns an rx Observable for one
 * request, and HomePresenter delivers each result to the matching View callback. Five Model
 * methods take an okhttp RequestBody, getItem takes nothing, getUserInfo takes a token, and getMsg
 * takes a token and a user id.
 */
package com.dravanix.module_home.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MsgNumBean;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface HomeContract {
    interface Model extends IModel{
        Observable<ColumnBean> getContentList(RequestBody requestBody);
        Observable<BannerBean> getBannerBean(RequestBody requestBody);
        Observable<ItemBean> getItem();
        Observable<UserBean> getUserInfo(String token);
        Observable<ParkBean>getPark(RequestBody requestBody);
        Observable<MsgNumBean> getMsg(String token,String userId);
        Observable<StatisticsBean>getRecord(RequestBody requestBody);
        Observable<MenusBean> getMenus(RequestBody requestBody);
    }
    interface View extends IView{
        void onSuccess(ColumnBean data);
        void onBanner(BannerBean data);
        void onItem(ItemBean data);
        /**
         * Despite the get prefix, getUserInfo and getPark here are result callbacks, and
         * HomePresenter calls them only with non-null beans.
         */
        void getUserInfo(UserBean userBean);
        void getPark(ParkBean bean);
        void onMessage(MsgNumBean bean);
        void onRecord(StatisticsBean bean);
        /**
         * HomePresenter calls this from getColumnBean and getBannerBean, and from getRecord only
         * when the exception message is non-empty.
         */
        void onError(String error);
        /**
         * HomePresenter forwards the menus result without a null check.
         */
        void onMenus(MenusBean menusBean);
    }
}
