/*
 * Wires the views and click handlers of AudioSearchActivity from its layout, and undoes that
 * wiring on unbind. The constructor looks up each required view by id, stores it in the activity's
 * fields, and routes clicks on the search button and the clear icon to onViewClicked. unbind nulls
 * the fields and listeners and can succeed only once.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fynn.fluidlayout.FluidLayout;
import com.sydelio.sydelio.R;

public class AudioSearchActivity_ViewBinding implements Unbinder {
    private AudioSearchActivity target;

    private View tvSearchView;
    private View ivClearView;

    public AudioSearchActivity_ViewBinding(AudioSearchActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AudioSearchActivity_ViewBinding(final AudioSearchActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.fluidLayout = Utils.findRequiredViewAsType(source, R.id.fluidLayout, "field 'fluidLayout'", FluidLayout.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        View view;
        // tv_search is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // The debouncing listener keeps rapid repeated taps from calling onViewClicked more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_clear is only a click target, so no field is set. Its view is kept so that unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioSearchActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.fluidLayout = null;
        target.tvHistory = null;
        target.tvSearch = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
    }
}
