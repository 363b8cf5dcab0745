/*
 * Serves the authentication details screen with two call styles: getUserInfo subscribes to an
 * RxJava Observable on io and delivers on the main thread, while getlogout enqueues a Retrofit
 * Call. Logout reports success or an error message to v, and the user-info path forwards only
 * emitted beans.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.AuthenicationContract;
import com.dravanix.user.bean.LogoutBean;
import com.dravanix.user.bean.UserBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------认证详情
 */
public class AuthenicationPresenter extends BasePresenter<AuthenicationContract.Model, AuthenicationContract.View> {


    public AuthenicationPresenter(AuthenicationContract.Model m, AuthenicationContract.View mView) {
        super(m, mView);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId) {
        m.getUserInfo(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // The bean goes to v.getUserInfo without the null check that MePresenter
                        // applies.
                        v.getUserInfo(userBean);
                    }
                });
    }

    /**
     * 退出请求
     */
    public void getlogout(String token, String clientId) {
        // enqueue sends the request asynchronously and returns at once, and the Call from m can be
        // enqueued only once.
        m.getLogout(token, clientId).enqueue(new Callback<LogoutBean>() {
            @Override
            public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                // body() is null for non-2xx responses. Such replies go to onError like a failure.
                if (response.body() != null) {
                    v.onSuccess(response.body());
                } else {
                    // A 2xx reply with no body, such as 204, also lands here and carries the HTTP
                    // status message.
                    v.onError(response.message());
                }

            }

            // This is called only for network or conversion failures.
            @Override
            public void onFailure(Call<LogoutBean> call, Throwable t) {
                // Throwable.getMessage may return null, so v.onError can receive null.
                v.onError(t.getMessage());
            }
        });


    }
}
