/*
 * Drives the home screen's network calls: each public method takes an Observable from the
 * HomeContract model, runs its subscription on the io scheduler, delivers results on the Android
 * main thread and forwards them to the matching view callback. Errors go to onError as the
 * throwable's message, but each method filters them differently, and the null checks in onNext
 * vary as well. Calls are independent of one another and nothing is stored between them;
 * onCompleted is empty everywhere.
 */
package com.tordator.module_home.mvp.presenter;

import android.text.TextUtils;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_home.contract.HomeContract;
import com.tordator.user.bean.BannerBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.ItemBean;
import com.tordator.user.bean.MsgNumBean;
import com.tordator.user.bean.ParkBean;
import com.tordator.user.bean.StatisticsBean;
import com.tordator.user.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    /**
     * The model and view are passed straight to BasePresenter; this class keeps no fields of its
     * own.
     */
    public HomePresenter(HomeContract.Model model, HomeContract.View view) {
        super(model, view);
    }

    public void getColumnBean(RequestBody body) {
        // In RxJava 1, subscribeOn applies to the source wherever it sits in the chain, so placing
        // it after observeOn still runs the request on the io scheduler while callbacks land on
        // the main thread.
        m.getContentList(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ColumnBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is skipped; a non-null one with a null message still
                        // reaches the view as null.
                        if (e != null)
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ColumnBean columnBean) {
                        // A null bean is dropped, so the view gets no callback at all for that
                        // emission.
                        if (columnBean != null)
                            v.onSuccess(columnBean);
                    }
                });
    }

    public void getBannerBean(RequestBody body) {
        m.getBannerBean(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No checks here: the message goes to the view even when it is null.
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        // The bean is delivered unchecked, so onBanner may receive null.
                        v.onBanner(bannerBean);
                    }
                });
    }

    public void getItemBean() {
        m.getItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ItemBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ItemBean itemBean) {
                        v.onItem(itemBean);
                    }
                });
    }

    public void getUserInfo(String token) {
        m.getUserInfo(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null)
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // Delivered only when non-null; the view callback that shares this
                        // request's name is the receiver for the user bean.
                        if (userBean != null)
                            v.getUserInfo(userBean);
                    }
                });
    }

    public void getPark(RequestBody body) {
        m.getPark(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ParkBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass through unfiltered here, while null park results are still
                        // dropped below.
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ParkBean parkBean) {
                        if (parkBean != null)
                            v.getPark(parkBean);
                    }
                });
    }

    public void getMsg(String token, String uuid) {
        m.getMsg(token, uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MsgNumBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors that carry a message are reported; a throwable whose
                        // getMessage is null produces no view callback.
                        if (e.getMessage() != null)
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(MsgNumBean msgNumBean) {
                        if (msgNumBean != null)
                            v.onMessage(msgNumBean);
                    }
                });
    }

    public void getRecord(RequestBody body) {
        m.getRecord(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StatisticsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TextUtils.isEmpty treats null and "" the same, so an error whose message
                        // is empty or missing is not reported, while one reading "timeout" would
                        // be passed on.
                        if (!TextUtils.isEmpty(e.getMessage()))
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(StatisticsBean statisticsBean) {
                        // Non-null statistics go to onRecord; the view is not told when the
                        // response is null.
                        if (statisticsBean != null)
                            v.onRecord(statisticsBean);
                    }
                });
    }
}
