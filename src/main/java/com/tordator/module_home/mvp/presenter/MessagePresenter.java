/*
 * Runs the message list and mark-read requests on the io scheduler and returns their results to
 * the view on the main thread. The list call only forwards data and errors. The read call also
 * hides the view's dialog on every data and terminal event, so the dialog closes whether the
 * request succeeds or fails.
 */
package com.tordator.module_home.mvp.presenter;

import com.tordator.lib_core.mvp.presenter.BasePresenter;
import com.tordator.module_home.contract.MessageContract;
import com.tordator.user.bean.MessageBean;
import com.tordator.user.bean.MessageBean2;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {
    public MessagePresenter(MessageContract.Model model, MessageContract.View view) {
        super(model, view);
    }

    public void getMsg(String id, HashMap<String, String> map) {
        // The identifier and map go to the model unchanged; subscribeOn still moves the request to
        // io even though it follows observeOn.
        m.getMsg(id, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MessageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null)
                            v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(MessageBean messageBean) {
                        if (messageBean != null)
                            v.onSuccess(messageBean);
                    }
                });
    }

    public void getRead(String id, HashMap<String, String> map) {
        m.getRead(id, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MessageBean2>() {
                    @Override
                    public void onCompleted() {
                        // When a value arrives, onNext runs before onCompleted, so hideDialog is
                        // called twice for one response and has to cope with being called when
                        // already hidden.
                        v.hideDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden before the message check, so it closes even when no
                        // error is reported.
                        v.hideDialog();
                        if (e.getMessage() != null) {
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(MessageBean2 messageBean2) {
                        v.hideDialog();
                        if (messageBean2 != null)
                            v.onRead(messageBean2);
                    }
                });
    }
}
