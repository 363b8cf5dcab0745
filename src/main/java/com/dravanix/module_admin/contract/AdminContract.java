/*
 * Declares both sides of the admin screen's MVP flow. The model returns menus and columns as
 * RxJava Observables, but announcements as a Retrofit Call built from a string map. The view gets
 * each result through its own callback, and onError carries a failure message.
 */
package com.dravanix.module_admin.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.MenusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;

public interface AdminContract {
    interface AdminView extends IView {
        void onError(String msg);
        void onMenus(MenusBean menusBean);
        void onColumn(ColumnBean columnBean);
        void onAcment(AcmentBean acmentBean);
    }
    interface AdminModel extends IModel {
        Observable<MenusBean> getMenus(RequestBody key);
        Observable<ColumnBean> getColumn(RequestBody key);
        Call<AcmentBean> getAcment( HashMap<String,String> map);
    }
}
