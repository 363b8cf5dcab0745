/*
 * Drives three main-screen requests through the model: refreshing the token from a parameter map,
 * loading the user's profile with an authorization value, and checking for a new version. Each
 * request subscribes on the io scheduler and delivers on the main thread. On any result or error
 * it hides the view's dialog, then calls the matching view method. Errors from all three land in
 * the same view.onError, so the view cannot tell them apart by callback alone.
 */
package com.dravanix.dravanix_module.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.user.bean.TokenBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.bean.VersionBean;
import com.dravanix.dravanix_module.contract.MainContract;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面: token refresh, user info and version check.
 */
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {

    public MainPresenter(MainContract.Model m, MainContract.View mView) {
        super(m, mView);
    }

    /**
     * 刷新token
     */
    public void getTokenInfo(HashMap<String, String> map) {
        // The map goes to the model as it is; the refreshed TokenBean reaches the view through
        // onCheckToken.
        m.getToken(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TokenBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (v != null) {
                            v.hideDialog();
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TokenBean tokenBean) {
                        if (v != null) {
                            v.hideDialog();
                            if (tokenBean != null) {
                                v.onCheckToken(tokenBean);
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param authorization "Bearer "+token
     */
    public void getUserInfo(String authorization) {
        // The caller builds the header value; for a token abc it would be "Bearer abc".
        m.getUserMsg(authorization)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (v != null) {
                            v.hideDialog();
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        if (v != null) {
                            v.hideDialog();
                            if (userBean != null) {
                                // This view method has the same name as the presenter method, but
                                // it is the result callback, not another request.
                                v.getUserInfo(userBean);
                            }
                        }
                    }
                });
    }

    /**
     * 检测版本更新
     */
    public void getVersion() {
        // The presenter does no comparison; the VersionBean goes to the view unchanged.
        m.getVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (v != null) {
                            v.hideDialog();
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        if (v != null) {
                            // The dialog is hidden even when versionBean is null, and in that case
                            // the view hears nothing further.
                            v.hideDialog();
                            if (versionBean != null) {
                                v.getVersion(versionBean);
                            }
                        }
                    }
                });
    }
}
