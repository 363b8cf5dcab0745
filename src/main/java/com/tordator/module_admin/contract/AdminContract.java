/*
 * Declares the admin screen's MVP pair: the model issues the menu, column and notice requests, and
 * the view receives each result or an error message.
 */
package com.tordator.module_admin.contract;

import com.tordator.lib_core.mvp.model.IModel;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.bean.AcmentBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.MenusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;

public interface AdminContract {

    interface AdminModel extends IModel {
        Observable<MenusBean> getMenus(RequestBody body);

        Observable<ColumnBean> getColumn(RequestBody body);

        /**
         * Unlike the two Observable calls, the notice request comes back as an unexecuted Retrofit
         * Call that the caller must enqueue.
         */
        Call<AcmentBean> getAcment(HashMap<String, String> params);


    }

    interface AdminView extends IView {
        void onMenus(MenusBean menusBean);

        void onColumn(ColumnBean columnBean);

        void onAcment(AcmentBean acmentBean);

        void onError(String e);

    }
}
