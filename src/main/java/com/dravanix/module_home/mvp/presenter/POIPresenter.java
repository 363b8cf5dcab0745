/*
 * Fetches item data for POIContract.View: getItem subscribes to the argument-free
 * POIContract.Model request and passes a non-null ItemBean to onItem, or the error message to
 * onError.
 */
package com.dravanix.module_home.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_home.contract.POIContract;
import com.dravanix.user.bean.ItemBean;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class POIPresenter extends BasePresenter<POIContract.Model,POIContract.View> {

    public POIPresenter(POIContract.Model model, POIContract.View view) {
        super(model, view);
    }
    public void getItem() {
        // Here subscribeOn comes before observeOn, the reverse of HomePresenter's chains, with the
        // same effect: the request runs on io and the callbacks run on the main thread.
        m.getItem().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ItemBean data) {
                        if (data!=null){
                            v.onItem(data);
                        }

                    }
                });
    }
}
