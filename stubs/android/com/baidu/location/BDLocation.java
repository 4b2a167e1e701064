package com.baidu.location;

/** Stand-in for Baidu's location fix: point, accuracy radius and city. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    /**
     * The fix is fixed at construction here; Baidu's BDLocation also has setters and more fields.
     */
    public BDLocation(double latitude, double longitude, float radius, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }
}
