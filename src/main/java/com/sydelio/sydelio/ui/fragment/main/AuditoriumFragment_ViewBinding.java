/*
 * Links AuditoriumFragment's five view fields to layout views by id and routes taps on four
 * buttons to onViewClicked. The button views are kept in fields so that unbind can remove their
 * listeners and then clear every reference.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.sydelio.sydelio.widget.UnScrollListView;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AuditoriumFragment_ViewBinding implements Unbinder {
  private AuditoriumFragment target;

  /**
   * Each of these four holds one button view bound in the constructor, so unbind can detach its
   * listener.
   */
  private View view7f0900ee;

  private View view7f0900ec;

  private View view7f0900e6;

  private View view7f0900e7;

  public AuditoriumFragment_ViewBinding(final AuditoriumFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", UnScrollListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // which keeps a screen from opening twice.
    view = Utils.findRequiredView(source, R.id.fl_legal_audio, "method 'onViewClicked'");
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_lecture_offline, "method 'onViewClicked'");
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hot_audio, "method 'onViewClicked'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hot_lecture, "method 'onViewClicked'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AuditoriumFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.listView = null;
    target.gridView = null;
    target.scrollView = null;
    target.ptrFrameLayout = null;

    // Removing each listener drops its reference to the fragment before the view field is cleared.
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
