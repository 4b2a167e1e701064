package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's place suggestion search. Answers on the main thread with the
 * {@link StandInPlaces} places whose name or address contains the keyword (only those of the city
 * with citylimit), at most 10; an empty keyword or no match answers null.
 */
public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        // Searches only the local StandInPlaces list; Baidu's suggestion search asks its online
        // service.
        for (StandInPlaces.Place p : StandInPlaces.all()) {
            if (keyword.isEmpty() || found.size() == 10) break;
            if (option.cityLimit && option.city != null && !option.city.equals(p.city)) continue;
            if (p.name.contains(keyword) || p.address.contains(keyword)) {
                found.add(new SuggestionResult.SuggestionInfo(p.name, p.city, p.point));
            }
        }
        final OnGetSuggestionResultListener l = listener;
        final SuggestionResult result = new SuggestionResult(found.isEmpty() ? null : found);
        return new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onGetSuggestionResult(result);
        });
    }

    public void destroy() {
        listener = null;
    }
}
