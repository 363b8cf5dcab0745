/*
 * Runs the About page's version check: getVersion subscribes to m.getVersion() on the io scheduler
 * and hands each non-null VersionBean to v.getVersion on the main thread.
 */
package com.dravanix.module_me.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_me.contract.AboutContract;
import com.dravanix.user.bean.VersionBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的模块------关于页面
 */
public class AboutPresenter extends BasePresenter<AboutContract.Model, AboutContract.View> {


    public AboutPresenter(AboutContract.Model m, AboutContract.View mView) {
        super(m, mView);
    }

    /**
     * 更新版本
     */
    public void getVersion() {
        // subscribeOn applies to the whole chain wherever it sits, so the request runs on io,
        // while observeOn moves the callbacks below onto the main thread.
        m.getVersion().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        if (versionBean != null) {
                            v.getVersion(versionBean);
                        }
                    }
                });

    }
}
