/*
 * Lets the user pick a point on a map and returns its reverse-geocoded address to the caller as an
 * activity result. A LocationClient delivers a fix every 10 seconds to MyLocationListener, but
 * only the first fix is used: its coordinates and city are stored, the map centres on it at zoom
 * 18, and the point is geocoded. Map taps, POI taps, the search screen's pick and the card button
 * each pass a LatLng to geoCoderByLatLng. That call answers asynchronously and opens a bottom
 * popup showing the address. The popup's send button sets result code 6, carrying the
 * ReverseGeoCodeResult and targetId, and then finishes.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.ui.BaseActivity;
import com.sydelio.sydelio.utils.Toa;

public class ChooseLocationActivity extends BaseActivity {
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.main_tv_right)
    TextView mainTvRight;
    /**
     * Taken from mMapView in initUiAndListener; every map call below depends on that having run
     * first.
     */
    private BaiduMap mBaiduMap;

    /**
     * Replaced on each showPopWindow call; insertMarker dismisses it if it is still showing before
     * it draws a new marker.
     */
    private PopupWindow popupWindow;
    private LocationClient mLocClient;
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Starting coordinates for the card button, used until the first location fix overwrites them
     * in MyLocationListener.
     */
    private double mCurrentLat = 34.752614;
    private double mCurrentLon = 113.661814;
    /**
     * Cleared by the first fix, so the later fixes that arrive every 10000 ms do not recentre the
     * map or reopen the popup.
     */
    private boolean isFirstLoc = true;
    /**
     * Serves both as the request code and as the expected result code in onActivityResult, so the
     * search screen must reply with 1001 for its pick to be handled.
     */
    private static int SEARCH_ADDRESS_CODE = 1001;
    /**
     * City of the first fix, null until then; handed to the search screen as the "data" extra.
     */
    private String currentCityName;
    /**
     * Taken from the launching intent and returned unchanged in the send result.
     */
    private String targetId;

    @Override
    protected int initContentView() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void initUiAndListener() {
        setTitle("发送定位");
        // Must come before initLocation, which enables the location layer and attaches the click
        // listener on this map.
        mBaiduMap = mMapView.getMap();
        initLocation();
        targetId = getIntent().getStringExtra("targetId");
        mainTvRight.setText("搜索");
        mainTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    private void initLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(onMapClickListener);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Fixes keep arriving every 10 s until onDestroy stops the client, but isFirstLoc makes
        // the listener ignore all but the first.
        option.setScanSpan(10000);
        // Address data is requested so that location.getCity() in the listener can return a city
        // name.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @OnClick({R.id.main_tv_right, R.id.cardView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Search opens SearchAddressActivity with the current city; the pick comes back
            // through onActivityResult.
            case R.id.main_tv_right:
                Intent intent = new Intent();
                intent.putExtra("data", currentCityName);
                intent.setClass(this, SearchAddressActivity.class);
                startActivityForResult(intent, SEARCH_ADDRESS_CODE);
                break;
            // Recentres the map on the stored coordinates (the first fix, or the defaults if none
            // has come yet) and geocodes them without placing a marker.
            case R.id.cardView:
                moveToLocation(new LatLng(mCurrentLat, mCurrentLon));
                geoCoderByLatLng(new LatLng(mCurrentLat, mCurrentLon));
                break;
        }
    }

    /**
     * 检索结果，经纬度 转 地址
     */
    private void geoCoderByLatLng(LatLng latLng) {
        // A new GeoCoder is created for each lookup and destroyed once it has answered. The result
        // arrives asynchronously through the listener below.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Only reverse lookups are started here, so this callback does nothing beyond
                // reporting a failure.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toa.showShort("当前地区无描述");
                }

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A non-null result still reaches showPopWindow even when its error code is set;
                // only a null result skips the popup.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toa.showShort("当前地区无描述");
                }
                if (reverseGeoCodeResult != null) {
                    showPopWindow(reverseGeoCodeResult);
                }
                // Frees this lookup's coder after its answer, since each call creates its own.
                geoCoder.destroy();
            }
        });
        // Starts the asynchronous lookup, which is answered in onGetReverseGeoCodeResult above.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Clears every overlay before adding the new one, so at most one position marker is on the
     * map. Any open address popup is closed first.
     */
    private void insertMarker(LatLng latLng) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_position);
        MarkerOptions markerOption = new MarkerOptions().icon(bitmap).position(latLng);
        mBaiduMap.addOverlay(markerOption);
    }

    /**
     * Builds a new popup on each call. The name row shows the address, and the description row
     * shows the address directly followed by the semantic description: for example, "A Road 1" and
     * "near B" give "A Road 1near B".
     */
    private void showPopWindow(ReverseGeoCodeResult reverseGeoCodeResult) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_choose_address, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        TextView mTvName = contentView.findViewById(R.id.tv_name);
        TextView mTvSend = contentView.findViewById(R.id.tv_send);
        TextView tvDescribe = contentView.findViewById(R.id.tv_describe);
        mTvName.setText(reverseGeoCodeResult.getAddress());
        tvDescribe.setText(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());

        // The class named in the intent is not started; the intent only carries the result data.
        // The caller must check for result code 6 and read "data" and "targetId".
        mTvSend.setOnClickListener(v -> {
            Intent intent = new Intent(ChooseLocationActivity.this, ConversationActivity.class);
            intent.putExtra("data", reverseGeoCodeResult);
            intent.putExtra("targetId", targetId);
            setResult(6, intent);
            popupWindow.dismiss();
            finish();
        });
    }

    /**
     * <p>
     * 描述：移动地图
     */
    private void moveToLocation(LatLng latLng) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder().latitude(latLng.latitude).longitude(latLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // 只处理第一次定位结果
            if (isFirstLoc) {
                isFirstLoc = false;
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                // Saved for the search screen, which receives it when the search button is
                // pressed.
                currentCityName = location.getCity();
                /**
                 * 设置当前定位为我的位置
                 */
                MyLocationData locData = new MyLocationData.Builder()
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .accuracy(location.getRadius()).direction(0).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18 is applied only here; other camera moves set just the target.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Geocoding the first fix opens the address popup without any tap.
                geoCoderByLatLng(new LatLng(mCurrentLat, mCurrentLon));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1001, so a cancelled search (any other result code) is ignored.
        if (requestCode == SEARCH_ADDRESS_CODE && resultCode == SEARCH_ADDRESS_CODE) {
            // The chosen suggestion's point then drives the marker, the geocode and the camera
            // move, in that order.
            SuggestionResult.SuggestionInfo suggestionInfo = data.getParcelableExtra("data");
            insertMarker(suggestionInfo.getPt());
            geoCoderByLatLng(suggestionInfo.getPt());
            moveToLocation(suggestionInfo.getPt());
        }
    }

    /**
     * Handles taps on empty map and on POIs in the same way: the POI branch uses the POI's own
     * position as the point.
     */
    private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            geoCoderByLatLng(latLng);
            insertMarker(latLng);
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
            geoCoderByLatLng(mapPoi.getPosition());
            insertMarker(mapPoi.getPosition());
        }
    };

    @Override
    protected void onResume() {
        // The map view's lifecycle is forwarded from each activity callback, as the map SDK
        // expects.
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
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }
}
