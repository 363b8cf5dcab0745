/*
 * Fetches version data for the about view, subscribing to the model's Observable and passing
 * either the bean or the error message to the view.
 */
package com.tordator.module_me.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_me.contract.AboutContract;
import com.tordator.user.bean.VersionBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutPresenter extends BasePresenter<AboutContract.Model, AboutContract.View> {

    public AboutPresenter(AboutContract.Model m, AboutContract.View v) {
        super(m, v);
    }

    public void getVersion() {
        // subscribeOn moves the request onto Schedulers.io() wherever it sits in the chain, while
        // the observeOn placed before it makes every callback below run on the main thread, so the
        // view can touch the UI.
        m.getVersion().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<VersionBean>() {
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
            public void onNext(VersionBean versionBean) {
                if (versionBean != null) {
                    v.getVersion(versionBean);
                }
            }
        });
    }
}
