/*
 * Drives the home screen: each public method subscribes to one HomeContract.Model Observable and
 * forwards its result to a HomeContract.View callback. Requests are subscribed on the io scheduler
 * and their results observed on the Android main thread, so view callbacks run on the UI thread.
 * HomePresenter keeps no fields of its own, so its methods may be called in any order, and each
 * call starts a separate subscription. getItemBean, getUserInfo, getPark, getMsg and getMenusBean
 * leave onError empty, so when one of those requests fails the view gets no callback.
 */
package com.dravanix.module_home.mvp.presenter;

import android.text.TextUtils;

import com.dravanix.lib_core.mvp.presenter.BasePresenter;
import com.dravanix.module_home.contract.HomeContract;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MsgNumBean;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.bean.UserBean;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.Model,HomeContract.View> {

    public HomePresenter(HomeContract.Model model, HomeContract.View view) {
        super(model, view);
    }

    public void getColumnBean(RequestBody requestBody){
        // observeOn comes before subscribeOn in this chain, and that works: subscribeOn moves the
        // subscription, and so the request, to the io scheduler wherever it appears, and observeOn
        // still switches every later onNext and onError to the main thread. For example, when this
        // is called from the UI thread, the request runs on an io thread and onSuccess runs back
        // on the UI thread.
        m.getContentList(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ColumnBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failure is handed to the view's onError; the sections stay as they were.
                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(ColumnBean data) {
                        // A null ColumnBean is skipped silently, so the view gets neither
                        // onSuccess nor onError for it.
                        if (data!=null){
                            v.onSuccess(data);
                        }
                    }
                });
    }
    public void getBannerBean(RequestBody requestBody){
        m.getBannerBean(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        v.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BannerBean data) {
                        // Unlike in getColumnBean, the banner result is forwarded without a null
                        // check.
                        v.onBanner(data);
                    }
                });
    }
    public void getItemBean(){
        m.getItem().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ItemBean data) {
                        // The ItemBean is forwarded as it is, even when null.
                        v.onItem(data);
                    }
                });
    }
    public void getUserInfo(String token){
        m.getUserInfo(token).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserBean data) {
                        // getUserInfo names both this method and the view callback it feeds, and
                        // only non-null beans reach the view.
                        if (data!=null){
                            v.getUserInfo(data);
                        }
                    }
                });
    }
    public void getPark(RequestBody requestBody){
        m.getPark(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ParkBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ParkBean data) {
                        if (data!=null){
                            v.getPark(data);
                        }
                    }
                });
    }
    /**
     * token and userId go to the model in this order, and the MsgNumBean reaches onMessage only
     * when it is non-null.
     */
    public void getMsg(String token,String userId){
        m.getMsg(token,userId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MsgNumBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MsgNumBean data) {
                        if (data!=null){
                            v.onMessage(data);
                        }
                    }
                });
    }
    public void getRecord(RequestBody requestBody){
        m.getRecord(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StatisticsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // getRecord, getColumnBean and getBannerBean report failures to the view.
                    @Override
                    public void onError(Throwable e) {
                        // TextUtils.isEmpty is true for a null or zero-length message, so an
                        // exception thrown without a message, such as a bare NullPointerException,
                        // reaches no view callback at all, whereas getColumnBean passes that null
                        // on.
                        if (!TextUtils.isEmpty(e.getMessage())){
                            v.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(StatisticsBean data) {
                        if (data!=null){
                            // A null StatisticsBean is dropped, the same as in the other
                            // null-checked methods.
                            v.onRecord(data);
                        }
                    }
                });
    }
    public void getMenusBean(RequestBody requestBody){

        // The menus request takes the caller's RequestBody unchanged, and HomePresenter builds
        // none itself.
        m.getMenus(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MenusBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MenusBean data) {
                        v.onMenus(data);

                    }
                });
    }
}
