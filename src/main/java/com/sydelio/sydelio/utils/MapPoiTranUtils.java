/*
 * Rebuilds a point from a radius and an angle taken from its offset coordinates, each with a small
 * correction.
 */
package com.sydelio.sydelio.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * 坐标转换：百度坐标（BD-09）转高德/腾讯使用的火星坐标（GCJ-02）
 */
public class MapPoiTranUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLng baidu_to_gaode(LatLng bd) {
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first, so the sine part becomes the latitude.
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
