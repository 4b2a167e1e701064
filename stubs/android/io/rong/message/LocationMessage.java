// Part of the stand-in for the RongCloud IM SDK (LocationMessage): written from how this app calls it; see the class comment.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stand-in for RongCloud's location message: a point, its place name and a map thumbnail. */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public LocationMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            lat = o.getDouble("latitude");
            lng = o.getDouble("longitude");
            poi = o.optString("poi");
            imgUri = o.has("imgUri") ? Uri.parse(o.getString("imgUri")) : null;
        } catch (JSONException e) {
            // Throws here, while RongCloud's class only logs bad JSON and leaves the fields unset.
            throw new IllegalArgumentException(e);
        }
    }

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }
}
