/*
 * Connects DocumentFragment's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id, cast to the field's type, and sends clicks on the search and
 * classify buttons to onViewClicked through debounced listeners. The two clicked views are kept in
 * fields so unbind can detach their listeners and drop every reference. A second unbind throws
 * IllegalStateException.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DocumentFragment_ViewBinding implements Unbinder {
  private DocumentFragment target;

  /**
   * Kept only so unbind can remove the listener set on the search button.
   */
  private View view7f0900fb;

  /**
   * Kept only so unbind can remove the listener set on the classify button.
   */
  private View view7f0900e0;

  public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'vNoData'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_classify, "method 'onViewClicked'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // A null target means unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.vNoData = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
