/*
 * Supplies the About page's version check: getVersion builds the API service from the
 * RetrofitManager singleton and returns its version Observable unsubscribed, so the caller sets
 * threading and subscribes.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.AboutContract;
import com.dravanix.user.bean.VersionBean;

import rx.Observable;

/**
 * 我的模块------关于页面
 */
public class AboutModel extends BaseModel implements AboutContract.Model {

    /**
     * 版本更新
     */
    @Override
    public Observable<VersionBean> getVersion() {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).getVersion();
    }
}
