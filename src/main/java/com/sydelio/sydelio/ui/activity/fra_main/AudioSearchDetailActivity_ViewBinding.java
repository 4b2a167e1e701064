/*
 * Binds AudioSearchDetailActivity's search box, list and no-data view from the layout, and routes
 * taps on the search button to the no-argument onViewClicked. unbind clears those fields and the
 * listener, and throws if called twice.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class AudioSearchDetailActivity_ViewBinding implements Unbinder {
    private AudioSearchDetailActivity target;

    private View tvSearchView;

    public AudioSearchDetailActivity_ViewBinding(AudioSearchDetailActivity target) {
        // Looks views up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AudioSearchDetailActivity_ViewBinding(final AudioSearchDetailActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", FrameLayout.class);
        View view;
        // tv_search has no field in this activity, so only the view is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is not passed on, because the handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AudioSearchDetailActivity target = this.target;
        // target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recyclerView = null;
        target.noData = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
