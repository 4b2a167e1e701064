package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's address-to-point result (never produced here: only reverse lookups are made). */
public class GeoCodeResult extends SearchResult {
}
