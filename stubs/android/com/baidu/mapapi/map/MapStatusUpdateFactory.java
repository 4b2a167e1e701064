package com.baidu.mapapi.map;

/** Stand-in for Baidu map's camera change factory. */
public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /**
     * Baidu's factory offers many more camera changes.
     */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(new MapStatus(null, zoom));
    }
}
