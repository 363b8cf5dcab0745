/*
 * Fetches the item bean for the POI screen: subscribes to the item Observable on the io scheduler,
 * observes on the main thread, and passes non-null results to onItem and errors to onError.
 */
package com.tordator.module_home.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_home.contract.POIContract;
import com.tordator.user.bean.ItemBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class POIPresenter extends BasePresenter<POIContract.Model, POIContract.View> {

    public POIPresenter(POIContract.Model model, POIContract.View view) {
        super(model, view);
    }

    public void getItem() {
        // Here subscribeOn comes before observeOn, the reverse of HomePresenter, with the same
        // threading result.
        m.getItem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a null throwable is skipped; a missing message still reaches the
                        // view as null.
                        if (e != null)
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ItemBean itemBean) {
                        if (itemBean != null)
                            v.onItem(itemBean);
                    }
                });
    }

}
