package com.baidu.mapapi.map;

/** Stand-in for Baidu map's marker image: the resource it comes from. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
