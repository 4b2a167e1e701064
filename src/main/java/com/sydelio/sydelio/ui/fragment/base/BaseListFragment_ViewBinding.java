/*
 * Links BaseListFragment's four view fields to views in the inflated layout by id, and unbind sets
 * them back to null. Each lookup fails with an exception if the id is missing or the view has
 * another type.
 */
package com.sydelio.sydelio.ui.fragment.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'vNoData'", FrameLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.vNoData = null;
    target.navigation = null;
  }
}
