package com.baidu.mapapi.search.sug;

/** Stand-in for Baidu's suggestion listener. */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
