// Stand-in for Baidu location's BDLocation (com.baidu.location.BDLocation): one fix as the
// LocationClient reports it. Coordinates are the device's own (WGS84); no conversion is made.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    double altitude;
    boolean hasAltitude;
    float speed;
    int satelliteNumber;
    float accuracy;
    String addrStr;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** From the fix's accuracy: 1 good (10 m), 2 middle (50 m), 3 bad; 0 when not from GPS. */
    public int getGpsAccuracyStatus() {
        if (locType != TypeGpsLocation) {
            return 0;
        }
        return accuracy <= 10 ? 1 : accuracy <= 50 ? 2 : 3;
    }

    /** The network operator is not known here. */
    public int getOperators() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
