/*
 * Connects ChooseLocationActivity's views and click handlers in the ButterKnife style. The
 * constructor finds the map view and the search text in the given root, throwing if either is
 * missing. It routes clicks on the search text and on the card to onViewClicked. unbind reverses
 * this once.
 */
package com.sydelio.sydelio.rong.all.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.sydelio.sydelio.R;

public class ChooseLocationActivity_ViewBinding implements Unbinder {
    private ChooseLocationActivity target;

    private View mainTvRightView;
    private View cardView;

    public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseLocationActivity_ViewBinding(final ChooseLocationActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.main_tv_right, "field 'mainTvRight' and method 'onViewClicked'");
        target.mainTvRight = Utils.castView(view, R.id.main_tv_right, "field 'mainTvRight'", TextView.class);
        // Kept so unbind can detach the listener.
        mainTvRightView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding them to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The card is looked up only for its click; no activity field receives it.
        cardView = Utils.findRequiredView(source, R.id.cardView, "method 'onViewClicked'");
        cardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        final ChooseLocationActivity target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mMapView = null;
        target.mainTvRight = null;

        mainTvRightView.setOnClickListener(null);
        mainTvRightView = null;
        cardView.setOnClickListener(null);
        cardView = null;
    }
}
