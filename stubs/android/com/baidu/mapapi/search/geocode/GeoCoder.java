package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for Baidu's geocoder. A reverse lookup answers on the main thread with the point it was
 * given and, when a {@link StandInPlaces} place lies within 2 km, that place's address and
 * "name附近"; otherwise RESULT_NOT_FOUND with empty texts.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        // Looks up only the local StandInPlaces list, unlike Baidu's geocoder, which asks its
        // online service.
        StandInPlaces.Place place = StandInPlaces.nearest(option.location, 2000);
        final ReverseGeoCodeResult result = place == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location, "", "")
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, place.address, place.name + "附近");
        return new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onGetReverseGeoCodeResult(result);
        });
    }

    public void destroy() {
        listener = null;
    }
}
