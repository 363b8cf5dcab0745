/*
 * Runs the two MessageContract requests: getMsg loads a MessageBean for onSuccess, and getRead's
 * MessageBean2 result goes to onRead. Both subscribe on the io scheduler and observe on the
 * Android main thread. Each call is an independent subscription, and the presenter keeps no state
 * of its own.
 */
package com.dravanix.module_home.mvp.presenter;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_home.contract.MessageContract;
import com.dravanix.user.bean.MessageBean;
import com.dravanix.user.bean.MessageBean2;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {

    public MessagePresenter( MessageContract.Model model, MessageContract.View view) {
        super(model, view);
    }

    public void getMsg(String token, HashMap<String,String> params){
        m.getMsg(token,params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure is handed to the view, which steps the page index back. It hides no
                    // dialog.
                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(MessageBean data) {
                        // A null MessageBean is dropped without any callback.
                        if (data!=null){
                            v.onSuccess(data);
                        }
                    }
                });
    }
    public void getRead(String token, HashMap<String,String> params){
        m.getRead(token,params).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MessageBean2>() {
                    @Override
                    public void onCompleted() {
                        // hideDialog runs in all three callbacks. A normal response calls it
                        // twice, once in onNext and again here in onCompleted, and a failure calls
                        // it once from onError.
                        v.hideDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        v.hideDialog();
                    }

                    @Override
                    public void onNext(MessageBean2 data) {
                        v.hideDialog();
                        // The dialog is hidden before the null check, so even a null result closes
                        // it.
                        if (data!=null){
                            v.onRead(data);
                        }
                    }
                });
    }
}
