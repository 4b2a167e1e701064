// Part of the stand-in for the Baidu map and location SDK (MapView): written from how this app calls it; see the class comment.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's map view. It draws no tiles: a plain ground with the places of
 * {@link StandInPlaces}, the markers and the "my location" dot at their projected spots
 * (Web Mercator, 256-pixel tiles, zoom from the camera). A tap is turned back into a point through
 * the same projection: near a place (24 px) it is a POI tap, else a map tap.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE4));
        paint.setTextSize(28);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, while Baidu's MapView pauses, resumes and
     * releases its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360.0;
    }

    private float[] toScreen(LatLng p) {
        LatLng c = map.getMapStatus().target;
        double k = pixelsPerDegree();
        double y = mercY(p.latitude) - mercY(c.latitude);
        return new float[]{(float) (getWidth() / 2.0 + (p.longitude - c.longitude) * k),
                (float) (getHeight() / 2.0 - y * k)};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng c = map.getMapStatus().target;
        double k = pixelsPerDegree();
        double lng = c.longitude + (x - getWidth() / 2.0) / k;
        double my = mercY(c.latitude) + (getHeight() / 2.0 - y) / k;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(my))) - Math.PI / 2), lng);
    }

    private static double mercY(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        for (StandInPlaces.Place place : StandInPlaces.all()) {
            float[] s = toScreen(place.point);
            canvas.drawCircle(s[0], s[1], 6, paint);
            canvas.drawText(place.name, s[0] + 10, s[1], paint);
        }
        paint.setColor(Color.RED);
        for (OverlayOptions o : map.getOverlays()) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).getPosition() != null) {
                float[] s = toScreen(((MarkerOptions) o).getPosition());
                canvas.drawCircle(s[0], s[1], 12, paint);
            }
        }
        MyLocationData me = map.getLocationData();
        if (me != null) {
            paint.setColor(Color.BLUE);
            float[] s = toScreen(new LatLng(me.latitude, me.longitude));
            canvas.drawCircle(s[0], s[1], 10, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.getClickListener() != null) {
            for (StandInPlaces.Place place : StandInPlaces.all()) {
                float[] s = toScreen(place.point);
                if (Math.hypot(s[0] - event.getX(), s[1] - event.getY()) <= 24) {
                    map.getClickListener().onMapPoiClick(new MapPoi(place.name, place.point));
                    return true;
                }
            }
            map.getClickListener().onMapClick(fromScreen(event.getX(), event.getY()));
        }
        // Every touch is consumed but only a lift acts, so there is no dragging or pinch zoom,
        // unlike Baidu's map.
        return true;
    }
}
