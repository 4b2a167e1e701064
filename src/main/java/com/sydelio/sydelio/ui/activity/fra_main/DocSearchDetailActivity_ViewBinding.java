/*
 * Butter Knife binder for DocSearchDetailActivity. It assigns the search box, the result list and
 * the empty-state view from the decor view or a given source view. unbind sets these fields back
 * to null and removes the click listener from tv_search.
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

/**
 * Binds views for DocSearchDetailActivity. Only tv_search has a click handler, which calls the
 * no-argument onViewClicked().
 */
public class DocSearchDetailActivity_ViewBinding implements Unbinder {
    private DocSearchDetailActivity target;

    /**
     * Kept so that unbind can still reach tv_search after the lookup, to remove its listener.
     */
    private View tvSearchView;

    public DocSearchDetailActivity_ViewBinding(DocSearchDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocSearchDetailActivity_ViewBinding(final DocSearchDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or has the wrong type, and names the
        // field in the message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap
        // starts one search rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DocSearchDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recyclerView = null;
        target.noData = null;

        // Removing the listener drops the anonymous class's reference to the activity; the field
        // is then cleared as well.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
