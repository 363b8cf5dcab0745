/*
 * Runs a home screen that requests data through HomePresenter and turns tap events into activity
 * launches, web pages and EventBus messages. init sorts out location and device permissions, then
 * asks for the item list. onItem picks the current item (the nearest one when distances are known)
 * and stores its guid and name in the Contanst singleton. getNetwork then requests banners,
 * content columns, the first page of the introduction list and the unread-message count. The
 * presenter callbacks refill lists that the adapters hold by reference. findViewById must run
 * before init, and init before any callback, because init uses the views and creates the lists.
 */
package com.tordator.module_home.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tordator.lib_core.mvp.view.fragment.BaseFragment;
import com.tordator.module_home.R;
import com.tordator.module_home.adapter.CardAdapter;
import com.tordator.module_home.adapter.ConsultingAdapter;
import com.tordator.module_home.adapter.EnterpriseAdapter;
import com.tordator.module_home.adapter.ParkAdapter;
import com.tordator.module_home.bean.CardBean;
import com.tordator.module_home.contract.HomeContract;
import com.tordator.module_home.mvp.model.HomeModel;
import com.tordator.module_home.mvp.presenter.HomePresenter;
import com.tordator.module_home.mvp.view.activity.MymessageActivity;
import com.tordator.module_home.mvp.view.activity.POIActivity;
import com.tordator.module_me.mvp.view.activity.BusinesscardActivity;
import com.tordator.user.MyBDAbstractLocationListener;
import com.tordator.user.bean.BannerBean;
import com.tordator.user.bean.ColumnBean;
import com.tordator.user.bean.ItemBean;
import com.tordator.user.bean.MessageWrap;
import com.tordator.user.bean.MsgNumBean;
import com.tordator.user.bean.ParkBean;
import com.tordator.user.bean.StatisticsBean;
import com.tordator.user.bean.UserBean;
import com.tordator.user.contanst.Contanst;
import com.tordator.user.db.UserDao;
import com.tordator.user.sp.UserClass;
import com.tordator.user.util.GlideUtil;
import com.tordator.user.util.LogUtil;
import com.tordator.user.util.PopupWindowUtil;
import com.tordator.user.util.StatisticsUtil;
import com.tordator.user.util.TimeUtil;
import com.tordator.user.view.MyZxingActivity;
import com.tordator.user.view.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The presenter is stored in the inherited field p by setDagger. The presenter reports back
 * through the HomeContract.View callbacks below.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View
        , View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = HomeFragment.class.getCanonicalName();

    /**
     * String result code checked by the column, item and park callbacks. The user and message
     * callbacks compare an int code against 200 instead.
     */
    private static final String RETURNCODE = "200";
    /**
     * Image URLs for the carousel, taken from position "1" banner entries. The banner adapter
     * wraps this exact list object, so onBanner clears and refills it instead of replacing it.
     */
    private List<String> list;
    /**
     * Items from the last successful onItem. The whole list is passed as a Serializable extra to
     * POIActivity and BusinesscardActivity.
     */
    private List<ItemBean.DataDTO> item_list;
    /**
     * One column URL per column, in server order. It is null until init, and empty while no column
     * response has succeeded.
     */
    private List<String> columnUrls;

    /**
     * Backing list of home_display_rv, filled with a copy of enterprise_list2 after each column
     * response.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list;
    /**
     * Staging list for the SY-YXQY column entries. It is never attached to an adapter.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list2;
    /**
     * Backing list of home_wisdom_rv, filled from the SY-ZHDJ column.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list3;
    /**
     * Backing list of home_consulting_rv. It holds at most five entries from the SY-ZX column.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> consulting_list;
    /**
     * Every banner entry from the last response, reordered so that carousel entries take indices 0
     * to n-1 in step with list.
     */
    private List<BannerBean.DataDTO> bannerList;
    /**
     * User rows read from UserDao. It stays null until initData or getUserInfo runs, and JPushMsg
     * and the business-card tap both read element 0 or its size.
     */
    private List<UserBean.DataDTO> query;
    private List<CardBean> card_list;
    private CardAdapter cardAdapter;
    //园区介绍
    private List<ParkBean.ContentListDTO.ListDTO> park_list;
    //广告弹窗
    public PopupWindowUtil popupWindowUtil;
    private Banner home_banner;
    private RecyclerView home_display_rv;
    private RecyclerView home_wisdom_rv;
    private RecyclerView home_consulting_rv;
    PullToRefreshScrollView refreshScrollView;
    private EnterpriseAdapter enterpriseAdapter;
    private EnterpriseAdapter enterpriseAdapter2;
    private TextView spinner;
    private ConsultingAdapter consultingAdapter;
    private ParkAdapter parkAdapter;
    private ImageView home_door;
    private ImageView home_parking;
    private ImageView home_house;
    private ImageView home_park;
    private LinearLayout linearLayout;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private RadioButton radioButton2;
    private View bar1;
    private TextView bar2;
    private TextView title_zx;
    private UserDao userDao;
    private TextView title_yq;
    private RecyclerView layout_foot;
    private TextView message_number;
    /**
     * Next page number for the introduction list. getNetwork loads page 1 only while this is 1 and
     * then moves it to 2. Each pull-up requests the current value and then adds one.
     */
    private int index = 1;
    private LinearLayout line_moer;
    private View home_dian;
    private RecyclerView home_rv;
    private TextView home_title;
    private RelativeLayout home_coupons;
    private RelativeLayout home_more_function;
    /**
     * Small menu anchored under home_more_function. Its content view holds the scan, coupon,
     * business-card and message entries.
     */
    private PopupWindow popupWindow;
    /**
     * Prompt shown by showPop when a user whose type is not 4 taps the business card.
     */
    private PopupWindowUtil pop;
    private ImageView backgrounds;
    /**
     * Checked as a group by checkPermissionAllGranted. A single denied entry makes the whole set
     * count as not granted.
     */
    private String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE};
    private MyBDAbstractLocationListener myBDAbstractLocationListener;
    /**
     * Smallest item distance seen since the last onResume, starting at 1,000,000 in whatever unit
     * getDistance returns. Any real distance below it replaces it.
     */
    private double distance = 1000 * 1000;
    /**
     * JPush registration id. It is copied into Contanst and appended as a query parameter to the
     * coupon page address.
     */
    private String registrationID;
    private ImageView new_pople_close, new_pople_forward;

    @Override
    public int onLayout() {

        return R.layout.fragment_home;
    }


    @Override
    public void onResume() {
        super.onResume();
        // TimeUtil's value is parsed as an int and compared against hour ranges. Hours 17 and 18
        // match the 13–18 branch first, so the evening text shows only for 19 to 23. Any other
        // value leaves the title unchanged.
        int time = Integer.parseInt(TimeUtil.getInstance().getTime());
        if (home_title != null) {
            if (time >= 0 && time <= 12) {
                home_title.setText("hello，上午好！");
            } else if (time >= 13 && time <= 18) {
                home_title.setText("hello，下午好！");
            } else if (time >= 17 && time <= 23) {
                home_title.setText("hello，晚上好！");
            }
        }
        // columnUrls is null before init. An empty list means the home columns have not loaded yet,
        // so they are requested again.
        if (columnUrls != null) {
            // columnUrls is cleared at the start of each onSuccess and refilled only on a 200
            // code, so a failed column response leads to a full reload here.
            if (columnUrls.size() == 0) {
                getNetwork();
            }
        }
        // Resets the nearest-distance search, so the next onItem compares items from scratch
        // instead of against a distance from an earlier screen visit.
        distance = 1000 * 1000;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the unread badge is re-requested each time the fragment's
        // visibility toggles.
        JPushMsg();
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // Below API 23 this block is skipped, and nothing in init requests the item list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permission = UserClass.getInstance().getAskLocation(getActivity());
            // The stored ask flag is set to false once the user declines. After that, the
            // explanation dialog is skipped and loading goes ahead without the permissions.
            if (checkPermissionAllGranted(permissions) || !permission) {
                registrationID = JPushInterface.getRegistrationID(getActivity());
                Contanst.getInstance().registrationID = registrationID;
                LogUtil.d(TAG, "registrationID:" + registrationID);
                //定位
                myBDAbstractLocationListener = new MyBDAbstractLocationListener();
                //开启定位
                myBDAbstractLocationListener.start(getContext());
                p.getItemBean();
            } else {
                // The dialog cannot be cancelled, so the user must pick a button. OK asks for the
                // permissions under request code 100, answered in onRequestPermissionsResult.
                // Cancel stores the decline and still loads the items.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("应用权限说明");
                dialog.setMessage("我们会向您申请定位权限与设备信息权限这些权限将用于百度地图定位。");
                dialog.setIcon(R.drawable.ic_baseline_place_24);
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, 100);
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserClass.getInstance().setAskLocation(getActivity(), false);
                        p.getItemBean();
                    }
                });
                dialog.create().show();
            }

        }

        // Every list is created here and handed to an adapter or the banner below. Later code must
        // clear and addAll these objects, because the adapters keep these references.
        item_list = new ArrayList<>();
        list = new ArrayList<>();
        bannerList = new ArrayList<>();
        consulting_list = new ArrayList<>();
        enterprise_list = new ArrayList<>();
        enterprise_list2 = new ArrayList<>();
        enterprise_list3 = new ArrayList<>();
        park_list = new ArrayList<>();
        columnUrls = new ArrayList<>();
        myBDAbstractLocationListener = new MyBDAbstractLocationListener();
        pop = new PopupWindowUtil(getContext());
        pop.setLayout2(com.tordator.module_me.R.layout.pop_layout, getActivity());

        userDao = new UserDao(getContext());


        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwind_layout, null);
        // The menu's width and height come from the dp_120 and dp_180 dimension resources. Focus
        // and touch are turned on only when it is opened in onClick.
        popupWindow = new PopupWindow(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_120), getContext().getResources().getDimensionPixelOffset(R.dimen.dp_180));
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);

        /**广告弹窗**/
        popupWindowUtil = new PopupWindowUtil(getContext());
        popupWindowUtil.setLayout(R.layout.new_pople_layout, getActivity());
        new_pople_close = (ImageView) popupWindowUtil.findViewById(R.id.new_pople_close);
        new_pople_close.setOnClickListener(this);
        new_pople_forward = (ImageView) popupWindowUtil.findViewById(R.id.new_pople_forward);
        new_pople_forward.setOnClickListener(this);
        if (!popupWindowUtil.getshow()) {
            popupWindowUtil.onDismiss();
        }
        RelativeLayout pop_scanning = view.findViewById(R.id.pop_scanning);
        RelativeLayout pop_card_coupon = view.findViewById(R.id.pop_card_coupon);
        RelativeLayout pop_business_card = view.findViewById(R.id.pop_business_card);
        RelativeLayout home_message = view.findViewById(R.id.home_message);
        home_dian = view.findViewById(R.id.home_dian);
        home_message.setOnClickListener(this);
        pop_card_coupon.setOnClickListener(this);
        pop_business_card.setOnClickListener(this);
        pop_scanning.setOnClickListener(this);
        // Clips the carousel to a rectangle with 20-pixel rounded corners, sized to the view's
        // current width and height.
        home_banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
            }
        });
        home_banner.setClipToOutline(true);
        // Bound to list by reference. onBanner refills that list and then calls setDatas.
        home_banner.setAdapter(new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.getInstance().setBanner(holder.imageView, data);
            }
        });
        home_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes bannerList directly. That works because onBanner stores
                // carousel entries at the same indices as their images in list.
                if (bannerList.get(position).getLinkUrl() != null) {
                    // isFastDoubleClick is the base class's guard against repeated taps. The same
                    // guard wraps every tap handler in this class.
                    if (!isFastDoubleClick()) {
                        EventBus.getDefault().post(new MessageWrap("statistics", "banner"));
                        WebActivity.intentFor(getContext(), bannerList.get(position).getLinkUrl());
                    }

                }

            }
        });
        home_banner.setIndicator(new CircleIndicator(getContext()));
        // The carousel advances every 3000 ms.
        home_banner.setLoopTime(3000);
        home_banner.start();
        enterpriseAdapter = new EnterpriseAdapter(R.layout.enterprise_layout, enterprise_list);
        home_display_rv.setAdapter(enterpriseAdapter);
        enterpriseAdapter2 = new EnterpriseAdapter(R.layout.enterprise_layout, enterprise_list3);
        home_wisdom_rv.setAdapter(enterpriseAdapter2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_display_rv.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_wisdom_rv.setLayoutManager(linearLayoutManager2);

        consultingAdapter = new ConsultingAdapter(R.layout.consulting_layout, consulting_list);
        home_consulting_rv.setAdapter(consultingAdapter);
        // Vertical scrolling is turned off so the list does not scroll on its own and moves with
        // the enclosing pull-to-refresh scroll view. The two-column grid below is set up the same
        // way.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        home_consulting_rv.setLayoutManager(linearLayoutManagers);


        parkAdapter = new ParkAdapter(R.layout.introduction_layout, park_list);
        layout_foot.setAdapter(parkAdapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With no item animator, clearing the list or appending a page redraws the grid without
        // change animations.
        layout_foot.setItemAnimator(null);
        layout_foot.setLayoutManager(staggeredGridLayoutManager);

        //上拉更新，下拉刷新
        //下拉滑动
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The grid is emptied and paging restarts at 1, so getNetwork requests page 1
                // again and leaves index at 2.
                park_list.clear();
                parkAdapter.notifyDataSetChanged();
                index = 1;
                getNetwork();
                JPushMsg();
                /**
                 * 结束刷新调用方法
                 */
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With index at 2 after the first load, this requests page 2 and leaves index at
                // 3. getPark then appends that page after the rows already shown.
                JSONObject parkJson = Contanst.getInstance().getJSON("column", "SY-YQJS", "pageNum", "" + index);
                RequestBody parkBody = RequestBody.create(MediaType.parse("application/json"), parkJson.toString());
                p.getPark(parkBody);
                index++;
                /**
                 * 结束刷新调用方法
                 */
                refreshComplete();
            }
        });

        popupWindowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowUtil.onDismiss();
            }
        });
        // Sends a "start" statistics record each time init runs.
        RequestBody start = StatisticsUtil.getMap(getActivity(), "start");
        p.getRecord(start);

    }

    //下拉刷新调用
    public void refreshComplete() {
        // The scroll view's refresh indicator is closed 1000 ms after this call, on the thread the
        // Handler was created on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshScrollView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void initData() {
        // userDao is created in init, so query stays null if this runs first.
        if (userDao != null) {
            query = userDao.query();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getNetwork() {
        // Nothing is requested until a current item guid exists. onItem sets the guid from the
        // item list.
        if (!Contanst.getInstance().guid.equals("")) {
            // Saves the current item guid through UserClass before any request goes out.
            UserClass.getInstance().setItem(getContext(), Contanst.getInstance().guid);
            //banner
            JSONObject jsonObject = Contanst.getInstance().getJSON("name", "1,3");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            p.getBannerBean(body);


            //首页请求
            JSONObject columnJson = Contanst.getInstance().getJSON("SY", "SY");
            RequestBody columnBody = RequestBody.create(MediaType.parse("application/json"), columnJson.toString());
            p.getColumnBean(columnBody);


            // Only the first page is loaded here. Later pages come from pull-up, which keeps index
            // in step.
            if (index == 1) {
                JSONObject parkJson = Contanst.getInstance().getJSON("column", "SY-YQJS", "pageNum", "1");
                RequestBody parkBody = RequestBody.create(MediaType.parse("application/json"), parkJson.toString());
                p.getPark(parkBody);
                index++;
            }

            // When a guid exists, the unread-message count is refreshed alongside the other
            // requests.
            JPushMsg();
        }

    }

    @Override
    public void findViewById(View view) {
        home_banner = view.findViewById(R.id.home_banner);
        home_display_rv = view.findViewById(R.id.home_display_rv);
        home_wisdom_rv = view.findViewById(R.id.home_wisdom_rv);
        spinner = view.findViewById(R.id.home_spinner);
        home_consulting_rv = view.findViewById(R.id.home_consulting_rv);
        refreshScrollView = view.findViewById(R.id.home_refresh);
        linearLayout = view.findViewById(R.id.liners);
        home_coupons = view.findViewById(R.id.home_coupons);
        radioButton = view.findViewById(R.id.aa1);
        layout_foot = view.findViewById(R.id.layout_foot);
        message_number = view.findViewById(R.id.message_number);
        home_title = view.findViewById(R.id.home_title);
        // setTextAppearance with a single style argument is an API 23 method, so this code needs
        // API 23 or above.
        radioButton.setTextAppearance(R.style.text_bold);
        radioButton2 = view.findViewById(R.id.aa2);
        bar1 = view.findViewById(R.id.bar1);
        bar2 = view.findViewById(R.id.bar2);
        radioGroup = view.findViewById(R.id.home_radio);
        home_more_function = view.findViewById(R.id.home_more_function);

        home_door = view.findViewById(R.id.home_door);
        home_parking = view.findViewById(R.id.home_parking);
        home_house = view.findViewById(R.id.home_house);
        home_park = view.findViewById(R.id.home_park);
        home_door.setOnClickListener(this);
        home_parking.setOnClickListener(this);
        home_house.setOnClickListener(this);
        home_park.setOnClickListener(this);

        /**监听切换事件*/
        radioGroup.setOnCheckedChangeListener(this);
        radioButton2.setOnClickListener(this);
        // The group listener is already attached, so checking aa1 runs onCheckedChanged and shows
        // home_display_rv in place of home_wisdom_rv.
        radioButton.setChecked(true);
        /**点击单选框*/
        radioButton.setOnClickListener(this);
        spinner.setOnClickListener(this);
        home_coupons.setOnClickListener(this);
        home_more_function.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Pushes the top bar down by half the status bar height.
        layoutParams.setMargins(0, getStatusBar() / 2, 0, 0);
        linearLayout.setLayoutParams(layoutParams);


        backgrounds = view.findViewById(R.id.backgrounds);
        ViewGroup.LayoutParams backgroundParams = backgrounds.getLayoutParams();

        // The background image is made as tall as the status bar plus the dp_165 dimension. Only
        // the existing params object is changed here.
        backgroundParams.height = (int) (getStatusBar() + getResources().getDimension(R.dimen.dp_165));
        radioButton.setTextSize(15);
        radioButton2.setTextSize(14);
        radioButton.setTextAppearance(R.style.text_bold);
        radioButton2.setTextAppearance(R.style.text_normal);

    }

    @Override
    public void setDagger() {
        // Creates the presenter that every request in this class goes through. getItem checks it
        // for null because it only exists after this runs.
        p = new HomePresenter(new HomeModel(), this);
    }


    @Override
    public void onClick(View v) {

        if (!isFastDoubleClick()) {
            // When getSuccess returns false, most entries open the login route instead of their
            // target. The spinner, ad popup and menu-toggle taps do not check it.
            boolean success1 = UserClass.getInstance().getSuccess(getActivity());
            if (v.getId() == R.id.home_more_function) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.setFocusable(true);
                    popupWindow.setTouchable(true);
                    // The three steps reduce to an x offset of bannerY - 5*moreY - 4 pixels. With
                    // bannerY 300 and moreY 40: banner is 260, function 220 and y 40, so the menu
                    // drops 96 pixels right and 30 pixels below the button.
                    int banner = (int) (home_banner.getY() - home_more_function.getY());
                    int function = (int) (banner - home_more_function.getY());
                    int y = banner - function;
                    popupWindow.showAsDropDown(home_more_function, -(int) (home_banner.getY() - y + (y - function) + (y - function) + 4), 30);
                }
            } else if (v.getId() == R.id.home_spinner) {
                Intent intent = new Intent(getContext(), POIActivity.class);
                // The item list is handed over whether or not anyone is logged in.
                intent.putExtra("itemBean", (Serializable) item_list);
                startActivity(intent);
            } else if (v.getId() == R.id.home_coupons) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                EventBus.getDefault().post(new MessageWrap("statistics", "ticket"));
                // Posts a "ticket" statistics event, then opens the coupon page with the JPush
                // registration id in its query.
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/volume/volume.html?phone" + "ime=" + registrationID);
            }
            //扫码跳转
            else if (v.getId() == R.id.pop_scanning) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }

                // On API 23 and above, the scanner is opened only after the camera request (code
                // 101) is granted. Older versions open it at once, and the result comes back to
                // onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                } else {
                    Intent intent = new Intent(getContext(), MyZxingActivity.class);
                    startActivityForResult(intent, 101);
                }

            }
            //我的名片点击跳转
            else if (v.getId() == R.id.pop_business_card) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                // Reads the first stored user row, so query must hold at least one row. Type 4
                // opens the business card; any other type gets the prompt from showPop.
                if (query.get(0).getUserType() == 4) {
                    Intent intent = new Intent(getActivity(), BusinesscardActivity.class);
                    intent.putExtra("itemBean", (Serializable) item_list);
                    getActivity().startActivity(intent);
                } else {
                    showPop();
                }

            } else if (v.getId() == R.id.new_pople_close) {
                // Calls the util's own dismiss handling before hiding the ad popup, which the
                // popup's dismiss listener set in init also does.
                popupWindowUtil.onDismiss();
                popupWindowUtil.hide();
            } else if (v.getId() == R.id.new_pople_forward) {
                if (bannerList.size() > 0) {
                    // Nothing stops the loop, so each position "3" entry with a non-empty link
                    // opens its own WebActivity.
                    for (int j = 0; j < bannerList.size(); j++) {
                        if (bannerList.get(j).getPositionnum().equals("3"))
                            if (!bannerList.get(j).getLinkUrl().isEmpty()) {
                                WebActivity.intentFor(getContext(), bannerList.get(j).getLinkUrl());
                            }

                    }
                }
            }
            //优惠券点击跳转
            else if (v.getId() == R.id.pop_card_coupon) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/AppTicket/MyCardVolume.html");

            } else if (v.getId() == R.id.home_message) {
                if (success1) {
                    // Only logged-in users reach the message list. Everyone else is sent to the
                    // login route.
                    startActivity(new Intent(getActivity(), MymessageActivity.class));
                } else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }

            } else if (v.getId() == R.id.home_door) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                // Opens a page bundled in the app's assets, not a remote one.
                WebActivity.intentFor(getContext(), "file:///android_asset/accessControl/accessControl.html");


            } else if (v.getId() == R.id.home_parking) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/payment/payment.html");

            } else if (v.getId() == R.id.home_house) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                // Posts a "weixinApp" message for another subscriber to act on. Nothing is opened
                // from here.
                EventBus.getDefault().post(new MessageWrap("weixinApp"));

            } else if (v.getId() == R.id.home_park) {
                if (!success1) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                // Posts the same "ticket" statistics event as the coupon entry before opening the
                // campus activity page.
                EventBus.getDefault().post(new MessageWrap("statistics", "ticket"));

                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/campusAct/CampusActindex.html");
            }

        }
    }


    private void startIntent(int i) {
        // Indexes beyond the loaded column URLs are ignored. The only caller passes 2, the third
        // column in server order.
        if (columnUrls.size() > i) {
            WebActivity.intentFor(getContext(), columnUrls.get(i));
        }
    }

    @Override
    public void onSuccess(ColumnBean columnBean) {
        LogUtil.d(TAG, columnBean.toString());
        // All section lists are cleared before the code check, so a failed response also empties
        // the sections and columnUrls.
        enterprise_list.clear();
        enterprise_list2.clear();
        enterprise_list3.clear();
        consulting_list.clear();
        columnUrls.clear();

        if (columnBean.getCode().equals(RETURNCODE)) {

            title_zx = bar1.findViewById(R.id.title_name);
            LinearLayout line_mores = bar1.findViewById(R.id.line_mores);
            // The listener is attached again on every successful response. It opens the third
            // column's URL through startIntent.
            line_mores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFastDoubleClick()) {
                        startIntent(2);
                    }

                }
            });

            List<ColumnBean.DataDTO> dataDTOS = columnBean.getData();
            for (int i = 0; i < dataDTOS.size(); i++) {
                if (dataDTOS.get(i).getId().equals("SY-YXQY")) {
                    enterprise_list2.addAll(dataDTOS.get(i).getContentInfoList());
                } else if (dataDTOS.get(i).getId().equals("SY-ZHDJ")) {
                    enterprise_list3.addAll(dataDTOS.get(i).getContentInfoList());
                } else if (dataDTOS.get(i).getId().equals("SY-ZX")) {
                    title_zx.setText(dataDTOS.get(i).getName());
                    // The consulting section is capped at five. A column with 8 entries adds
                    // entries 0 to 4, and one with 3 adds all three.
                    if (dataDTOS.get(i).getContentInfoList().size() > 5) {
                        List<ColumnBean.DataDTO.ContentInfoListDTO> infoListDTOS = dataDTOS.get(i).getContentInfoList();
                        for (int j = 0; j < 5; j++) {
                            consulting_list.add(infoListDTOS.get(j));
                        }
                    } else {
                        consulting_list.addAll(dataDTOS.get(i).getContentInfoList());
                    }
                } else if (dataDTOS.get(i).getId().equals("SY-YQJS")) {
                    bar2.setText(dataDTOS.get(i).getName());
                }
            }
            // The display list gets the SY-YXQY entries only after the loop, so the columns can
            // arrive in any order.
            enterprise_list.addAll(enterprise_list2);

            // Column URLs are kept in server order, cleared above with the lists. startIntent
            // indexes into them, and onResume reloads while this list is empty.
            for (int i = 0; i < columnBean.getData().size(); i++) {
                columnUrls.add(columnBean.getData().get(i).getColumnUrl());
            }
        } else {
            // On failure the raw result code is shown as a toast. The adapters below are still
            // notified of the cleared lists.
            showToast(columnBean.getCode());
        }
        enterpriseAdapter.notifyDataSetChanged();
        enterpriseAdapter2.notifyDataSetChanged();
        consultingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBanner(BannerBean bannerBean) {
        List<BannerBean.DataDTO> dataDTO = bannerBean.getData();
        bannerList.clear();
        list.clear();
        LogUtil.d(TAG, bannerBean.toString());
        for (BannerBean.DataDTO dataDTOS : dataDTO) {
            // Position "1" entries feed the carousel. Position "3" entries with a picture drive
            // the ad popup. Every entry, whatever its position, is still added to bannerList:
            // carousel entries first, at their image's index, so a tap on image i opens its link.
            if (dataDTOS.getPositionnum().equals("1")) {
                list.add(dataDTOS.getPic());
            } else if (dataDTOS.getPositionnum().equals("3") && !dataDTOS.getPic().equals("")) {
                // With firstPopup "1", the ad is shown once: the flag stored in UserClass
                // suppresses it on later responses. Other values show it on every banner response.
                if (dataDTOS.getFirstPopup().equals("1")) {
                    boolean popup = UserClass.getInstance().getFirstPopup(getContext());
                    if (!popup) {
                        if (popupWindowUtil != null) {
                            popupWindowUtil.showCenter(getActivity());
                            Glide.with(new_pople_forward.getContext()).load(dataDTOS.getPic()).into(new_pople_forward);
                            UserClass.getInstance().setFirstPopup(getContext(), true);
                        }
                    }
                } else {
                    popupWindowUtil.showCenter(getActivity());
                    Glide.with(new_pople_forward.getContext()).load(dataDTOS.getPic()).into(new_pople_forward);
                }
            }
            // Entries [A pos 3, B pos 1, C pos 1] go in this way: A at 0 gives [A], B at 0 gives
            // [B, A], and C at 1 gives [B, C, A]. Carousel images 0 and 1 then match B and C.
            bannerList.add(dataDTOS.getPositionnum().equals("1") ? list.size() - 1 : bannerList.size(), dataDTOS);
        }
        // Hands the refilled image list to the carousel so it redraws.
        home_banner.setDatas(list);
    }

    @Override
    public void onItem(ItemBean itemBean) {
        LogUtil.d(TAG, itemBean.toString());

        if (itemBean.getCode().equals(RETURNCODE)) {
            List<ItemBean.DataDTO> dataDTO = itemBean.getData();

            item_list.clear();

            item_list.addAll(dataDTO);
            // Without every permission no location is available, so the first item becomes current
            // at once and loading starts. The getNetwork call at the end then runs again for the
            // same response.
            if (!checkPermissionAllGranted(permissions)) {
                Contanst.getInstance().guid = dataDTO.get(0).getGUID();
                Contanst.getInstance().itemName = dataDTO.get(0).getF_ITEM_NAME();
                spinner.setText(Contanst.getInstance().itemName);
                getNetwork();
            }

            for (ItemBean.DataDTO dataDTOS : dataDTO) {
                String itemLat = dataDTOS.getF_LAT();
                String itemLon = dataDTOS.getF_LONG();
                // Latitude and longitude arrive as strings and are parsed as doubles. Each item is
                // measured against the device location with getDistance.
                double itemLatLon[] = new double[]{Double.parseDouble(itemLat), Double.parseDouble(itemLon)};
                double distances = myBDAbstractLocationListener.getDistance(itemLatLon);
                // A distance of 0 is skipped. Otherwise the smaller distance wins, and ties go to
                // the later item. With 500, 0 and 300, the first item is chosen and then replaced
                // by the third.
                if (distances != 0) {
                    if (distance >= distances) {
                        distance = distances;
                        Contanst.getInstance().itemName = dataDTOS.getF_ITEM_NAME();
                        Contanst.getInstance().guid = dataDTOS.getGUID();
                    }
                }
            }
            // If no item was chosen and the name is still empty, the first item becomes current.
            if (Contanst.getInstance().itemName.equals("")) {
                Contanst.getInstance().guid = dataDTO.get(0).getGUID();
                Contanst.getInstance().itemName = dataDTO.get(0).getF_ITEM_NAME();
            }
            spinner.setText(Contanst.getInstance().itemName);
        } else {
            showToast("获取园区失败");
        }

        // Runs on failure too. It does nothing unless a guid was already set.
        getNetwork();

    }

    @Override
    public void getUserInfo(UserBean userBean) {
        if (userBean.getCode() == 200) {
            LogUtil.d(TAG, userBean.toString());
            UserBean.DataDTO user = userBean.getData();
            // The local user table keeps one fresh copy: old rows are deleted before the new user
            // is inserted and read back.
            userDao.delete();
            userDao.insert(user);
            query = userDao.query();
            String token = UserClass.getInstance().getUserToken(getContext());
            if (!token.equals("")) {
                if (query.size() > 0) {
                    // Needs both a saved token and a stored user row before asking for the unread
                    // count.
                    p.getMsg("Bearer " + token, userBean.getData().getGuid());
                }
            }
        } else if (userBean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(userBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
    }

    @Override
    public void getPark(ParkBean parkBean) {
        LogUtil.d(TAG, parkBean.toString());
        if (parkBean.getCode().equals(RETURNCODE)) {
            // Appends the page after the existing rows. On a non-200 code nothing is added, but
            // the adapter is still notified.
            park_list.addAll(park_list.size(), parkBean.getContentList().getList());
        }
        parkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecord(StatisticsBean statisticsBean) {
        LogUtil.d(TAG, statisticsBean.toString());
    }

    @Override
    public void onMessage(MsgNumBean msgNumBean) {
        LogUtil.d(TAG, msgNumBean.toString());
        if (msgNumBean.getCode() == 200) {
            message_number.setText(msgNumBean.getData() + "");
            // The count is written even when it is 0. The dot and the number are shown only for
            // counts above 0.
            if (msgNumBean.getData() > 0) {
                home_dian.setVisibility(View.VISIBLE);
                message_number.setVisibility(View.VISIBLE);
            } else {
                home_dian.setVisibility(View.INVISIBLE);
                message_number.setVisibility(View.INVISIBLE);
            }
        } else if (msgNumBean.getCode() == 212) {
            home_dian.setVisibility(View.INVISIBLE);
            message_number.setVisibility(View.INVISIBLE);
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(msgNumBean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }

    }

    public void setSpinner() {
        // Reads the current item name from Contanst, so callers must set the current item there
        // first. It then restarts paging and reloads every section for that item.
        spinner.setText(Contanst.getInstance().itemName);
        park_list.clear();
        index = 1;
        getNetwork();
    }

    public void getItem() {
        if (p != null) {
            p.getItemBean();
        }

    }

    @Override
    public void onError(String s) {
        LogUtil.e(TAG, s);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The selected tab gets bold 15-size text and the other normal 14-size. Only the matching
        // horizontal list stays visible.
        if (i == R.id.aa1) {
            radioButton.setTextAppearance(R.style.text_bold);
            radioButton2.setTextAppearance(R.style.text_normal);
            radioButton.setTextSize(15);
            radioButton2.setTextSize(14);
            home_wisdom_rv.setVisibility(View.GONE);
            home_display_rv.setVisibility(View.VISIBLE);
        } else if (i == R.id.aa2) {
            radioButton2.setTextAppearance(R.style.text_bold);
            radioButton.setTextAppearance(R.style.text_normal);
            radioButton2.setTextSize(15);
            radioButton.setTextSize(14);
            home_display_rv.setVisibility(View.GONE);
            home_wisdom_rv.setVisibility(View.VISIBLE);
        }

    }

    public void resume() {
        String token = UserClass.getInstance().getUserToken(getContext());
        // The profile response is handled by getUserInfo, which also refreshes the unread count.
        p.getUserInfo("Bearer " + token);
    }

    public void JPushMsg() {
        String token = UserClass.getInstance().getUserToken(getContext());
        // query must be non-null here. With no token or no stored user, the badge is hidden
        // instead of requesting a count.
        if (!token.equals("") && query.size() > 0) {
            p.getMsg("Bearer " + token, query.get(0).getGuid());
        } else {
            home_dian.setVisibility(View.INVISIBLE);
            message_number.setVisibility(View.INVISIBLE);
        }
    }

    //检查是否拥有指定的所有权限
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted. An empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // The permissions parameter hides the field, so this checks the array that came back
            // with the callback. On success it takes the same start-up path as init.
            if (checkPermissionAllGranted(permissions)) {
                registrationID = JPushInterface.getRegistrationID(getActivity());
                Contanst.getInstance().registrationID = registrationID;
                LogUtil.d(TAG, "registrationID:" + registrationID);
                //定位
                myBDAbstractLocationListener = new MyBDAbstractLocationListener();
                //开启定位
                myBDAbstractLocationListener.start(getContext());
                p.getItemBean();
            } else {
                // On a refusal, the decline is stored so init skips the explanation dialog next
                // time, and the items are still loaded.
                UserClass.getInstance().setAskLocation(getActivity(), false);
                p.getItemBean();
            }
        } else if (requestCode == 101) {
            // Code 101 comes from the scan button on API 23 and above. The scanner is opened here
            // once the camera prompt is answered with a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), MyZxingActivity.class);
                startActivityForResult(intent, 101);
            }
        }
    }

    private void showPop() {
        // The buttons come from module_me's layout, loaded into pop in init. Their listeners are
        // set again on each call, replacing the previous ones.
        TextView no = (TextView) pop.findViewById(com.tordator.module_me.R.id.no);
        TextView yes = (TextView) pop.findViewById(com.tordator.module_me.R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.hide();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes opens the certification page and then hides the prompt. No only hides it.
                WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/myAuthentication/certification.html");
                pop.hide();
            }
        });
        pop.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.onDismiss();

            }
        });
        pop.showCenter(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is switched on, and only RESULT_OK is handled. The request code is
        // not checked.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle extras = data.getExtras();
                int resultType = extras.getInt("result_type");
                // For result type 1, the scanned string is passed as the card_num query value of
                // the coupon-cancel page.
                if (resultType == 1) {
                    String resultString = extras.getString("result_string");
                    WebActivity.intentFor(getActivity(), "https://portal.example/wisdom/static/page/AppTicket/CancelCoupLoading.html?" + "card_num=" + resultString + "&type=1");
                }
                break;
        }
    }

    public void setStatistics(Context context, String type) {
        // Sends a statistics record of the given type through the presenter. The response is
        // logged by onRecord.
        RequestBody map = StatisticsUtil.getMap(context, type);
        p.getRecord(map);
    }
}
