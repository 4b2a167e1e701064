package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/** Stand-in for Baidu's suggestion result: the places found (null when none). */
public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        if (suggestions == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * This stub's entry has only key, city and point, while the Baidu entry also carries fields
     * such as district and uid.
     */
    public static class SuggestionInfo implements Parcelable {
        public String key;
        public String city;
        public LatLng pt;

        SuggestionInfo(String key, String city, LatLng pt) {
            this.key = key;
            this.city = city;
            this.pt = pt;
        }

        public LatLng getPt() {
            return pt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(city);
            dest.writeDouble(pt.latitude);
            dest.writeDouble(pt.longitude);
        }

        public static final Creator<SuggestionInfo> CREATOR = new Creator<SuggestionInfo>() {
            @Override
            public SuggestionInfo createFromParcel(Parcel in) {
                return new SuggestionInfo(in.readString(), in.readString(), new LatLng(in.readDouble(), in.readDouble()));
            }

            @Override
            public SuggestionInfo[] newArray(int size) {
                return new SuggestionInfo[size];
            }
        };
    }
}
