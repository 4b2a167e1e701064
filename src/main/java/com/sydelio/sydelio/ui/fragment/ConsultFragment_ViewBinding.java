/*
 * Wires ConsultFragment's annotated views. The constructor looks up the tab layout and pager by
 * id, failing if a view is missing or has the wrong type, and hooks a debounced click on the
 * search icon to onViewClicked. unbind clears these references and the listener, and may run only
 * once.
 */
package com.sydelio.sydelio.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  /**
   * Holds the search icon so that unbind can remove its click listener.
   */
  private View view2131296574;

  public ConsultFragment_ViewBinding(final ConsultFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;

    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
