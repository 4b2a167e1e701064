/*
 * Each public method builds the route URI of one map app from the destination and its name. open
 * then starts that app directly, or shows a toast asking the user to install it when the package
 * is absent.
 */
package com.sydelio.sydelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 跳转第三方地图 App 导航到目的地；未安装时提示
 */
public class MapSkipUtils {
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String TENCENT_PACKAGE = "com.tencent.map";

    /** 高德地图，坐标为火星坐标 */
    public static void checkGaodeMap(Activity activity, double lat, double lng, String name) {
        // Uri.encode keeps spaces, '&' and non-ASCII characters in the name from breaking the
        // query string.
        open(activity, GAODE_PACKAGE, "高德地图", "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    /** 百度地图，坐标为百度坐标 */
    public static void checkBaiduMap(Activity activity, double lat, double lng, String name) {
        open(activity, BAIDU_PACKAGE, "百度地图", "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + Uri.encode(name) + "&coord_type=bd09ll&mode=driving");
    }

    /** 腾讯地图，坐标为火星坐标 */
    public static void checkTecentMap(Activity activity, double lat, double lng, String name) {
        open(activity, TENCENT_PACKAGE, "腾讯地图", "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng
                + "&to=" + Uri.encode(name));
    }

    private static void open(Activity activity, String pkg, String appName, String uri) {
        // Checking first avoids an ActivityNotFoundException when the app isn't installed.
        if (!isInstalled(activity, pkg)) {
            Toa.showShort("请先安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package sends the intent only to that app, not to any other handler of the
        // scheme.
        intent.setPackage(pkg);
        activity.startActivity(intent);
    }

    private static boolean isInstalled(Activity activity, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // that case returns false.
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
