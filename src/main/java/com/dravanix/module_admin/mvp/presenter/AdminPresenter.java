/*
 * Starts the model's three requests and passes their results to the view. Menus and columns use
 * RxJava, which subscribes on the io scheduler and delivers onNext on the Android main thread.
 * Announcements use Retrofit's enqueue, and only a failed announcement request reaches the view's
 * onError.
 */
package com.dravanix.module_admin.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_admin.contract.AdminContract;
import com.dravanix.user.bean.AcmentBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.MenusBean;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdminPresenter extends BasePresenter<AdminContract.AdminModel, AdminContract.AdminView> {
    public AdminPresenter(AdminContract.AdminModel m, AdminContract.AdminView v) {
        super(m, v);
    }
    public void getMenusBean(RequestBody key){
        // subscribeOn affects the upstream subscription wherever it sits in the chain, so the
        // network call runs on io. observeOn moves only the emissions after it to the main thread,
        // where the view is updated.
        m.getMenus(key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<MenusBean>() {
            @Override
            public void onCompleted() {

            }

            // The error is dropped, so a failed menu request reaches neither onMenus nor onError,
            // and the view is left as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MenusBean menusBean) {
                v.onMenus(menusBean);
            }
        });
    }
    public void getColumnBean(RequestBody key){
        m.getColumn(key).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ColumnBean>() {
            @Override
            public void onCompleted() {

            }

            // Column errors are dropped in the same way, so the view is told nothing.
            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onNext(ColumnBean columnBean) {
                v.onColumn(columnBean);
            }
        });
    }
    public void getAcment( HashMap<String,String> map){
        // enqueue runs the request off the calling thread. On Android, Retrofit's default executor
        // delivers both callbacks on the main thread.
        m.getAcment(map).enqueue(new Callback<AcmentBean>() {
            @Override
            public void onResponse(Call<AcmentBean> call, Response<AcmentBean> response) {
                // The body is null for non-2xx responses, so those responses never reach the view.
                if (response.body()!=null){

                    v.onAcment(response.body());
                }
            }

            @Override
            public void onFailure(Call<AcmentBean> call, Throwable t) {
                // Covers transport failures and response conversion failures. getMessage may be
                // null, and that null is passed to the view as is.
                v.onError(t.getMessage());
            }
        });
    }
}
