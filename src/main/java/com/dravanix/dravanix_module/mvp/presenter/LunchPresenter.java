/*
 * Fetches three independent results for the launch screen: the splash banner, the park list and a
 * visit record, each through its own model Observable. Every request runs on the io scheduler and
 * reports on the main thread. The three methods share no state besides the model and the view, so
 * they can be called in any order or together. Each outcome hides the dialog first, then passes
 * either the bean or the error message to its own view callback.
 */
package com.dravanix.dravanix_module.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.dravanix_module.contract.LunchContract;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页: splash banner, park list and the visit record. The screen may be closed before a result
 * arrives (the 1 s timer, or a tap on the banner), so every callback checks the view.
 */
public class LunchPresenter extends BasePresenter<LunchContract.Model, LunchContract.View> {

    public LunchPresenter(LunchContract.Model m, LunchContract.View mView) {
        super(m, mView);
    }

    /**
     * 获取启动图
     */
    public void getBannerBean(RequestBody requestBody) {
        // The body reaches the model unchanged. A failure reaches the view as onError with the
        // Throwable's message, which may itself be null.
        m.getBannerBean(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BannerBean>() {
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
                    public void onNext(BannerBean bannerBean) {
                        if (v != null) {
                            v.hideDialog();
                            // A null banner stops here with only the dialog hidden, so onBanner is
                            // never called with null.
                            if (bannerBean != null) {
                                v.onBanner(bannerBean);
                            }
                        }
                    }
                });
    }

    /**
     * 获取园区列表
     */
    public void getItemBean() {
        // Takes no input; the list comes only from the model.
        m.getItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ItemBean>() {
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
                    public void onNext(ItemBean itemBean) {
                        if (v != null) {
                            v.hideDialog();
                            if (itemBean != null) {
                                // Same rule as the banner: onItem runs only for a non-null
                                // ItemBean.
                                v.onItem(itemBean);
                            }
                        }
                    }
                });
    }

    /**
     * 记录访问
     */
    public void getRecord(RequestBody requestBody) {
        // Uses the same onError as the other two calls, so a failed visit record takes the same
        // error path as a failed banner or list.
        m.getRecord(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StatisticsBean>() {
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
                    public void onNext(StatisticsBean statisticsBean) {
                        if (v != null) {
                            v.hideDialog();
                            if (statisticsBean != null) {
                                // onRecord receives the StatisticsBean only when the model emitted
                                // a non-null one.
                                v.onRecord(statisticsBean);
                            }
                        }
                    }
                });
    }
}
