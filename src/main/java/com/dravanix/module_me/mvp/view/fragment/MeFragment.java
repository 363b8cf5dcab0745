/*
 * Builds the "me" screen: the signed-in user's name, masked phone number and avatar, counts for
 * coupons and points, a four-cell order grid, and a set of entries that open in-app web pages or
 * native screens. Profile data comes from the local UserDao cache when a row exists. The
 * presenter's getUserInfo, getCountCoupon and getUserIntegral results come back through the
 * matching view callbacks. A 200 profile response rewrites the cache, so later taps such as the
 * business card entry read the fresh row. The onResume and pull-to-refresh paths both send the
 * same three Bearer-token requests, and most taps go to the login route until the session success
 * flag is set.
 */
package com.dravanix.module_me.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.module_me.AboutActivity;
import com.dravanix.module_me.R;
import com.dravanix.module_me.adapter.OptionAdapter;
import com.dravanix.module_me.bean.OptionBean;
import com.dravanix.module_me.contract.MeContract;
import com.dravanix.module_me.mvp.model.MeModel;
import com.dravanix.module_me.mvp.presenter.MePresenter;
import com.dravanix.module_me.mvp.view.activity.BusinesscardActivity;
import com.dravanix.user.bean.IntegrationBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PhotoUtil;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.view.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment<MePresenter> implements MeContract.View, View.OnClickListener {
    private static final String TAG = MeFragment.class.getName();
    //服务器地址
    private static final String BASE_URL = "https://portal.example/wisdom";
    private RelativeLayout relativeLayout;
    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    private List<OptionBean> list;
    private ImageView user_img, set_up;//user_img用户头像，设置按钮
    private TextView user_name, user_title;
    private RelativeLayout me_mailbox;//邮件
    private LinearLayout me_main;
    private LinearLayout me_card;//名片
    private LinearLayout me_strategy;//攻略
    private LinearLayout me_user_msg;//用户信息
    private TextView me_integration, me_coupon;
    private LinearLayout me_Authentication;//高级认证
    private LinearLayout cooperation;//联系合作
    private PullToRefreshScrollView refreshScrollView;
    private LinearLayout mypoints;//我的积分
    private LinearLayout mycard;//我的卡券
    private LinearLayout me_message;//信息跟踪
    private LinearLayout me_receipt;//我的发票
    private LinearLayout me_activity;//我的活动
    private UserDao userDao;
    /**
     * User rows read from UserDao; element 0 is treated as the current user, and getUserInfo keeps
     * the table at one row by deleting before inserting.
     */
    private List<UserBean.DataDTO> query;
    private LinearLayout me_quan;
    /**
     * Read once in init and used only there; onResume and resume read the token again on each
     * call.
     */
    private String userToken;//token
    private LinearLayout me_about;//关于
    /**
     * Confirmation popup shown by showPop when a non-type-4 user taps the business card entry.
     */
    private PopupWindowUtil pop;//名片的弹框
    /**
     * Photo-source popup; onRequestPermissionsResult hides it after opening the camera or album.
     */
    private PopupWindowUtil windowUtil;//弹框
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};//相册权限
    @Override
    public int onLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {

    }

    @Override
    public void init() {
        // Fixed order-status cells, each pairing a string resource with an icon; four entries fill
        // exactly one row of the four-column grid below.
        list = new ArrayList<>();
        list.add(new OptionBean(R.string.wait_for_pay, R.mipmap.daizhifu));
        list.add(new OptionBean(R.string.already_pay, R.mipmap.yizhifu));
        list.add(new OptionBean(R.string.refund, R.mipmap.tuikuan));
        list.add(new OptionBean(R.string.all_orders, R.mipmap.quanbudingdan));
        adapter = new OptionAdapter(R.layout.me_option_layout, list);
        // The token and the cached rows are read before the branch below decides between showing
        // cached data and requesting it.
        userToken = UserClass.getInstance().getUserToken(getContext());
        userDao = new UserDao(getContext());
        query = userDao.query();
        windowUtil=new PopupWindowUtil(getContext());
        windowUtil.setLayout(R.layout.photo_layout,getActivity());
        pop = new PopupWindowUtil(getContext());
        pop.setLayout2(R.layout.pop_layout, getActivity());
        recyclerView.setAdapter(adapter);
        // Vertical scrolling is turned off so the grid does not scroll on its own inside the
        // pull-to-refresh ScrollView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

        //有本地缓存的用户信息时直接显示，否则登录后请求用户信息
        if (query.size() > 0) {
            // A blank Chinese name falls back to the login name; the same rule is applied to
            // server data in getUserInfo.
            if (!query.get(0).getChName().equals("")) {
                user_name.setText(query.get(0).getChName());
            } else {
                user_name.setText(query.get(0).getLoginName());
            }
            String phone = query.get(0).getPhone();
            // The cached phone is masked only when it is exactly 11 characters: "12345678901"
            // becomes "123****8901" (first three, four stars, from index 7 on). Any other length
            // leaves user_title unchanged.
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
                user_title.setText(phone);
            }
            String img = UserClass.getInstance().getImg(getContext());
            String url = query.get(0).getFileUrl().trim();
            LogUtil.d(TAG, img + "");
            LogUtil.d(TAG, url + "");
            // A blank file URL shows the bundled default avatar instead of loading BASE_URL alone.
            if (!url.equals("")) {
                GlideUtil.getInstance().setMeImg(user_img, BASE_URL + url);
            } else {
                user_img.setImageResource(R.mipmap.user);
            }
        } else {
            // With no cached row and no stored token nothing is requested, and the header keeps
            // its layout defaults.
            if (!userToken.equals("")) {
                p.getUserInfo("Bearer " + userToken);
            }
        }

        // With the mode set to PULL_FROM_START only the pull-down callback is expected to fire; it
        // sends the same three requests as onResume through resume.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        Drawable drawable = getResources().getDrawable(R.drawable.pull_refresh);
        refreshScrollView.setLoadingDrawable(drawable);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                resume();
                refreshScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                refreshScrollView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on every resume, so a login done on another screen is used
        // without recreating the fragment.
        String userToken = UserClass.getInstance().getUserToken(getContext());
        // p is set by setDagger; the null check skips the requests if it has not been created yet.
        if (p != null) {
            p.getUserInfo("Bearer " + userToken);
            p.getCountCoupon("Bearer " + userToken);
            p.getUserIntegral("Bearer " + userToken);
        }
        // Reloads the cached rows so the business card check in onClick reads what UserDao holds
        // at this moment.
        query = userDao.query();

    }

    /**
     * Same three requests as onResume, without the null check on p, used by the pull-down refresh.
     */
    public void resume() {
        String userToken = UserClass.getInstance().getUserToken(getContext());
        p.getUserInfo("Bearer " + userToken);
        p.getCountCoupon("Bearer " + userToken);
        p.getUserIntegral("Bearer " + userToken);
    }

    @Override
    public void findViewById(View view) {
        me_quan = view.findViewById(R.id.me_quan);
        recyclerView = view.findViewById(R.id.me_order_rv);
        relativeLayout = view.findViewById(R.id.me_head);
        user_img = view.findViewById(R.id.user_img);
        user_name = view.findViewById(R.id.user_name);
        me_mailbox = view.findViewById(R.id.me_mailbox);
        me_main = view.findViewById(R.id.me_main);
        me_card = view.findViewById(R.id.me_card);
        me_strategy = view.findViewById(R.id.me_strategy);
        me_user_msg = view.findViewById(R.id.me_user_msg);
        me_Authentication = view.findViewById(R.id.me_authentication);
        set_up = view.findViewById(R.id.set_up);
        cooperation = view.findViewById(R.id.cooperation);
        user_title = view.findViewById(R.id.user_title);
        mypoints = view.findViewById(R.id.mypoints);
        refreshScrollView = view.findViewById(R.id.me_refresh);
        mycard = view.findViewById(R.id.mycard);
        me_integration = view.findViewById(R.id.me_integration);
        me_coupon = view.findViewById(R.id.me_coupon);
        me_receipt = view.findViewById(R.id.me_receipt);
        me_about = view.findViewById(R.id.me_about);
        me_message = view.findViewById(R.id.me_message);
        me_activity=view.findViewById(R.id.me_activity);
        me_activity.setOnClickListener(this);
        me_strategy.setOnClickListener(this);
        me_message.setOnClickListener(this);
        me_quan.setOnClickListener(this);
        me_about.setOnClickListener(this);
        me_receipt.setOnClickListener(this);
        mypoints.setOnClickListener(this);
        mycard.setOnClickListener(this);
        cooperation.setOnClickListener(this);
        me_card.setOnClickListener(this);
        me_Authentication.setOnClickListener(this);
        me_mailbox.setOnClickListener(this);
        user_img.setOnClickListener(this);
        set_up.setOnClickListener(this);
        me_user_msg.setOnClickListener(this);
        //修改顶部的margin
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The top margin is applied in pixels, not dp, by changing the header's existing layout
        // params object in place.
        layoutParams.setMargins(0, 50, 0, 0);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void setDagger() {
        // Creates the presenter with a new model and this fragment as its view; the presenter's
        // results return through getUserInfo, getCountCoupon and getUserIntegral.
        p = new MePresenter(new MeModel(), this);
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastDoubleClick rejects are dropped before any navigation.
        if (!isFastDoubleClick()) {
            // The strategy, about and cooperation entries open whether or not this flag is set.
            // Every other id goes to the login route while it is false.
            boolean success = UserClass.getInstance().getSuccess(getContext());
            if (v.getId() == R.id.me_strategy) {
                WebActivity.intentFor(getContext(), BASE_URL + "/static/page/cms/newStrategy.html");
            } else if (v.getId() == R.id.me_about) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            } else if (v.getId() == R.id.cooperation) {
                // A statistics event is posted on the default EventBus before the page opens; the
                // card entry below does the same with its own tag.
                EventBus.getDefault().post(new MessageWrap("statistics", "work"));
                WebActivity.intentFor(getContext(), BASE_URL + "/static/page/contactus/contactus.html");
            } else if (!success) {
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            } else {
                if (v.getId() == R.id.user_img) {
                } else if (v.getId() == R.id.me_mailbox) {
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/AppTuTotalBox/Viewfeedback2.html");
                } else if (v.getId() == R.id.me_authentication) {
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/myAuthentication/certification.html");
                } else if (v.getId() == R.id.me_card) {
                    // With no cached user row yet (its request pending or failed) the type is
                    // unknown and the tap does nothing. User type 4 opens the business card
                    // screen; any other type gets a prompt that links to certification.
                    if (query.isEmpty()) {
                    } else if (query.get(0).getUserType() == 4) {
                        startActivity(new Intent(getContext(), BusinesscardActivity.class));
                    } else {
                        showPop();
                    }
                } else if (v.getId() == R.id.set_up) {
                    WebActivity.intentFor(getActivity(), BASE_URL + "/static/page/personal/myInformation.html");
                } else if (v.getId() == R.id.mypoints) {
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/myPoints/myPoints.html");
                } else if (v.getId() == R.id.mycard) {
                    EventBus.getDefault().post(new MessageWrap("statistics", "card2"));
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/AppTicket/MyCardVolume.html");
                } else if (v.getId() == R.id.me_receipt) {
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/myInvoice/myInvoice.html");
                } else if (v.getId() == R.id.me_quan) {
                    // Opens the same card page as mycard, but posts no statistics event.
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/AppTicket/MyCardVolume.html");
                } else if (v.getId() == R.id.me_message) {
                    WebActivity.intentFor(getContext(), BASE_URL + "/static/page/createorder/informationTracking.html");
                 }else if(v.getId()==R.id.me_activity){
                    // This page URL carries a fixed query parameter appended to the path.
                    WebActivity.intentFor(getContext(),BASE_URL+"/static/page/campusAct/CampusActindex.html?sing=4");
                }
            }
        }
    }

    @Override
    public void getUserInfo(UserBean bean) {
        LogUtil.d(TAG, bean.toString());
        // The code picks one of three outcomes: 200 shows and caches the profile, 212 ends the
        // session, and any other code shows the logged-out placeholders.
        if (bean.getCode() == 200) {
            UserBean.DataDTO dataDTO = bean.getData();
            if (!TextUtils.isEmpty(dataDTO.getChName().trim())) {
                user_name.setText(bean.getData().getChName());
            } else {
                user_name.setText(bean.getData().getLoginName());
            }
            String phone = dataDTO.getPhone();
            // Here any phone of 7 or more characters is masked: "1234567" becomes "123****"
            // because substring(7) is empty. The cached path in init masks only 11-character
            // numbers.
            if (phone.length() >= 7) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
                user_title.setText(phone);
            }
            // Delete then insert keeps a single row, so query.get(0) elsewhere is this user.
            userDao.delete();
            userDao.insert(dataDTO);
            query = userDao.query();
            String img = UserClass.getInstance().getImg(getContext()).trim();
            String url = bean.getData().getFileUrl().trim();
            LogUtil.d(TAG, img + "");
            LogUtil.d(TAG, url + "");
            if (!url.equals("")) {
                GlideUtil.getInstance().setMeImg(user_img, BASE_URL + url);
            } else {
                user_img.setImageResource(R.mipmap.user);
            }
            LogUtil.d(TAG, query.toString());
        } else if (bean.getCode() == 212) {
            // Session teardown: the stored user data, the cached rows and the shared openid are
            // cleared, a "remove" message is broadcast, and the login route is opened after the
            // server message is shown.
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(bean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        } else {
            user_name.setText("未登录");
            user_title.setText("暂未设置用户信息");
            user_img.setImageResource(R.mipmap.user);
        }
    }

    @Override
    public void getCountCoupon(IntegrationBean bean) {
        // Unlike UserBean, the code here is a string and is compared by text; on any non-"200"
        // code the previous count stays on screen.
        if (bean.getCode().equals("200")) {
            me_coupon.setText(bean.getData());
        }
    }

    @Override
    public void getUserIntegral(IntegrationBean bean) {
        // Same rule as getCountCoupon, applied to the points total.
        if (bean.getCode().equals("200")) {
            me_integration.setText(bean.getData());
        }
    }

    /**
     * 显示名片的弹框
     */
    private void showPop() {
        // The popup's views are looked up and their listeners set again on every call, replacing
        // those set by an earlier call.
        TextView no = pop.findViewById(R.id.no);
        TextView yes = pop.findViewById(R.id.yes);
        TextView pop_tv = pop.findViewById(R.id.pop_tv);
        pop_tv.setGravity(Gravity.CENTER);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.hide();
            }
        });
        // Accepting opens the certification page, the same page the authentication entry opens,
        // then closes the popup.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.intentFor(getContext(), BASE_URL + "/static/page/myAuthentication/certification.html");
                pop.hide();
            }
        });
        // Dismissal by any means, including outside touches, is routed to the popup helper's own
        // onDismiss.
        pop.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.onDismiss();
            }
        });
        pop.showCenter(getActivity());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The check reads the current grant state of the requested permissions rather than
        // grantResults. Code 100 opens the camera and 101 the album. Any other code with all
        // permissions granted does nothing.
        if (checkPermissionAllGranted(permissions)) {
            if (requestCode == 100) {
                PhotoUtil.getInstance().openCamera(this);
                windowUtil.hide();
            } else if (requestCode == 101) {
                PhotoUtil.getInstance().getAlbum(this);
                windowUtil.hide();
            }
        } else {
            showToast("需要开启权限");
        }
    }

    /**
     * Returns false at the first permission not granted; an empty array yields true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
