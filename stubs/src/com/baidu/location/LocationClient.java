// Stand-in for Baidu location's LocationClient (com.baidu.location.LocationClient): start and
// restart hand on to Android's LocationManager and report its last known fix to the registered
// listeners on the main thread: type 61 from GPS, 161 from another provider, 62 when there is none
// (or the location permission is missing). The address and nearby places come from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports only once, from the last fix Android already holds; Baidu's client runs its own
     * location service, which seeks fresh fixes and can go on reporting them.
     */
    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void restart() {
        stop();
        start();
    }

    /** Drops a report not yet made. */
    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (manager != null && option.openGps) {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (manager != null && fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            fix = null;
        }
        // Every failure here, a missing permission included, gives type 62; Baidu's client also
        // reports network and server errors as other types.
        if (fix == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        // The coordinates are passed on as Android gives them, whatever coorType asks for, whereas
        // Baidu's client converts them to the chosen coordinate type.
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        result.hasAltitude = fix.hasAltitude();
        result.altitude = fix.getAltitude();
        result.speed = fix.getSpeed() * 3.6f;
        result.accuracy = fix.getAccuracy();
        if (fix.getExtras() != null) {
            result.satelliteNumber = fix.getExtras().getInt("satellites");
        }
        if ((option.isNeedAddress || option.isNeedLocationPoiList) && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 5);
                for (int i = 0; addresses != null && i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    if (i == 0 && option.isNeedAddress) {
                        StringBuilder line = new StringBuilder();
                        for (int j = 0; j <= address.getMaxAddressLineIndex(); j++) {
                            line.append(address.getAddressLine(j));
                        }
                        result.addrStr = line.toString();
                    }
                    if (option.isNeedLocationPoiList && address.getFeatureName() != null) {
                        result.poiList.add(new Poi(address.getFeatureName()));
                    }
                }
            } catch (Exception e) {
                // no address: the fix is reported without one
            }
        }
        return result;
    }
}
