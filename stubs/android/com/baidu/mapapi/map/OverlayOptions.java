package com.baidu.mapapi.map;

/** Stand-in for Baidu map's overlay description. */
public abstract class OverlayOptions {
}
