/*
 * Adds a location entry to the RongIM chat extension panel. A click asks for coarse and fine
 * location permission, then opens ChooseLocationActivity for a result. The chosen reverse-geocode
 * result comes back through onActivityResult and is sent as a location message with a Baidu
 * static-map thumbnail. onClick must run before onActivityResult, because it records the
 * conversation type that the send step reuses.
 */
package com.sydelio.sydelio.rong.all.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.rong.all.activity.ChooseLocationActivity;
import com.sydelio.sydelio.utils.Toa;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import rx.functions.Action1;

public class BaiDuLocationPlugin implements IPluginModule {

    /**
     * Set in onClick and read in onActivityResult; it stays null if a result arrives before any
     * click.
     */
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_location_selector);
    }

    @Override
    public void onClick(Fragment fragment, final RongExtension extension) {
        conversationType = extension.getConversationType();
        final Intent intent = new Intent();
        // The picker gets the chat target id here, but the message sent later takes its target
        // from the result intent's targetId extra.
        intent.putExtra("targetId", extension.getTargetId());
        intent.setClass(fragment.getActivity(),
                ChooseLocationActivity.class);
        // RxPermissions emits one combined flag for both permissions, so granting only one still
        // counts as denied.
        new RxPermissions(fragment.getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // Request code 6 must match the check in onActivityResult.
                            extension.startActivityForPluginResult(intent,
                                    6, BaiDuLocationPlugin.this);
                        } else {
                            Toa.showShort("请先打开定位权限");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal 6: request 6 with result 6 passes, while request 6 with result -1
        // (RESULT_OK) is ignored.
        if (resultCode == 6 && requestCode == resultCode) {
            if (data == null) {
                return;
            }
            // A missing data extra makes result null, and the next line then throws.
            ReverseGeoCodeResult result = data.getParcelableExtra("data");
            LatLng latlng = result.getLocation();
            // The static-map API takes longitude before latitude, so center=116.4,39.9 means
            // longitude 116.4 and latitude 39.9; LocationMessage.obtain below takes latitude
            // first.
            Uri thumbUri = Uri.parse("http://api.map.baidu.com/staticimage?width=300&height=200&center="+latlng.longitude+","+latlng.latitude+"&zoom=17&markers="+latlng.longitude+","+latlng.latitude+"&markerStyles=m,A");
            LocationMessage locationMessage = LocationMessage.obtain
                    (latlng.latitude,latlng.longitude,result.getAddress(),thumbUri);
            Message message = Message.obtain(data.getStringExtra("targetId"),
                    conversationType, locationMessage);
            RongIM.getInstance().sendLocationMessage(message, null, null,
                    null);
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return "定位";
    }

}
