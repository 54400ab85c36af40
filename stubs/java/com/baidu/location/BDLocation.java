// Stand-in for Baidu location's BDLocation (com.baidu.location.BDLocation): one location result,
// made by the stand-in LocationClient from Android's LocationManager.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    /** No location could be had (no last known location from any provider). */
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeOffLineLocationNetworkFail = 68;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, float radius, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** Address of the fix: none is looked up here, so always "". */
    public String getAddrStr() {
        return "";
    }
}
