// Stand-in for Baidu location's LocationClient (com.baidu.location.LocationClient). No Baidu
// service is reached: start() and requestLocation() deliver one BDLocation to the registered
// listeners on the main thread, handed on from Android's LocationManager (the newest last known
// location of any provider: TypeGpsLocation for the gps provider, TypeNetWorkLocation for the
// others), or a BDLocation of type TypeCriteriaException (62) when there is none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        // Delivers a single result and nothing after it, whereas with a scan span of 1000 ms or
        // more Baidu's client keeps locating at that interval.
        deliver();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more result: 0 = asked, 1 = the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = lastKnownLocation();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation lastKnownLocation() {
        Location best = null;
        try {
            LocationManager manager = context == null ? null
                    : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getAllProviders()) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (RuntimeException e) {
            // no permission or no location service: no location
            best = null;
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0, timeText(System.currentTimeMillis()));
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        long time = best.getTime() > 0 ? best.getTime() : System.currentTimeMillis();
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), best.getAccuracy(), timeText(time));
    }

    private static String timeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
