// Stand-in for the Baidu location SDK's LocationClientOption (not served by the registry): how LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    /** Which platform providers are asked: GPS and network, network only, or GPS only. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needLocationDescribe;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /** Without it, the GPS provider is not asked. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "gcj02" (the default), "bd09ll"; any other type gets the platform's WGS-84 coordinates. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000, a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    // The options below change nothing in this stand-in: it reports no address fields, POI list,
    // direction or altitude, keeps no cache and runs in no process of its own.

    public void setIsNeedAddress(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }
}
