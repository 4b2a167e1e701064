package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in only (no such class in Baidu's SDK): the place data the Baidu stand-ins answer from,
 * in place of Baidu's map service. The geocoder names the nearest place within 2 km of a point,
 * the suggestion search finds places by name or address, the location client takes its city from
 * the nearest place, and a map tap near a place is a POI tap. Empty until places are added.
 */
public final class StandInPlaces {
    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng point;

        Place(String name, String address, String city, LatLng point) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.point = point;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    private StandInPlaces() {
    }

    public static synchronized void add(String name, String address, String city, double lat, double lng) {
        PLACES.add(new Place(name, address, city, new LatLng(lat, lng)));
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<Place> all() {
        return new ArrayList<>(PLACES);
    }

    /** The nearest place no farther than maxMetres from the point, or null. */
    public static synchronized Place nearest(LatLng p, double maxMetres) {
        Place best = null;
        double bestD = maxMetres;
        for (Place place : PLACES) {
            double d = metres(p, place.point);
            if (d <= bestD) {
                best = place;
                bestD = d;
            }
        }
        return best;
    }

    public static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
