/*
 * Shows a shared location on a map and lets the user open it in an external navigation app.
 * Coordinates arrive as "lat" and "lon" intent extras in initUiAndListener, which first asks for
 * location permission. Only on grant does initLocation center the map on that point, start the
 * location client and launch a reverse geocode that fills the address and description labels.
 * Tapping the card opens a bottom popup whose entries pass the point and the geocoded address to
 * MapSkipUtils. The map view is driven through the lifecycle overrides, and onDestroy copes with
 * the case where permission was refused and no location client exists.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.MapPoiTranUtils;
import com.sydelio.sydelio.utils.MapSkipUtils;
import com.sydelio.sydelio.utils.Toa;
import com.tbruyelle.rxpermissions.RxPermissions;

public class LocationItemClickActivity extends BaseActivity {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Marker coordinates taken from the intent; they stay 0.0 when an extra is missing, which puts
     * the point at latitude 0, longitude 0 rather than failing.
     */
    private double mCurrentLat = 0.0F;
    private double mCurrentLon = 0.0F;

    @Override
    protected void initUiAndListener() {
        setTitle("定位详情");
        mBaiduMap = mMapView.getMap();
        mCurrentLat = getIntent().getDoubleExtra("lat", 0.0F);
        mCurrentLon = getIntent().getDoubleExtra("lon", 0.0F);
        //运行时权限申请
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both coarse and fine location are requested; on refusal the screen closes before any
        // location client is built, so mLocClient stays null.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        initLocation();
                    } else {
                        finish();
                        Toa.showShort("请先打开定位权限");
                    }
                });

    }

    private void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // "bd09ll" asks for latitude and longitude in the map SDK's own coordinate system, the
        // same system the popup treats the marker point as being in when converting it.
        option.setCoorType("bd09ll");
        // Scan span is in milliseconds: 10000 asks for a new fix every 10 seconds until onDestroy
        // stops the client.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true); // 需要地址描述
        mLocClient.setLocOption(option);
        mLocClient.start();

        // The marker and camera use the intent coordinates, not a device fix.
        LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
        // 定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(mCurrentLat)
                .longitude(mCurrentLon)
                .build();
        // Drawn only because setMyLocationEnabled(true) was called above.
        mBaiduMap.setMyLocationData(locData);


        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        // The status built here carries only a target, so the animation pans to the point.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //根据经纬度查地址信息
        geoCoderByLatLng(latLng);
    }

    /**
     * A new GeoCoder is made per call and destroyed once it has answered; the address fills
     * tvAddress, which the map-app jumps later read as the destination name.
     */
    private void geoCoderByLatLng(LatLng latLng) {
        // 初始化搜索模块，注册事件监听
        GeoCoder mSearch = GeoCoder.newInstance();
        // 反Geo搜索
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Only reverseGeoCode is issued below, so this callback is not the one that fills
                // the labels.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检索到结果
                    Toa.showShort("当前地区无描述");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有找到检索结果
                    Toa.showShort("当前地区无描述");
                } else {
                    // tvAddress is read by the popup's jumps at click time, so a jump made before
                    // this result arrives passes whatever text the layout held.
                    tvAddress.setText(reverseGeoCodeResult.getAddress());
                    tvDescribe.setText(reverseGeoCodeResult.getSematicDescription());
                }
                // Runs on success and on failure, so each GeoCoder built per call is released once
                // it has answered.
                mSearch.destroy();
            }
        });

        // Returns at once; the listener above runs when the answer arrives.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @OnClick(R.id.cardView)
    public void onViewClicked() {
        showPopWindow();
    }

    /**
     * 跳转地图弹窗
     */
    private void showPopWindow() {
        // With a null parent the layout root's own size params are ignored, and the PopupWindow's
        // MATCH_PARENT by WRAP_CONTENT size applies instead.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_skip_map_app, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);//点击外部pop消失
        // A non-null background together with focusable lets an outside touch or back press
        // dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        //设置popwindow显示位置
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup's own content view serves as the anchor; BOTTOM gravity with zero offsets pins
        // it to the bottom edge.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tvGaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tvBaidu = (TextView) view.findViewById(R.id.tv_bd);
        TextView tvTecent = (TextView) view.findViewById(R.id.tv_tecent);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The Gaode and Tecent entries get this converted point, while the Baidu entry is given
        // the raw coordinates unchanged.
        LatLng transEndPoi = MapPoiTranUtils.baidu_to_gaode(new LatLng(mCurrentLat, mCurrentLon));

        tvGaode.setOnClickListener(v -> MapSkipUtils.checkGaodeMap(this, transEndPoi.latitude, transEndPoi.longitude, tvAddress.getText().toString()));
        tvBaidu.setOnClickListener(v -> MapSkipUtils.checkBaiduMap(this, mCurrentLat, mCurrentLon, tvAddress.getText().toString()));
        tvTecent.setOnClickListener(v -> MapSkipUtils.checkTecentMap(this, transEndPoi.latitude, transEndPoi.longitude, tvAddress.getText().toString()));
        // Only cancel dismisses the popup explicitly; the three jump entries leave it open.
        tvCancel.setOnClickListener(v -> pop.dismiss());

    }

    @Override
    protected void onResume() {
        // The MapView must receive the activity's lifecycle events, so resume and pause are
        // forwarded to it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 未授权定位时定位客户端未创建
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // Turns off the location layer enabled in initLocation before the map view is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_location_item_click;
    }

    @Override
    protected void initData() {

    }
}
