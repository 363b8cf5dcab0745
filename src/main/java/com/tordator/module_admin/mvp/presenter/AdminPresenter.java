/*
 * Turns the model's requests into view callbacks. The menu and column requests run as Observables
 * on the IO scheduler, with results posted to the main thread, and the notice request is enqueued
 * as a Retrofit Call. Each success goes to the matching view method, and each failure reaches the
 * view's onError as the throwable's message.
 */
package com.tordator.module_admin.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_admin.contract.AdminContract;
import com.tordator.user.bean.AcmentBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.MenusBean;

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

    public void getMenusBean(RequestBody params) {
        // subscribeOn puts the request on the IO scheduler and observeOn delivers onNext and
        // onError on the Android main thread, so the view may touch widgets there; subscribeOn
        // acts upstream wherever it sits in the chain.
        m.getMenus(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is passed on, and it may be null for exceptions created
                        // without one.
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(MenusBean menusBean) {
                        v.onMenus(menusBean);
                    }
                });
    }

    public void getColumnBean(RequestBody params) {
        m.getColumn(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ColumnBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ColumnBean columnBean) {
                        v.onColumn(columnBean);
                    }
                });
    }

    public void getAcment(HashMap<String, String> params) {
        m.getAcment(params).enqueue(new Callback<AcmentBean>() {
            @Override
            public void onResponse(Call<AcmentBean> call, Response<AcmentBean> response) {
                // Retrofit gives a null body for non-2xx responses, so those are dropped and the
                // view gets neither onAcment nor onError.
                if (response.body() != null) {
                    v.onAcment(response.body());
                }
            }

            @Override
            public void onFailure(Call<AcmentBean> call, Throwable t) {
                v.onError(t.getMessage());
            }
        });

    }
}
