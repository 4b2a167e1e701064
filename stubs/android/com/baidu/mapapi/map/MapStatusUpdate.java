package com.baidu.mapapi.map;

/** Stand-in for a camera change: a new centre and/or zoom (unset parts stay). */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
