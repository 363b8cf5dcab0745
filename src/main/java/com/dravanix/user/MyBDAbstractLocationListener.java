package com.dravanix.user;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.contanst.Contanst;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives Baidu location fixes and keeps the latest position in static fields, so every instance
 * and every reader shares one last-known latitude, longitude and description.
 */
public class MyBDAbstractLocationListener extends BDAbstractLocationListener {
    private String describe;
    public static double latitude; //纬度
    public static double longitude; //经度
    public LocationClient mLocationClient = null;

    public static String locationDescribe;
    public void start(Context mContext) {// 创建LocationClient

        // The application context is passed so the client does not keep a reference to the
        // caller's context.
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        //设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，单位ms
        //设置为0代表单次定位，即仅定位一次
        option.setScanSpan(0);
        //需要地址信息
        option.setIsNeedAddress(true);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //不需要设备方向
        option.setNeedDeviceDirect(false);
        //GPS有效时不按1S/1次频率输出GPS结果
        option.setLocationNotify(false);
        //定位SDK在独立进程中运行，stop时不杀死该进程
        option.setIgnoreKillProcess(true);
        //需要POI列表
        option.setIsNeedLocationPoiList(true);
        //收集Crash信息
        option.SetIgnoreCacheException(false);
        //不需要海拔信息
        option.setIsNeedAltitude(false);
        mLocationClient.setLocOption(option); // 应用定位参数

        //调用LocationClient的start()方法，发起定位请求
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix, a server error, a network error or no basis to locate (no network, no
        // permission) returns early, leaving the previous coordinates and description in place.
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                || bdLocation.getLocType() == BDLocation.TypeNetWorkException || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            return;
        } else  {
            locationDescribe = bdLocation.getLocationDescribe();
            latitude =  bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            Contanst.getInstance().address = locationDescribe;
            // The static fields are updated for every other fix, but the event is posted only when
            // both latitude and longitude are strictly positive.
            if (latitude>0 && longitude>0){
                // Posting only on a changed description means repeated fixes at the same place do
                // not notify subscribers again. A fix without a description always notifies.
                if (locationDescribe == null || !locationDescribe.equals(describe)) {
                    describe = locationDescribe;
                    EventBus.getDefault().post(new MessageWrap("item"));
                }
            }
        }
    }


    /**
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return 米
     */
    public Double Distance(double lat1, double lng1, double lat2, double lng2) {
        // Flat-earth approximation in metres: one degree of latitude is pi * 6370996.81 / 180,
        // about 111194.93 m, so 0.01 degrees of latitude gives about 1111.95 m.
        Double earthRadius = 6370996.81;
        //经度差对应的距离
        Double x = (lng2 - lng1) * Math.PI * earthRadius * Math.cos((lat1 + lat2) / 2 * Math.PI / 180) / 180;
        //纬度差对应的距离
        Double y = (lat2 - lat1) * Math.PI * earthRadius / 180;
        Double s = Math.hypot(x, y);
        BigDecimal bigDecimal = new BigDecimal(s);
        // Rounds half up to two decimals; for example, 1111.9493 m becomes 1111.95.
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The first argument is latitude and the second is longitude, matching the order of the
     * returned {latitude, longitude} pair; 0.006 is added to latitude and 0.0065 to longitude.
     */
    public double[] map_tx2bd(double x, double y) {
        //腾讯、高德坐标转百度坐标
        double p = 3.1415926535897932384626;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(x * p);
        double theta = Math.atan2(x, y) + 0.000003 * Math.cos(y * p);
        return new double[]{(z * Math.sin(theta)) + 0.006, (z * Math.cos(theta)) + 0.0065};
    }

   /**
    * The result is in kilometres to two decimals, for example 1234.567 m gives 1.23. It is 0 until
    * a fix with positive coordinates has arrived, so 0 can also mean no position yet.
    */
   public double getDistance(double[] latLng) { /*latLng[1] 经度 latLng[0] 纬度*/
        //计算距离，单位千米
        if (latitude > 0 && longitude > 0) {
            //腾讯、高德使用的坐标需要转换
            double[] converted = map_tx2bd(latLng[0], latLng[1]);
            Double s = Distance(latitude, longitude, converted[0], converted[1]);
            BigDecimal bigDecimal = new BigDecimal(s / 1000);
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 0;
        }
    }
}
