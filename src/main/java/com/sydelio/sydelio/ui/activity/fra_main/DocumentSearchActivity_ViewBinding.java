/*
 * Binds the search screen's input, history label and tag layout into the activity's fields. It
 * wires the search and clear views to the activity's onViewClicked, passing the clicked view so
 * the activity can switch on its id. Both click views are kept so unbind can detach their
 * listeners after the activity's fields are nulled. Calling unbind a second time throws.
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

public class DocumentSearchActivity_ViewBinding implements Unbinder {
  private DocumentSearchActivity target;

  private View tvSearchView;

  private View ivClearView;

  public DocumentSearchActivity_ViewBinding(DocumentSearchActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentSearchActivity_ViewBinding(final DocumentSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.fluidLayout = Utils.findRequiredViewAsType(source, R.id.fluidLayout, "field 'fluidLayout'", FluidLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // The search view needs both a field and a listener, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear view has only a listener and no field in the activity.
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
    DocumentSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.fluidLayout = null;
    target.tvHistory = null;
    target.tvSearch = null;

    // Removing both listeners drops their references to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
