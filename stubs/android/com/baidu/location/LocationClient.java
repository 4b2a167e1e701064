// Part of the stand-in for the Baidu map and location SDK (LocationClient): written from how this app calls it; see the class comment.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client. The fix is the device's last known position from the
 * platform LocationManager (GPS, then network), taken as is; with the address asked for, the city is
 * that of the nearest {@link StandInPlaces} place. After start() a fix goes to the listeners on the
 * main thread, then again every scan span (if set) until stop(); without a position nothing is sent.
 */
public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable tick = this::tick;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        main.removeCallbacks(tick);
        main.post(tick);
    }

    public void stop() {
        main.removeCallbacks(tick);
    }

    private void tick() {
        BDLocation fix = fix();
        if (fix != null) {
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        }
        if (option.scanSpan >= 1000) main.postDelayed(tick, option.scanSpan);
    }

    private BDLocation fix() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (last == null) last = lm.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            return null;
        }
        if (last == null) return null;
        StandInPlaces.Place near = option.needAddress
                ? StandInPlaces.nearest(new LatLng(last.getLatitude(), last.getLongitude()), 50000) : null;
        // Coordinates stay as the platform gives them, ignoring coorType and openGps, whereas
        // Baidu's client converts them to the requested coordinate type.
        return new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy(), near == null ? null : near.city);
    }
}
