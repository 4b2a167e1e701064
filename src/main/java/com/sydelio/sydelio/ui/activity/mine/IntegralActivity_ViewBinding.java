/*
 * Connects IntegralActivity's grid and scroll view fields to the layout and routes clicks on the
 * exchange-list view to onViewClicked through a debouncing listener. The constructor finds the
 * views in the source hierarchy, by default the activity's decor view. unbind clears those fields
 * and the listener, and throws if it is called a second time.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollGridView;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View flExchangeListView;

  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is not of the declared type, naming
    // the field in the message.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.fl_exchange_list, "method 'onViewClicked'");
    flExchangeListView = view;
    // Debouncing suppresses rapid repeat taps, so a double tap does not open the records screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    // Nulling target after this check makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.scrollView = null;

    // Detaching the listener drops its reference to the activity.
    flExchangeListView.setOnClickListener(null);
    flExchangeListView = null;
  }
}
