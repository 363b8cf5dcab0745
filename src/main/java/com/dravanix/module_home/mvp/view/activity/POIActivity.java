/*
 * Lets the user pick an item (a site) from a list sorted by distance to the current location, then
 * saves the pick. init builds the views and the adapter and, when online, asks POIPresenter for
 * the items. onItem fills itemList and distanceBeans, with every distance at zero. initData or the
 * positioning button starts a one-shot location request, and its listener converts each item's
 * coordinates, computes distances in km and sorts nearest first. Typing in the search box swaps
 * the adapter to a filtered list and sets flag, which onItemClick uses to pick the list it reads.
 * A pick is stored in Contanst and UserClass, announced with a "home" event, and the screen
 * closes.
 */
package com.dravanix.module_home.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_home.R;
import com.dravanix.module_home.adapter.PoiAdapter;
import com.dravanix.module_home.contract.POIContract;
import com.dravanix.module_home.mvp.model.POIModel;
import com.dravanix.module_home.mvp.presenter.POIPresenter;
import com.dravanix.user.bean.DistanceBean;
import com.dravanix.user.bean.ItemBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class POIActivity extends BaseActivity<POIPresenter> implements POIContract.View, View.OnClickListener, OnItemClickListener {
    private RecyclerView nearby_rv;
    private PoiAdapter adapter;
    private static final String TAG = POIActivity.class.getCanonicalName();
    private LinearLayout linearLayout;
    //声明LocationClient类
    private LocationClient mLocationClient = null;
    /**
     * All three must be granted before location is started or items are fetched from the location
     * listener.
     */
    private String[] permissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE};
    private TextView current_address,project_name;
    /**
     * Items from the last successful onItem response; the location listener measures a distance
     * for each of them.
     */
    private List<ItemBean.DataDTO> itemList;
    /**
     * Default adapter data: one entry per item, with distance 0 until a fix arrives, then in km
     * and sorted nearest first.
     */
    private List<DistanceBean> distanceBeans;
    private ImageView imageView;
    private TextView positioning;
    private EditText editText;
    /**
     * Search results rebuilt from distanceBeans on each edit; onItemClick reads it while flag is
     * 1.
     */
    private List<DistanceBean> list;
    /**
     * 0 while the adapter shows distanceBeans, 1 while it shows the filtered list.
     */
    private int flag = 0;
    @Override
    public int onLayout() {
        return R.layout.activity_poi;
    }


    /**
     * 实现定位回调监听
     */
    class MyBDAbstractLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            // The list is emptied before the checks below, so a null fix or a server error leaves
            // it empty until the next fix or item response.
            distanceBeans.clear();
            adapter.notifyDataSetChanged();

            //获取纬度信息
            double latitude = 0.0;
            //获取经度信息
            double longitude = 0.0;
            //location为空或定位类型为167时不处理
            if(location==null){
                return;
            }
            if (location.getLocType()==BDLocation.TypeServerError){
                return;
            }
            String locationDescribe = location.getLocationDescribe();    //获取位置描述信息
            LogUtil.d(TAG,locationDescribe);
            // The description comes from setIsNeedLocationDescribe in start.
            current_address.setText(locationDescribe);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LogUtil.d(TAG,latitude+"|||"+longitude);
            if (itemList.size()>0){
                for (int i = 0; i < itemList.size(); i++) {
                    // Item coordinates are strings parsed here, and a non-numeric value throws
                    // NumberFormatException. The converted pair is latitude first, which matches
                    // Distance's argument order.
                    double[] map_tx2b = map_tx2bd(Double.parseDouble(itemList.get(i).getF_LAT()), Double.parseDouble(itemList.get(i).getF_LONG()));
                    if (map_tx2b.length>0){

                        Double distance = Distance(latitude, longitude, map_tx2b[0], map_tx2b[1]);
                        // Distance returns metres, stored here as km: 2345.67 m becomes 2.34567.
                        DistanceBean distanceBean = new DistanceBean(itemList.get(i),distance/1000);
                        distanceBeans.add(distanceBean);

                    }else {
                        Double distance = Distance(latitude, longitude, map_tx2b[0], map_tx2b[0]);
                        DistanceBean distanceBean = new DistanceBean(itemList.get(i),distance/1000);
                        distanceBeans.add(distanceBean);
                    }
                }
                // Ascending by distance, so the nearest item comes first; the sort reorders
                // distanceBeans in place.
                Collections.sort(distanceBeans, new Comparator<DistanceBean>() {
                    @Override
                    public int compare(DistanceBean o1, DistanceBean o2) {
                        return new Double(o1.getDistance()).compareTo(new Double(o2.getDistance()));

                    }
                });

                adapter.notifyDataSetChanged();
            }else {
                // If no items are loaded yet (for example, the device was offline during init) and
                // permissions are granted, items are fetched. onItem then lists them with distance
                // 0 until the next fix.
                if (checkPermissionAllGranted(permissions)){
                    distanceBeans.clear();
                    adapter.notifyDataSetChanged();
                    p.getItem();
                }
            }
        }
    }


    //定义两点间方法：按近似平面计算两点间距离（米），保留两位小数
    public Double Distance(double lat1, double lng1, double lat2, double lng2) {
        // Flat approximation: the longitude gap is scaled by the cosine of the mean latitude, and
        // both gaps go from degrees to metres with this radius. Example: points one degree of
        // latitude apart on the same meridian give dx 0 and dy = π × 6370996.81 / 180 ≈ 111194.87
        // m.
        Double EARTH_RADIUS = (6370996.81);
        Double dx = (lng2 - lng1) * Math.PI * EARTH_RADIUS * Math.cos((lat1 + lat2) / 2 * Math.PI / 180.0) / 180.0;
        Double dy = (lat2 - lat1) * Math.PI * EARTH_RADIUS / 180.0;
        // hypot gives the straight-line length of the (dx, dy) offset.
        Double pow = Math.hypot(dx, dy);

        BigDecimal b1 = new BigDecimal(pow);
        // Rounds half up to two decimals, so 1234.567 becomes 1234.57.
        return b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    //腾讯转百度经纬度方法如下：

    public static double[] map_tx2bd(double tx_lat, double tx_lon)
    {
        // Inputs swap into x = longitude and y = latitude. The point becomes a radius z and an
        // angle theta, each nudged by a small sine or cosine term, and is then rebuilt with a
        // fixed offset added on each axis.
        double x = tx_lon, y = tx_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double lng = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        // Returned as {latitude, longitude}; callers read index 0 as latitude and index 1 as
        // longitude.
        double[] gb_pois = new double[] { lat, lng };
        return gb_pois;
    }




    @Override
    public void init() {
        StatusbarUtil.getStatusbarUtil().setStatusbar(this);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);

        // startActivityForResult does not wait, so init keeps setting up the screen while the
        // settings page opens.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则打开定位设置页面
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showToast("系统检测到未开启定位服务,请开启");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 100);
        }
        current_address = findViewById(R.id.current_address);
        project_name = findViewById(R.id.project_name);
        nearby_rv = findViewById(R.id.nearby_rv);
        editText = findViewById(R.id.poi_edit);
        imageView =findViewById(R.id.poi_back);
        positioning = findViewById(R.id.positioning);
        linearLayout = findViewById(R.id.poi_head);
        // The header's top margin becomes the status bar height plus 20; setMargins takes pixels.
        int statusbarHeight = StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams.setMargins(0,statusbarHeight+20,0,0);
        imageView.setOnClickListener(this);
        positioning.setOnClickListener(this);
        // Shows the item name currently held in Contanst.
        project_name.setText(Contanst.getInstance().itemName);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list and the unfiltered click mode.
                if (TextUtils.isEmpty(s)){
                    adapter.setNewInstance(distanceBeans);
                    flag = 0;
                }else {
                    // Each edit builds a fresh list from distanceBeans and keeps its order. The
                    // match is a case-sensitive contains on the item name, so "Park" matches "East
                    // Park" but not "east park".
                    list = new ArrayList<>();
                    for (DistanceBean distanceBean : distanceBeans) {
                        if (distanceBean.getDataDTO().getF_ITEM_NAME().contains(s)){
                            list.add(distanceBean);
                        }
                    }
                    flag = 1;
                    adapter.setNewInstance(list);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The adapter is built on distanceBeans, so later clear, add and sort calls on that list
        // show up after a notify.
        distanceBeans = new ArrayList<>();
        adapter = new PoiAdapter(R.layout.poi_layout, distanceBeans);
        adapter.setOnItemClickListener(this);
        // Vertical scrolling is turned off for this RecyclerView, so it never scrolls by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        nearby_rv.setLayoutManager(linearLayoutManager);
        nearby_rv.setAdapter(adapter);
        itemList = new ArrayList<>();

        distanceBeans.clear();
        adapter.notifyDataSetChanged();
        // Offline, nothing is requested and the list stays empty; the location listener fetches
        // items later if it finds itemList empty.
        if (isConnectedToInternet(this)){
            p.getItem();
        }else {
            distanceBeans.clear();
            adapter.notifyDataSetChanged();
            itemList.clear();
        }
    }

    @Override
    public void initData() {
        // Location starts only when all permissions are granted and there is a network connection.
        if (checkPermissionAllGranted(permissions)){
            if ( isConnectedToInternet(this)){
                start();
            }
        }
    }

    /**
     * Each call stops the previous client, then builds and starts a new client with a one-shot
     * bd09ll request that includes the address and location description.
     */
    private void start() {
        // Stopping the old client first ends its fixes before the new client and listener are set
        // up.
        if (mLocationClient!=null){
            mLocationClient.stop();
        }
        // Built on the application context, not on this activity.
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(new MyBDAbstractLocationListener());
        //声明LocationClientOption对象
        LocationClientOption option =new LocationClientOption();
        //设置定位模式为高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //打开GPS
        option.setOpenGps(true);
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");

        //设置发起定位请求的间隔，设置为0，则代表单次定位，即仅定位一次
        option.setScanSpan(0);

        //可选，设置是否收集Crash信息
        option.SetIgnoreCacheException(false);

        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);  // 是否需要位置描述信息
        option.setNeedDeviceDirect(false);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，setIgnoreKillProcess(true)为不杀死
        option.setIgnoreKillProcess(true);

        option.setIsNeedLocationPoiList(true);
        //是否需要返回海拔高度信息
        option.setIsNeedAltitude(false);
        mLocationClient.setLocOption(option);
        //启动定位
        mLocationClient.start();
    }

    @Override
    public void setDagger() {
        p = new POIPresenter(new POIModel(),this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.poi_back){

            finish();
        } else if (v.getId()==R.id.positioning) {
            // Without permission the toast is shown, but the address and list are still cleared;
            // location restarts only when every permission is granted.
            if (!checkPermissionAllGranted(permissions)) {
            showToast("需要开启定位权限");
            }
            current_address.setText("");
            distanceBeans.clear();
            adapter.notifyDataSetChanged();
            if (checkPermissionAllGranted(permissions)) {
                start();
            }
        }
    }

    @Override
    public void onItem(ItemBean data) {
        LogUtil.d(TAG,data.toString());
        distanceBeans.clear();
        adapter.notifyDataSetChanged();
        itemList.clear();

        // The code is compared as a string, and only "200" fills the lists; on any other code
        // itemList and distanceBeans stay empty after the clears above.
        if ("200".equals(data.getCode())){
            List<ItemBean.DataDTO> data1 = data.getData();
            itemList.addAll(data1);
            for (ItemBean.DataDTO itemBean : itemList) {
                // Distance 0.0 until a location fix replaces and sorts the entries.
                DistanceBean bean = new DistanceBean(itemBean,0.0);
                distanceBeans.add(bean);
            }
            // The adapter gets distanceBeans back as its data, replacing any filtered list it was
            // showing.
            adapter.setNewInstance(distanceBeans);
        }else {
            showToast("获取园区信息失败");
        }


    }

    @Override
    public void onError(String data) {
        LogUtil.d(TAG,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client so no fix arrives after the screen is gone.
        if (mLocationClient!=null){
            mLocationClient.stop();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // flag picks the list the adapter is showing, so position indexes the list the user
        // tapped.
        if (flag==0){
            if (distanceBeans.size()>0){
                // The chosen item's guid, name, F_NO_MENU and access-control values go into the
                // Contanst singleton. A "home" event is posted, and the guid, name and
                // access-control value are also saved through UserClass before the screen closes.
                Contanst.getInstance().guid  = distanceBeans.get(position).getDataDTO().getGUID();
                Contanst.getInstance().itemName  = distanceBeans.get(position).getDataDTO().getF_ITEM_NAME();
                Contanst.getInstance().itemMenu  = distanceBeans.get(position).getDataDTO().getF_NO_MENU();
                Contanst.getInstance().itemHome = distanceBeans.get(position).getDataDTO().getF_ACCESS_CONTROL();
                EventBus.getDefault().post(new MessageWrap("home"));
                UserClass.getInstance().setHome(this,distanceBeans.get(position).getDataDTO().getF_ACCESS_CONTROL());
                UserClass.getInstance().setItemName(this,distanceBeans.get(position).getDataDTO().getF_ITEM_NAME());
                UserClass.getInstance().setItem(this,distanceBeans.get(position).getDataDTO().getGUID());
                finish();
            }

        }else {
            // In filtered mode the pick is set and persisted the same way, from the filtered list.
            if (list!=null){
                Contanst.getInstance().guid  = list.get(position).getDataDTO().getGUID();
                Contanst.getInstance().itemName  = list.get(position).getDataDTO().getF_ITEM_NAME();
                Contanst.getInstance().itemMenu  = list.get(position).getDataDTO().getF_NO_MENU();
                Contanst.getInstance().itemHome = list.get(position).getDataDTO().getF_ACCESS_CONTROL();
                EventBus.getDefault().post(new MessageWrap("home"));
                UserClass.getInstance().setHome(this,list.get(position).getDataDTO().getF_ACCESS_CONTROL());
                UserClass.getInstance().setItemName(this,list.get(position).getDataDTO().getF_ITEM_NAME());
                UserClass.getInstance().setItem(this,list.get(position).getDataDTO().getGUID());
                finish();
            }
        }

    }
    /**
     * Returns false at the first permission not granted; an empty array gives true.
     */
    private boolean checkPermissionAllGranted(String[] permissionList){
        boolean isAllGranted=true;
        for(String permission : permissionList){
            if(ContextCompat.checkSelfPermission(this,permission)!=
                    PackageManager.PERMISSION_GRANTED)
            {
                isAllGranted=false;
                break;
            }
        }
        return isAllGranted;
    }

    /**
     * True only when an active network exists and reports connected; a missing ConnectivityManager
     * gives false.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

}
