package com.baidu.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's reverse geocoding result: the point asked about, its address and a description of where it is. */
public class ReverseGeoCodeResult extends SearchResult implements Parcelable {
    /**
     * Only the point, address and description are held and parcelled; the Baidu result also
     * carries address details and a nearby POI list, which this stub lacks.
     */
    private LatLng location;
    private String address;
    private String sematicDescription;

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address, String sematicDescription) {
        this.error = error;
        this.location = location;
        this.address = address;
        this.sematicDescription = sematicDescription;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error.name());
        dest.writeDouble(location.latitude);
        dest.writeDouble(location.longitude);
        dest.writeString(address);
        dest.writeString(sematicDescription);
    }

    public static final Creator<ReverseGeoCodeResult> CREATOR = new Creator<ReverseGeoCodeResult>() {
        @Override
        public ReverseGeoCodeResult createFromParcel(Parcel in) {
            return new ReverseGeoCodeResult(ERRORNO.valueOf(in.readString()), new LatLng(in.readDouble(), in.readDouble()),
                    in.readString(), in.readString());
        }

        @Override
        public ReverseGeoCodeResult[] newArray(int size) {
            return new ReverseGeoCodeResult[size];
        }
    };
}
