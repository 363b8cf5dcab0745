/*
 * Builds and drives the home screen: a greeting, the current park name, a paged grid of menu
 * shortcuts, an image banner, column lists, news items, a two-column park introduction feed that
 * loads more on pull-up, and a message badge. Each view is bound in findViewById, adapters and
 * listeners are wired in init, and HomePresenter is asked for data; each reply comes back through
 * a HomeContract.View callback that refills a list field and notifies its adapter. The selected
 * park is kept in the shared Contanst singleton. onItem picks the park, and getNetwork only
 * requests page data once Contanst.guid is non-empty. Location and camera permissions are asked
 * through RxPermissions, and a saved UserClass flag keeps each explanation prompt from being shown
 * again.
 */
package com.dravanix.module_home.mvp.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.dravanix.lib_core.mvp.view.fragment.BaseFragment;
import com.dravanix.module_home.R;
import com.dravanix.module_home.adapter.ConsultingAdapter;
import com.dravanix.module_home.adapter.EnterpriseAdapter;
import com.dravanix.module_home.adapter.ParkAdapter;
import com.dravanix.module_home.adapter.VpAdapter;
import com.dravanix.module_home.contract.HomeContract;
import com.dravanix.module_home.mvp.model.HomeModel;
import com.dravanix.module_home.mvp.presenter.HomePresenter;
import com.dravanix.module_home.mvp.view.activity.MymessageActivity;
import com.dravanix.module_home.mvp.view.activity.POIActivity;
import com.dravanix.module_me.mvp.view.activity.BusinesscardActivity;
import com.dravanix.user.MyBDAbstractLocationListener;
import com.dravanix.user.bean.BannerBean;
import com.dravanix.user.bean.ColumnBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.bean.MsgNumBean;
import com.dravanix.user.bean.ParkBean;
import com.dravanix.user.bean.StatisticsBean;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.db.ItemDao;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.GlideUtil;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.PermissionsPop;
import com.dravanix.user.util.PopupWindowUtil;
import com.dravanix.user.util.StatisticsUtil;
import com.dravanix.user.util.TimeUtil;
import com.dravanix.user.view.WebActivity;
import com.dravanix.user.view.capture.MyCaptureActivity;
import com.dravanix.user.view.capture.MyScanResult;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the MVP view for HomePresenter and is also the click and radio-change listener for most
 * of its own widgets, so onClick and onCheckedChanged dispatch on view ids.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final static String TAG = HomeFragment.class.getName();
    /**
     * Success code for the beans whose getCode() returns a String; UserBean and MsgNumBean codes
     * are compared as the int 200 instead.
     */
    private final static String RETURNCODE = "200";
    private ImageView backgrounds;
    /**
     * Picture addresses shown by the banner, holding only position "1" entries; it is the same
     * list instance given to the BannerImageAdapter and to setDatas.
     */
    private List<String> list;
    private EnterpriseAdapter enterpriseAdapter;
    private EnterpriseAdapter enterpriseAdapter2;
    private ConsultingAdapter consultingAdapter;
    /**
     * Every banner entry from the last onBanner call, ordered so that index i matches banner
     * picture i for the carousel entries; the banner click handler and the new_pople_forward
     * button read it.
     */
    private List<BannerBean.DataDTO> bannerList;
    /**
     * Items the horizontal display list shows; onSuccess fills it from enterprise_list2 after the
     * loop.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list;
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list2;
    private List<ColumnBean.DataDTO.ContentInfoListDTO> enterprise_list3;//智慧党建
    /**
     * At most three "SY-ZX" items for the vertical news list.
     */
    private List<ColumnBean.DataDTO.ContentInfoListDTO> consulting_list;
    private List<ParkBean.ContentListDTO.ListDTO> park_list;
    private List<MenusBean.DataDTO> card_list;
    /**
     * One column URL for each column in the last successful onSuccess reply, in reply order;
     * startIntent reads it by position.
     */
    private List<String> columnUrls;
    private TextView message_number;
    private TextView title_zx;
    private TextView title_yq;
    private View bar1;
    private TextView bar2;
    private int index = 1;//园区介绍页码

    private RelativeLayout home_parent_layout, home_coupons, home_more_function;
    private LinearLayout home_group;
    private LinearLayout linearLayout;
    private TextView home_title;
    private ViewPager2 home_vp;
    private RecyclerView layout_foot, home_display_rv, home_rv, home_consulting_rv, home_wisdom_rv;
    private LinearLayout line_moer;
    private ParkAdapter parkAdapter;
    /**
     * Pages of menu shortcuts for the ViewPager2, each page up to four items; the same instance is
     * owned by vpAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<List<MenusBean.DataDTO>> cardAdapterList = new ArrayList<>();
    private VpAdapter vpAdapter;
    private RadioGroup radioGroup;
    private View home_line;
    private RadioButton radioButton, radioButton2;
    private Banner home_banner;
    private PullToRefreshScrollView refreshScrollView;
    private TextView spinner;
    private PopupWindowUtil pop;
    private PopupWindow popupWindow;
    public PopupWindowUtil popupWindowUtil;
    private ImageView new_pople_close, new_pople_forward;
    private ItemDao itemDao;
    private int range = 0;
    private UserDao userDao;
    /**
     * Stored user rows read from UserDao; code that calls query.get(0) expects at least one row,
     * meaning a logged-in user.
     */
    private List<UserBean.DataDTO> query;
    private RxPermissions rxPermissions;
    private PermissionsPop permissionsPop;
    /**
     * Location and Wi-Fi permissions requested together; checkPermissionAllGranted on this array
     * decides whether location-based park selection runs.
     */
    private String[] permissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE};
    /**
     * Push registration id, also copied into Contanst and sent as a query parameter when the
     * coupons page opens.
     */
    private String registrationID;
    private MyBDAbstractLocationListener myBDAbstractLocationListener;
    private String[] camera_permissions = {android.Manifest.permission.CAMERA};
    private View home_dian;

    @Override
    public int onLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the greeting from the hour string returned by TimeUtil; that string must parse as
        // an integer, or parseInt throws NumberFormatException.
        int i = Integer.parseInt(TimeUtil.getInstance().getTime());
        if (home_title != null) {
            if (0<=i&&i<=12){
                home_title.setText("hello，上午好！");
            } else if (13<=i&&i<=18){
                home_title.setText("hello，下午好！");
            } else if (17<=i&&i<=23){
                home_title.setText("hello，晚上好！");
            }

        }
        // Resets the running minimum that onItem uses, so the next park lookup searches for the
        // nearest park from scratch instead of keeping an earlier, closer match.
        distance=1000000.0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the unread-message count each time the fragment is shown or hidden.
        JPushMsg();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinner = view.findViewById(R.id.home_spinner);
        spinner.setOnClickListener(this);
        // Puts back the park name chosen earlier in this process, so the header is not blank
        // before onItem runs again.
        if (!"".equals(Contanst.getInstance().itemName)) {
            spinner.setText(Contanst.getInstance().itemName);

        }
    }

    @Override

    public void init() {
        // Uses the views bound in findViewById (home_vp, home_banner, refreshScrollView and
        // others), so those fields must already be set when this runs.
        rxPermissions = new RxPermissions(this);
        permissionsPop = new PermissionsPop(getContext());
        // Stores false for the "ask location" setting in UserClass; onRequestPermissionsResult
        // writes the same value when location is refused.
        UserClass.getInstance().setAskLocation(getActivity(), false);
        registrationID = JPushInterface.getRegistrationID(getActivity());
        Contanst.getInstance().registrationID = registrationID;
        LogUtil.d(TAG, "registrationID:" + registrationID);
        // Below Android M neither permission branch runs, so init itself never calls p.getItemBean
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Contanst.getInstance().backgroundToastDue = false;
            // Goes straight to location and park lookup when every permission in the array is
            // granted, or when the saved "positioning" flag is true; the denied path below sets
            // that flag, so this dialog is offered at most until the user answers it once.
            if (checkPermissionAllGranted(permissions) || UserClass.getInstance().getPermissions(getContext(), "positioning")) {
                registrationID = JPushInterface.getRegistrationID(getActivity());
                Contanst.getInstance().registrationID = registrationID;
                LogUtil.d(TAG, "registrationID:" + registrationID);
                myBDAbstractLocationListener = new MyBDAbstractLocationListener();
                myBDAbstractLocationListener.start(getActivity());
                p.getItemBean();
            } else {
                // Fixed-size dialog with four choices: close, choose a park by hand in
                // POIActivity, a check box that saves the "positioning" flag, and automatic
                // location.
                Dialog dialog = new Dialog(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_300), getResources().getDimensionPixelSize(R.dimen.dp_250));
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.positioning_layout, null);
                dialog.setContentView(inflate, layoutParams);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog cannot be cancelled with Back, so one of its own buttons must dismiss
                // it.
                dialog.setCancelable(false);
                dialog.show();
                inflate.findViewById(com.dravanix.user.R.id.position_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(com.dravanix.user.R.id.position_chooose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), POIActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                CheckBox position_box = inflate.findViewById(com.dravanix.user.R.id.position_box);
                position_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves the box state at each tap, so an unchecked box writes false back
                        // again.
                        UserClass.getInstance().setPermissions(getContext(), position_box.isChecked(), "positioning");
                    }
                });
                inflate.findViewById(com.dravanix.user.R.id.position_automatic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows an explanation of why location is needed, anchored to the scroll
                        // view, while the system permission request is pending.
                        dialog.dismiss();
                        permissionsPop.setMsg(R.drawable.ic_baseline_place_24, "定位权限说明", "用于获取最近园区信息");
                        permissionsPop.show(refreshScrollView);

                        // When the GPS provider is off, the system location settings screen is
                        // opened with request code 100; onActivityResult ignores anything but a
                        // successful scan, so nothing is done when the user comes back.
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        //判断GPS模块是否开启，如果没有则开启
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showToast("系统检测到未开启定位服务,请开启");
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);//Settings.ACTION_LOCATION_SOURCE_SETTINGS是一个实现开启GPS的动作
                            startActivityForResult(intent, 100);
                        }
                        // requestEachCombined emits one combined Permission, granted only when
                        // every requested permission is granted.
                        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Throwable {
                                // On a grant the array is checked again before the location
                                // listener is started and the park list is fetched.
                                if (permission.granted) {
                                    if (checkPermissionAllGranted(permissions)) {
                                        UserClass.getInstance().setPermissions(getContext(), true, "positioning");

                                        registrationID = JPushInterface.getRegistrationID(getActivity());
                                        Contanst.getInstance().registrationID = registrationID;
                                        LogUtil.d(TAG, "registrationID:" + registrationID);
                                        myBDAbstractLocationListener = new MyBDAbstractLocationListener();
                                        myBDAbstractLocationListener.start(getActivity());
                                        p.getItemBean();
                                        permissionsPop.hide();
                                    }
                                } else {
                                    // Even when refused, the "positioning" flag is saved as true
                                    // so the dialog is skipped next time, and the park list is
                                    // still fetched; onItem then falls back to the first park.
                                    UserClass.getInstance().setPermissions(getContext(), true, "positioning");
                                    Contanst.getInstance().backgroundToastDue = false;
                                    showToast("需要开启权限");
                                    p.getItemBean();
                                    permissionsPop.hide();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        }
        // Fresh, empty backing lists; the adapters created below keep these exact instances, so
        // later code clears and refills them rather than reassigning.
        list = new ArrayList<>();
        bannerList = new ArrayList<>();
        consulting_list = new ArrayList<>();
        card_list = new ArrayList<>();
        enterprise_list = new ArrayList<>();
        enterprise_list2 = new ArrayList<>();
        enterprise_list3 = new ArrayList<>();
        park_list = new ArrayList<>();
        columnUrls = new ArrayList<>();
        myBDAbstractLocationListener = new MyBDAbstractLocationListener();
        pop = new PopupWindowUtil(getContext());
        // Separate popup used by showPop to prompt users who are not type 4.
        pop.setLayout2(com.dravanix.module_me.R.layout.pop_layout, getActivity());
        userDao = new UserDao(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwind_layout, null);
        // Drop-down menu for the more-functions button, sized from dp_120 by dp_180 dimensions;
        // its content view holds the scan, coupon, business card and message entries wired below.
        popupWindow = new PopupWindow(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_120), getContext().getResources().getDimensionPixelOffset(R.dimen.dp_180));
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);


        popupWindowUtil = new PopupWindowUtil(getContext());
        popupWindowUtil.setLayout(R.layout.new_pople_layout, getActivity());
        new_pople_close = popupWindowUtil.findViewById(R.id.new_pople_close);
        new_pople_close.setOnClickListener(this);
        new_pople_forward = popupWindowUtil.findViewById(R.id.new_pople_forward);
        new_pople_forward.setOnClickListener(this);
        // Calls onDismiss when popupWindowUtil reports it is not showing.
        if (!popupWindowUtil.getshow()) {
            popupWindowUtil.onDismiss();
        }

        // vpAdapter wraps cardAdapterList, which is still empty here; onMenus fills it and
        // notifies.
        vpAdapter = new VpAdapter(cardAdapterList);
        home_vp.setAdapter(vpAdapter);
        home_vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Assumes home_group has one indicator image per page, as onMenus builds it; it
                // marks only the child at the selected position as checked.
                for (int i = 0; i < home_group.getChildCount(); i++) {
                    if (i == position) {
                        vpAdapter.notifyDataSetChanged();
                        ((ImageView) home_group.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn_check));
                    } else {
                        ((ImageView) home_group.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn));


                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        RelativeLayout pop_scanning = view.findViewById(R.id.pop_scanning);

        RelativeLayout pop_card_coupon = view.findViewById(R.id.pop_card_coupon);
        RelativeLayout pop_business_card = view.findViewById(R.id.pop_business_card);

        RelativeLayout home_message = view.findViewById(R.id.home_message);
        home_dian = view.findViewById(R.id.home_dian);
        home_message.setOnClickListener(this);
        pop_card_coupon.setOnClickListener(this);
        pop_business_card.setOnClickListener(this);
        pop_business_card.setOnClickListener(this);
        pop_scanning.setOnClickListener(this);
        // Gives the banner corners a radius of 20 pixels; setClipToOutline below makes the images
        // follow the rounded outline.
        home_banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int curveRadius = 20;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), curveRadius);
            }
        });
        home_banner.setClipToOutline(true);
        // The adapter is built on the list field itself, so onBanner's setDatas(list) refreshes
        // the same data.
        home_banner.setAdapter(new BannerImageAdapter<String>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtil.getInstance().setBanner(holder.imageView, data);
            }

        });
        // The click position indexes bannerList, which onBanner orders so that carousel entries
        // sit at the same positions as their pictures.
        home_banner.setOnBannerListener(((data, position) -> {
            if (bannerList.get(position).getLinkUrl() != null) {
                if (!isFastDoubleClick()) {
                    EventBus.getDefault().post(new MessageWrap("statistics", "banner" + (position + 1)));
                    WebActivity.intentFor(getContext(), bannerList.get(position).getLinkUrl());
                }
            }
        }));

        home_banner.setIndicator(new CircleIndicator(getContext()));
        // Switches pictures every 3000 ms.
        home_banner.setLoopTime(3000);
        home_banner.start();


        // Two adapters with the same item layout: one on enterprise_list for the display list and
        // one on enterprise_list3 for the wisdom list; onCheckedChanged shows one list at a time.
        enterpriseAdapter = new EnterpriseAdapter(R.layout.enterprise_layout, enterprise_list);
        home_display_rv.setAdapter(enterpriseAdapter);
        enterpriseAdapter2 = new EnterpriseAdapter(R.layout.enterprise_layout, enterprise_list3);
        home_wisdom_rv.setAdapter(enterpriseAdapter2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_display_rv.setLayoutManager(linearLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_wisdom_rv.setLayoutManager(layoutManager);


        consultingAdapter = new ConsultingAdapter(R.layout.consulting_layout, consulting_list);
        home_consulting_rv.setAdapter(consultingAdapter);
        // Vertical scrolling is turned off so the list does not scroll by itself, leaving vertical
        // scrolling to the enclosing pull-to-refresh scroll view; the park grid below does the
        // same.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        home_consulting_rv.setLayoutManager(linearLayoutManager1);


        parkAdapter = new ParkAdapter(R.layout.introduction_layout, park_list);
        layout_foot.setAdapter(parkAdapter);
        // Two-column staggered grid for the park introduction feed.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // No item animator, so the clear and refill on refresh or paging runs without change
        // animations.
        layout_foot.setItemAnimator(null);
        layout_foot.setLayoutManager(staggeredGridLayoutManager);

        // BOTH enables pull-down refresh and pull-up paging.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_refresh));
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                park_list.clear();
                parkAdapter.setNewInstance(park_list);
                index = 1;
                getNetwork();
                JPushMsg();
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Requests the page number currently in index and then advances it; for example,
                // after the first load index is 2, so this asks for page 2 and leaves index at 3.
                JSONObject jsonObject = Contanst.getInstance().getJSON("column", "SY-YQJS", "pageNum", index + "");
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                p.getPark(body);
                index++;
                // The spinner is stopped on a timer, not when the reply arrives.
                refreshComplete();
            }


        });

        // Any dismissal of the new-user popup, not just the close button, runs
        // popupWindowUtil.onDismiss.
        popupWindowUtil.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowUtil.onDismiss();

            }
        });


        // Records a "start" statistics event once per init call.
        RequestBody body = StatisticsUtil.getMap(getActivity(), "start");
        p.getRecord(body);
    }

    public void refreshComplete() {
        // Ends the refresh animation 1000 ms after the call, whether or not the requested data has
        // arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshScrollView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void initData() {
        // Loads the stored user rows only if init has already created userDao.
        if (userDao != null) {
            query = userDao.query();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void getNetwork() {
        // Does nothing until a park is selected, because every request below relies on
        // Contanst.guid.
        if (!"".equals(Contanst.getInstance().guid)) {
            JSONObject json = Contanst.getInstance().getJSON("type", "sy");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            p.getMenusBean(body);
            JSONObject jsonObject = Contanst.getInstance().getJSON("name", "1,3");
            RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            p.getBannerBean(body1);
            JSONObject jsonObject1 = Contanst.getInstance().getJSON("SY", "SY");
            RequestBody body2 = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());
            p.getColumnBean(body2);
            // Only the first page of the park feed is requested here, and only when index is 1;
            // index then becomes 2, which getPark takes as its signal to replace the list rather
            // than append.
            if (index == 1) {
                park_list.clear();
                parkAdapter.setNewInstance(park_list);
                JSONObject jsonObject2 = Contanst.getInstance().getJSON("column", "SY-YQJS", "pageNum", "1");
                RequestBody body3 = RequestBody.create(MediaType.parse("application/json"), jsonObject2.toString());
                p.getPark(body3);
                index++;
            }
            // Refreshes the message badge along with the page data.
            JPushMsg();
        }
    }

    @Override
    public void findViewById(View view) {
        home_group = view.findViewById(R.id.home_group);
        home_vp = (ViewPager2) view.findViewById(R.id.home_vp);
        home_parent_layout = view.findViewById(R.id.home_parent_layout);
        home_line = view.findViewById(R.id.home_line);
        home_banner = view.findViewById(R.id.home_banner);
        home_rv = view.findViewById(R.id.home_function_rv);
        home_display_rv = view.findViewById(R.id.home_display_rv);
        home_wisdom_rv = view.findViewById(R.id.home_wisdom_rv);
        home_consulting_rv = view.findViewById(R.id.home_consulting_rv);
        refreshScrollView = view.findViewById(R.id.home_refresh);
        linearLayout = view.findViewById(R.id.liners);
        home_coupons = view.findViewById(R.id.home_coupons);
        radioButton = view.findViewById(R.id.aa1);
        layout_foot = view.findViewById(R.id.layout_foot);
        message_number = view.findViewById(R.id.message_number);
        home_title = view.findViewById(R.id.home_title);
        radioButton.setTextAppearance(R.style.text_bold);
        radioButton2 = view.findViewById(R.id.aa2);
        bar1 = view.findViewById(R.id.bar1);
        bar2 = view.findViewById(R.id.bar2);
        radioGroup = view.findViewById(R.id.home_radio);
        home_more_function = view.findViewById(R.id.home_more_function);


        radioGroup.setOnCheckedChangeListener(this);
        radioButton2.setOnClickListener(this);
        radioButton.setChecked(true);

        radioButton.setOnClickListener(this);
        home_coupons.setOnClickListener(this);
        home_more_function.setOnClickListener(this);

        // Moves the header row down by half the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBar() / 2, 0, 0);
        linearLayout.setLayoutParams(layoutParams);

        backgrounds = view.findViewById(R.id.backgrounds);
        // Makes the header background the status bar height plus dp_165, so it also reaches behind
        // the status bar.
        backgrounds.getLayoutParams().height = (int) (getStatusBar() + getResources().getDimension(R.dimen.dp_165));
        radioButton.setTextSize(15);
        radioButton2.setTextSize(14);
        radioButton.setTextAppearance(R.style.text_bold);
        radioButton2.setTextAppearance(R.style.text_normal);
    }

    @Override
    public void setDagger() {
        // Creates the presenter with a new model; p must be set before init or any other method
        // that calls the presenter.
        p = new HomePresenter(new HomeModel(), this);
    }

    @Override
    public void onClick(View view) {
        // isFastDoubleClick drops repeated taps for every id handled here.
        if (!isFastDoubleClick()) {
            // Login state is read once per tap; the coupon, scan, business card, card coupon and
            // message entries open the login route when it is false.
            boolean success = UserClass.getInstance().getSuccess(getActivity());
            if (view.getId() == R.id.home_more_function) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.setFocusable(true);
                    popupWindow.setTouchable(true);
                    // Horizontal offset for the drop-down, built from the banner and button Y
                    // positions; with bannerY 300 and moreY 40, l is 260, l1 is 220, scope is 40,
                    // and the x offset works out to 96 pixels, with a fixed 30 pixels down.
                    int l = (int) (home_banner.getY() - home_more_function.getY());
                    int l1 = (int) (l - home_more_function.getY());
                    int scope = l - l1;
                    popupWindow.showAsDropDown(home_more_function, -(int) (home_banner.getY() - scope + (scope - l1) + (scope - l1) + 4), 30);

                }
            } else if (view.getId() == R.id.home_spinner) {
                startActivity(new Intent(getContext(), POIActivity.class));
            } else if (view.getId() == R.id.home_coupons) {
                if (success) {
                    EventBus.getDefault().post(new MessageWrap("statistics", "ticket"));
                    WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/volume/volume.html?phoneime="+registrationID);
                } else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }
            } else if (view.getId() == R.id.pop_scanning) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (success) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The explanation is shown only when the camera is not yet granted and has
                        // never been explained; the "camera" flag is saved right away, so it
                        // appears once.
                        if (!checkPermissionAllGranted(camera_permissions) && !UserClass.getInstance().getPermissions(getContext(), "camera")) {
                            permissionsPop.setMsg(com.dravanix.user.R.drawable.ic_baseline_camera_alt_24, "摄像头权限使用说明", "用于扫码功能");
                            permissionsPop.show(refreshScrollView);
                            UserClass.getInstance().setPermissions(getContext(), true, "camera");
                        }
                        // Each result first hides the explanation; a grant opens the scanner for a
                        // result, which onActivityResult handles with REQ_CODE_SCAN_QR_CODE.
                        rxPermissions.requestEach(camera_permissions).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Throwable {
                                if (permissionsPop.popupWindow.isShowing()) {
                                    permissionsPop.hide();
                                }
                                if (permission.granted) {
                                    Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
                                    startActivityForResult(intent, Contanst.REQ_CODE_SCAN_QR_CODE);
                                } else {
                                    showToast("需要开启权限");
                                    UserClass.getInstance().setPermissions(getContext(), true, "camera");
                                }
                            }
                        });

                    }
                } else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }
            } else if (view.getId() == R.id.pop_business_card) {
                if (success) {
                    // Type 4 users go straight to the business card screen; other users get the
                    // prompt from showPop.
                    if (query.get(0).getUserType() == 4) {
                        Intent intent = new Intent(getActivity(), BusinesscardActivity.class);
                        getActivity().startActivity(intent);

                    } else {
                        showPop();
                    }
                } else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }
            } else if (view.getId() == R.id.new_pople_close) {
                popupWindowUtil.onDismiss();
                popupWindowUtil.hide();
            } else if (view.getId() == R.id.new_pople_forward) {
                // Opens the link of every position "3" entry whose link is not empty, in list
                // order.
                if (bannerList.size() > 0) {
                    for (int i = 0; i < bannerList.size(); i++) {
                        if ( bannerList.get(i).getPositionnum().equals("3") && !bannerList.get(i).getLinkUrl().isEmpty()){
                            WebActivity.intentFor(getContext(), bannerList.get(i).getLinkUrl());
                        }
                    }
                }
            } else if (view.getId() == R.id.pop_card_coupon) {
                if (success) {
                    WebActivity.intentFor(getContext(), "https://portal.example/wisdom/static/page/AppTicket/MyCardVolume.html");
                } else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }
            }else if (view.getId() == R.id.home_message) {
                if (success) {
                    startActivity(new Intent(getActivity(), MymessageActivity.class));
                }else {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                }
            }
        }


    }

    private void startIntent(int i) {
        // Bounds check: an out-of-range column index does nothing instead of throwing.
        if (columnUrls.size() > i) {
            WebActivity.intentFor(getContext(), columnUrls.get(i));
        }
    }


    @Override
    public void onSuccess(ColumnBean bean) {
        LogUtil.d(TAG, bean.toString());
        // All lists are cleared before the code is checked, so a failed reply empties the lists
        // and the adapters are still notified below.
        enterprise_list.clear();
        enterprise_list2.clear();
        enterprise_list3.clear();
        consulting_list.clear();
        columnUrls.clear();
        // The title and "more" views are looked up inside the bar1 header each time, and the click
        // listener is attached again on each successful reply.
        if (bean.getCode().equals(RETURNCODE)) {
            title_zx = (TextView) bar1.findViewById(R.id.title_name);
            LinearLayout line_mores = (LinearLayout) bar1.findViewById(R.id.line_mores);
            // "More" opens the column URL at index 2, which means the third column in the reply
            // order.
            line_mores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFastDoubleClick()) {
                        startIntent(2);
                    }

                }
            });
            List<ColumnBean.DataDTO> data = bean.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals("SY-YXQY")) {
                    enterprise_list2.addAll(data.get(i).getContentInfoList());
                } else if (data.get(i).getId().equals("SY-ZHDJ")) {
                    enterprise_list3.addAll(data.get(i).getContentInfoList());
                } else if (data.get(i).getId().equals("SY-ZX")) {
                    title_zx.setText(data.get(i).getName());
                    // Caps the news list at three; for example, five "SY-ZX" items give the first
                    // three, and two items give both.
                    if (data.get(i).getContentInfoList().size() > 3) {
                        List<ColumnBean.DataDTO.ContentInfoListDTO> contentInfoList = data.get(i).getContentInfoList();
                        for (int j = 0; j < 3; j++) {
                            consulting_list.add(contentInfoList.get(j));
                        }
                    } else {
                        consulting_list.addAll(data.get(i).getContentInfoList());
                    }
                } else if (data.get(i).getId().equals("SY-YQJS")) {
                    bar2.setText(data.get(i).getName());
                }
            }

            // The display list shows a copy of the "SY-YXQY" items; enterprise_list2 only gathers
            // them during the loop.
            enterprise_list.addAll(enterprise_list2);
            // URLs are added for every column, matched or not, so columnUrls positions follow the
            // reply order.
            for (int i = 0; i < bean.getData().size(); i++) {
                columnUrls.add(bean.getData().get(i).getColumnUrl());
            }
        }

        enterpriseAdapter.notifyDataSetChanged();
        enterpriseAdapter2.notifyDataSetChanged();
        consultingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBanner(BannerBean bean) {
        // The reply is read without a code check, so a null data list would throw in the loop.
        List<BannerBean.DataDTO> data = bean.getData();

        bannerList.clear();
        list.clear();
        LogUtil.d(TAG, bean.toString());
        // Position "1" entries become banner pictures; position "3" entries with a picture drive
        // the centered popup; every entry ends up in bannerList.
        for (BannerBean.DataDTO dataDTO : data) {
            if (dataDTO.getPositionnum().equals("1")) {
                list.add(dataDTO.getPic());
            } else if (dataDTO.getPositionnum().equals("3")) {

                if (!dataDTO.getPic().equals("")) {

                    // A firstPopup value of "1" shows the popup only once per install, using the
                    // flag kept in UserClass; any other value shows it on every reply.
                    if (dataDTO.getFirstPopup().equals("1")) {
                        if (!UserClass.getInstance().getFirstPopup(getContext())) {
                            if (popupWindowUtil != null) {
                                popupWindowUtil.showCenter(getActivity());
                                Glide.with(new_pople_forward.getContext()).load(dataDTO.getPic()).into(new_pople_forward);
                                UserClass.getInstance().setFirstPopup(getContext(), true);
                            }

                        }
                    } else {
                        popupWindowUtil.showCenter(getActivity());
                        Glide.with(new_pople_forward.getContext()).load(dataDTO.getPic()).into(new_pople_forward);
                    }
                }
            }
            // Carousel items go first, at their image's index, so a tap on image i opens its own link.
            bannerList.add(dataDTO.getPositionnum().equals("1") ? list.size() - 1 : bannerList.size(), dataDTO);

        }
        // Hands only the position "1" pictures to the banner.
        home_banner.setDatas(list);

    }

    @Override
    public void onItem(ItemBean bean) {
        LogUtil.d(TAG, bean.toString());
        // Picks the current park and stores it in Contanst; on a failed code only a toast is
        // shown, and the saved values and "home" event below still go out with the old Contanst
        // values.
        if (bean.getCode().equals(RETURNCODE)) {


            List<ItemBean.DataDTO> data = bean.getData();
            // With location granted the nearest park is searched; otherwise the first park is
            // taken at once.
            if (checkPermissionAllGranted(permissions)) {
                if (UserClass.getInstance().getSuccess(getContext())) {
                    userDao = new UserDao(getContext());
                    List<UserBean.DataDTO> users = userDao.query();
                    if (users.size() > 0) {
                        // User types 3 and 4 may be tied to a set of parks listed in getAllItem.
                        if (users.get(0).getUserType() == 4 || users.get(0).getUserType() == 3) {
                            String items = users.get(0).getAllItem();
                            // A comma means several park ids; a single id, or an empty value,
                            // falls to the branch that matches the user's own item id.
                            if (!items.equals("") && items.contains(",")) {
                                String[] split = items.split(",");
                                for (int i = 0; i < split.length; i++) {

                                    // Nearest-park search limited to the parks whose GUID is in
                                    // the user's list; the running minimum in distance is shared
                                    // with the other branches.
                                    for (int j = 0; j < data.size(); j++) {
                                        if (data.get(j).getGUID().equals(split[i])) {
                                            String f_lat = data.get(j).getF_LAT();
                                            String f_long = data.get(j).getF_LONG();
                                            double[] itemLatLon = {Double.parseDouble(f_lat), Double.parseDouble(f_long)};
                                            double distance1 = myBDAbstractLocationListener.getDistance(itemLatLon);
                                            // A distance of 0 is skipped.
                                            if (distance1 != 0) {
                                                // >= lets a later park at the same distance replace
                                                // an earlier one; for example, distances 500, 300
                                                // and 300 end on the third park.
                                                if (distance >= distance1) {
                                                    distance = distance1;
                                                    Contanst.getInstance().itemName = data.get(j).getF_ITEM_NAME();
                                                    Contanst.getInstance().guid = data.get(j).getGUID();
                                                    Contanst.getInstance().itemMenu = data.get(j).getF_NO_MENU();
                                                    Contanst.getInstance().itemHome = data.get(j).getF_ACCESS_CONTROL();

                                                }
                                            }
                                        }

                                    }

                                }

                            } else {
                                // Selects the park whose GUID equals the stored user's item id; if
                                // none match, Contanst keeps its earlier values.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getGUID().equals(query.get(0).getItemId())) {
                                        spinner.setText(data.get(i).getF_ITEM_NAME());
                                        Contanst.getInstance().guid = data.get(i).getGUID();
                                        Contanst.getInstance().itemName = data.get(i).getF_ITEM_NAME();
                                        Contanst.getInstance().itemMenu = data.get(i).getF_NO_MENU();
                                        Contanst.getInstance().itemHome = data.get(i).getF_ACCESS_CONTROL();
                                    }
                                }
                            }
                        } else {

                            // Other user types search every park for the nearest one.
                            for (int i = 0; i < data.size(); i++) {
                                String f_lat = data.get(i).getF_LAT();
                                String f_long = data.get(i).getF_LONG();
                                double[] itemLatLon = {Double.parseDouble(f_lat), Double.parseDouble(f_long)};
                                double distance1 = myBDAbstractLocationListener.getDistance(itemLatLon);
                                if (distance1 != 0) {
                                    if (distance >= distance1) {
                                        distance = distance1;
                                        Contanst.getInstance().itemName = data.get(i).getF_ITEM_NAME();
                                        Contanst.getInstance().guid = data.get(i).getGUID();
                                        Contanst.getInstance().itemMenu = data.get(i).getF_NO_MENU();
                                        Contanst.getInstance().itemHome = data.get(i).getF_ACCESS_CONTROL();

                                    }
                                }
                            }

                            spinner.setText(Contanst.getInstance().itemName);
                        }
                    } else {
                        // Logged in but with no stored user row: the first park is taken.
                        Contanst.getInstance().guid = data.get(0).getGUID();
                        Contanst.getInstance().itemName = data.get(0).getF_ITEM_NAME();
                        Contanst.getInstance().itemMenu = data.get(0).getF_NO_MENU();
                        Contanst.getInstance().itemHome = data.get(0).getF_ACCESS_CONTROL();
                        spinner.setText(Contanst.getInstance().itemName);
                    }

                } else {
                    for (int i = 0; i < data.size(); i++) {
                        String f_lat = data.get(i).getF_LAT();
                        String f_long = data.get(i).getF_LONG();
                        double[] itemLatLon = {Double.parseDouble(f_lat), Double.parseDouble(f_long)};
                        double distance1 = myBDAbstractLocationListener.getDistance(itemLatLon);
                        if (distance1 != 0) {

                            if (distance >= distance1) {
                                distance = distance1;
                                Contanst.getInstance().itemName = data.get(i).getF_ITEM_NAME();
                                Contanst.getInstance().guid = data.get(i).getGUID();
                                Contanst.getInstance().itemMenu = data.get(i).getF_NO_MENU();
                                Contanst.getInstance().itemHome = data.get(i).getF_ACCESS_CONTROL();

                            }
                        }
                    }

                }
                // If no park was chosen, for example because every distance came back 0, the first
                // park is used, so data must not be empty.
                if (TextUtils.isEmpty(Contanst.getInstance().guid)) {
                    Contanst.getInstance().guid = data.get(0).getGUID();
                    Contanst.getInstance().itemName = data.get(0).getF_ITEM_NAME();
                    Contanst.getInstance().itemMenu = data.get(0).getF_NO_MENU();
                    Contanst.getInstance().itemHome = data.get(0).getF_ACCESS_CONTROL();

                }
                spinner.setText(Contanst.getInstance().itemName);

            } else {
                // Without location permission the first park is used and page data is requested
                // straight away.
                Contanst.getInstance().guid = data.get(0).getGUID();
                Contanst.getInstance().itemName = data.get(0).getF_ITEM_NAME();
                Contanst.getInstance().itemMenu = data.get(0).getF_NO_MENU();
                Contanst.getInstance().itemHome = data.get(0).getF_ACCESS_CONTROL();
                spinner.setText(Contanst.getInstance().itemName);
                getNetwork();
                // Returns early, so this path skips saving itemHome and itemName to UserClass and
                // skips the "home" event.
                return;
            }
        } else {
            showToast("获取园区失败");
        }
        // Saves the chosen park so other screens can read it, then tells EventBus subscribers with
        // a "home" message.
        UserClass.getInstance().setHome(getContext(), Contanst.getInstance().itemHome);
        UserClass.getInstance().setItemName(getContext(), Contanst.getInstance().itemName);
        EventBus.getDefault().post(new MessageWrap("home"));
    }

    @Override
    public void getUserInfo(UserBean bean) {


        // On success the stored user is replaced, the park list is fetched again, and the message
        // count is requested when a token and a stored user exist.
        if (bean.getCode() == 200) {
            LogUtil.d(TAG, bean.toString());
            UserBean.DataDTO data = bean.getData();
            userDao.delete();
            userDao.insert(data);
            query = userDao.query();
            p.getItemBean();
            String userToken = UserClass.getInstance().getUserToken(getContext());
            if (!userToken.equals("") && query.size() > 0) {
                p.getMsg("Bearer " + userToken, bean.getData().getGuid());
            }

        } else if (bean.getCode() == 212) {
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(bean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }

    }

    @Override
    public void getPark(ParkBean body) {
        if (RETURNCODE.equals(body.getCode())) {
            // index is 2 only while page 1 is the latest request, so that reply replaces the feed;
            // later pages append.
            if (index == 2) {
                park_list.clear();
            }
            // Appends at the end; on a failed code nothing is added, but the adapter is still
            // notified.
            park_list.addAll(park_list.size(), body.getContentList().getList());
        }
        parkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecord(StatisticsBean bean) {
        LogUtil.d(TAG, bean.toString());
    }

    @Override
    public void onMessage(MsgNumBean bean) {
        LogUtil.d(TAG, bean.toString());
        if (bean.getCode() == 200) {
            message_number.setText(bean.getData() + "");
            int data = bean.getData();
            if (data > 0) {
                home_dian.setVisibility(View.VISIBLE);
                message_number.setVisibility(View.VISIBLE);
            }else {
                home_dian.setVisibility(View.INVISIBLE);
                message_number.setVisibility(View.INVISIBLE);
            }
        }else if (bean.getCode() == 212){


            home_dian.setVisibility(View.INVISIBLE);
            message_number.setVisibility(View.INVISIBLE);
            UserClass.getInstance().clear();
            userDao.delete();
            EventBus.getDefault().post(new MessageWrap("remove"));
            showToast(bean.getMessage());
            Contanst.getInstance().openid = "";
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
    }


    @Override
    public void onMenus(MenusBean bean) {
        // Resets to the first page before the pages and indicators are rebuilt.
        home_vp.setCurrentItem(0);
        cardAdapterList.clear();
        home_group.removeAllViews();
        if (bean.getCode().equals(RETURNCODE)) {
            List<MenusBean.DataDTO> data = bean.getData();
            List<List<MenusBean.DataDTO>> lists = new ArrayList<>();
            List<MenusBean.DataDTO> dtos = new ArrayList<>();
            for (MenusBean.DataDTO dataDTO : data) {
                dtos.add(dataDTO);
                // Closes a page at four items or at the last item; for example, 10 items give
                // pages of 4, 4 and 2, and an empty reply gives no pages.
                if (dtos.size() == 4 || dtos.size() > 0 && data.indexOf(dataDTO) == data.size() - 1) {
                    lists.add(dtos);
                    dtos = new ArrayList<>();


                }
            }

            cardAdapterList.addAll(lists);
            vpAdapter.notifyDataSetChanged();
            // Indicators are built only when there are two or more pages; the first starts as
            // checked, to match setCurrentItem(0).
            if (cardAdapterList.size() > 1) {
                for (int i = 0; i < cardAdapterList.size(); i++) {
                    ImageView imageView = new ImageView(home_group.getContext());
                    if (i == 0) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn_check));
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.vp_radiobtn));


                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // 设置外边距（各边对应像素）
                    layoutParams.setMargins(5, 5, 5, 5);


                    // 将LayoutParams赋给View的LayoutParams
                    imageView.setLayoutParams(layoutParams);
                    // Each dot is added at its page index, which is the order the page-change
                    // callback relies on.
                    home_group.addView(imageView, i);
                }
            }


        } else {
            showToast(bean.getMessage());

        }

    }

    public void setSpinner() {
        // Called after the park changes: shows the new name, empties the feed and resets paging,
        // so getNetwork reloads page 1 for the new Contanst.guid.
        spinner.setText(Contanst.getInstance().itemName);
        park_list.clear();
        parkAdapter.setNewInstance(park_list);
        index=1;
        getNetwork();
    }

    public void getItem() {
        if (p != null) {

            p.getItemBean();
        }
    }


    @Override
    public void onError(String msg) {
        LogUtil.e(TAG, msg);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Shows the display list for aa1 or the wisdom list for aa2; the checked button gets the
        // bold style at size 15 and the other the normal style at size 14.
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

    /**
     * Not the lifecycle onResume; it asks for user info only when a token is stored, and
     * getUserInfo then refreshes parks and messages.
     */
    public void resume() {
        String userToken = UserClass.getInstance().getUserToken(getContext());
        if (!TextUtils.isEmpty(userToken)) {
            p.getUserInfo("Bearer " + userToken);

        }
    }

    public void JPushMsg() {
        String userToken = UserClass.getInstance().getUserToken(getContext());
        // Asks for the count only with a token and a stored user; otherwise the badge and dot are
        // hidden, and query must not be null here.
        if (!userToken.equals("") && query.size() > 0) {
            p.getMsg("Bearer " + userToken, query.get(0).getGuid());
        }else {
            message_number.setVisibility(View.INVISIBLE);
            home_dian  .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when every listed permission is granted; an empty array gives true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request codes 100 and 101, and checks the permissions array passed to this
        // callback, not the field of the same name.
        if (requestCode == 100) {
            // Code 100 grant: starts location and fetches parks; on refusal the parks are still
            // fetched, so onItem falls back to the first park.
            if (checkPermissionAllGranted(permissions)) {
                registrationID = JPushInterface.getRegistrationID(getActivity());
                Contanst.getInstance().registrationID = registrationID;
                LogUtil.d(TAG, "registrationID:" + registrationID);
                myBDAbstractLocationListener = new MyBDAbstractLocationListener();
                myBDAbstractLocationListener.start(getContext());
                p.getItemBean();
            } else {
                UserClass.getInstance().setAskLocation(getActivity(), false);
                p.getItemBean();
            }

        } else if (requestCode == 101) {
            // Code 101 only warns when something was refused and hides the explanation popup if it
            // is open.
            if (!checkPermissionAllGranted(permissions)) {
                showToast("需要开启权限");
            }

            if (permissionsPop.popupWindow.isShowing()) {
                permissionsPop.hide();
            }
        }

    }

    /**
     * The yes and no listeners are set again on each call; yes opens the certification web page
     * and both close the popup.
     */
    private void showPop() {
        TextView no = pop.findViewById(com.dravanix.module_me.R.id.no);
        TextView yes = pop.findViewById(com.dravanix.module_me.R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.hide();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Shown in the middle of the activity window.
        pop.showCenter(getActivity());

    }


    private double distance = 1000000.0;

    /**
     * Sends one statistics record of the given type through the presenter, like the "start" record
     * in init.
     */
    public void setStatistics(Context context, String type) {
        RequestBody body = StatisticsUtil.getMap(context, type);
        p.getRecord(body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the scan result extra is only read after
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {

            return;
        }
        if (Activity.RESULT_OK == resultCode && Contanst.REQ_CODE_SCAN_QR_CODE == requestCode) {
            MyScanResult scanResult = (MyScanResult) data.getSerializableExtra("key_scan_result");
            if (!TextUtils.isEmpty(scanResult.result)) {


                String s = scanResult.result;
                // A result with both "##" and "@@" is read as a prefix and a URL; anything else is
                // treated as a coupon card number for the cancel-coupon page.
                if (s.contains("##") && s.contains("@@")) {
                    String[] split = s.split("@@", -1);
                    String url = split[1];
                    // Mode 2 when the prefix contains "2", otherwise mode 3; for example,
                    // "a2##@@page" gives the URL "page" in mode 2, and text with no "@@" goes to
                    // the coupon page instead.
                    boolean account = split[0].contains("2");
                    if (account) {
                        WebActivity.intentFor(getActivity(), url, 2);
                    } else {
                        WebActivity.intentFor(getActivity(), url, 3);
                    }
                } else {
                    // The scanned text is appended to the query string as it stands, with no
                    // encoding.
                    WebActivity.intentFor(getActivity(), "https://portal.example/wisdom/static/page/AppTicket/CancelCoupLoading.html?card_num=" + s + "&type=1");
                }

            } else {
                showToast("扫码失败");
            }
        }
    }

    //判断menu中是否含有homeMenu
    private boolean getHomeMenuFlag(String menu,String homeMenu){
            // An empty menu string never matches.
            if(menu.isEmpty()){
                return false;
            }else{
                boolean b=false;
                String[] split = menu.split(",");
                for (String m : split) {
                    // Matches by substring, not exact item; for example, menu "ab,cd" with
                    // homeMenu "c" gives true because "cd" contains "c".
                    if(m.contains(homeMenu)){
                        b=true;
                        break;
                    }
                }
                return b;
            }
    }

}
