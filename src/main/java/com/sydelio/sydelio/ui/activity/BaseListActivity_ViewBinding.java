/*
 * Looks up the three list views of BaseListActivity by ID and assigns them to its fields, failing
 * if any is missing or has the wrong type. unbind sets those fields back to null.
 */
package com.sydelio.sydelio.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

@SuppressWarnings({"all"})
public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // Without an explicit root view, the search runs over the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'vNoData'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // unbind may run only once, because the first call drops the target; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.vNoData = null;
  }
}
