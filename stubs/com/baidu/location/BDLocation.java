// Stand-in for the Baidu location SDK's BDLocation (not served by the registry): one fix, or an error, as LocationClient reports it.
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from any other provider (network, fused). */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the platform refused to locate (no location permission). */
    public static final int TypeServerError = 167;
    /** No fix: no basis to locate on (the SDK's code; this stand-in does not report it). */
    public static final int TypeCriteriaException = 62;
    /** No fix: the network failed (the SDK's code; this stand-in does not report it). */
    public static final int TypeNetWorkException = 63;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String locationDescribe;

    BDLocation(int locType, double latitude, double longitude, String locationDescribe) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationDescribe = locationDescribe;
    }

    public int getLocType() {
        return locType;
    }

    /** In the coordinate type the option asked for. */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The platform geocoder's address of the place; empty when it knows none or none was asked for. */
    public String getLocationDescribe() {
        return locationDescribe;
    }
}
