/*
 * Submits a password change from the standalone page by sending the body to the same updateUser
 * endpoint that ChangeModel uses, and returns an Observable of UpdateUserBean.
 */
package com.dravanix.module_me.mvp.model;

import com.dravanix.lib_core.api.API;
import com.dravanix.lib_core.mvp.model.BaseModel;
import com.dravanix.lib_core.retrofit.RetrofitManager;
import com.dravanix.module_me.contract.PwdContract;
import com.dravanix.user.bean.UpdateUserBean;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的模块------修改密码独立页面
 */
public class PwdModel extends BaseModel implements PwdContract.Model {

    @Override
    public Observable<UpdateUserBean> update(String userId, RequestBody body) {
        return RetrofitManager.getInstance().getRetrofit().create(API.class).updateUser(userId, body);
    }
}
