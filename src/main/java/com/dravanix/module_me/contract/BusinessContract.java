/*
 * Sends a token and a request body through a Retrofit Call for business card data. The view
 * receives either the parsed BusinesscardBean or an error message.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.BusinesscardBean;

import okhttp3.RequestBody;

import retrofit2.Call;

public interface BusinessContract {
    interface Model extends IModel {
        Call<BusinesscardBean> getConference(String token, RequestBody body);
    }

    interface View extends IView {
        void onSuccess(BusinesscardBean data);

        void onError(String error);
    }

}
