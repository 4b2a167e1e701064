/*
 * Wires LocationItemClickActivity's three view fields and its card click from a root view, and
 * undoes all of it in unbind. The one-argument constructor uses the activity window's decor view
 * as the root. Each lookup throws with the quoted field or method name if the id is absent or the
 * view has the wrong type.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.sydelio.sydelio.R;

public class LocationItemClickActivity_ViewBinding implements Unbinder {
  private LocationItemClickActivity target;

  /**
   * Kept so unbind can remove the listener it set on the card.
   */
  private View view2131296371;

  public LocationItemClickActivity_ViewBinding(LocationItemClickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationItemClickActivity_ViewBinding(final LocationItemClickActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardView, "method 'onViewClicked'");
    view2131296371 = view;
    // Debouncing drops a repeat click that comes before the main thread has handled the first, so
    // a double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LocationItemClickActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvAddress = null;
    target.tvDescribe = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
