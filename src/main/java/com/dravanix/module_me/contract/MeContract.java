/*
 * Backs the profile page with three token-based Observable requests: user info, integral and
 * coupon count. The last two both return IntegrationBean, so the view can tell them apart only by
 * which callback fires.
 */
package com.dravanix.module_me.contract;

import com.dravanix.lib_core.mvp.model.IModel;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.bean.IntegrationBean;
import com.dravanix.user.bean.UserBean;

import rx.Observable;

public interface MeContract {
    interface Model extends IModel {
        Observable<UserBean> getUserInfo(String token);
        Observable<IntegrationBean> getUserIntegral(String token);
        Observable<IntegrationBean> getCountCoupon(String token);

    }

    interface View extends IView {
        void getUserInfo(UserBean userBean);
        void getUserIntegral(IntegrationBean integrationBean);
        void getCountCoupon(IntegrationBean integrationBean);

        void onError(String error);

    }

}
