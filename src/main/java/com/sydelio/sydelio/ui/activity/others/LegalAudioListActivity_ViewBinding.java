/*
 * Connects the legal audio list activity to its views: the constructor looks up each required view
 * by id under a root view, casts it and stores it in the activity's field. The search and classify
 * frames also get click listeners that pass the clicked view to the activity's one onViewClicked
 * handler. unbind clears every field and detaches both listeners. A binding can be undone only
 * once, since a second unbind throws.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LegalAudioListActivity_ViewBinding implements Unbinder {
  private LegalAudioListActivity target;

  /**
   * Holds the search frame so unbind can later remove its click listener.
   */
  private View view7f0900fb;

  /**
   * Holds the classify frame for the same listener removal in unbind.
   */
  private View view7f0900e0;

  public LegalAudioListActivity_ViewBinding(LegalAudioListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LegalAudioListActivity_ViewBinding(final LegalAudioListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    view7f0900fb = view;
    // Both frames forward to the same onViewClicked, which gets the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_classify, "field 'flClassify' and method 'onViewClicked'");
    target.flClassify = Utils.castView(view, R.id.fl_classify, "field 'flClassify'", FrameLayout.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbTime = Utils.findRequiredViewAsType(source, R.id.rb_time, "field 'rbTime'", RadioButton.class);
    target.rbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'rbHot'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.vNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'vNoData'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LegalAudioListActivity target = this.target;
    // Clearing target first makes any second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.tabLayout = null;
    target.flClassify = null;
    target.rbTime = null;
    target.rbHot = null;
    target.recyclerView = null;
    target.ptrFrameLayout = null;
    target.vNoData = null;

    // Detaching the listeners drops the anonymous objects that hold a reference to the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
