/*
 * Drives logout and user-info loading for the authentication view, logout through Retrofit's
 * enqueue callback and user info through an RxJava Observable on IO and main threads; both paths
 * report failures through v.onError.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.AuthenicationContract;
import com.tordator.user.bean.LogoutBean;
import com.tordator.user.bean.UserBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenicationPresenter extends BasePresenter<AuthenicationContract.Model, AuthenicationContract.View> {

    public AuthenicationPresenter(AuthenicationContract.Model m, AuthenicationContract.View v) {
        super(m, v);
    }

    public void getlogout(String token, String clientId) {
        // enqueue sends the call in the background, and on Android Retrofit delivers onResponse
        // and onFailure on the main thread by default, so these view callbacks need no observeOn.
        m.getLogout(token,clientId).enqueue(new Callback<LogoutBean>() {
            @Override
            public void onResponse(Call<LogoutBean> call, Response<LogoutBean> response) {
                // body() is null for a non-2xx response, so an HTTP error status goes to onError.
                if(response.body() != null){
                    v.onSuccess(response.body());
                } else {
                    v.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<LogoutBean> call, Throwable t) {
                // onFailure covers cases with no usable HTTP response, such as a network error,
                // and passes on the throwable's message.
                v.onError(t.getMessage());
            }
        });
    }

    public void getUserInfo(String userId) {
        m.getUserInfo(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<UserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    v.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(UserBean userBean) {
                // This handler passes the bean on as received, with no null check before the view
                // call.
                v.getUserInfo(userBean);
            }
        });
    }
}
