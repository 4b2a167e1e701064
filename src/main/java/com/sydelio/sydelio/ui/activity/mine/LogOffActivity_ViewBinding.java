/*
 * Binds LogOffActivity's three text fields and routes clicks on tv_next to onViewClicked. The
 * constructor assigns the views and installs the listener. unbind clears the fields, removes that
 * listener, and may run only once.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f09039c;

  public LogOffActivity_ViewBinding(LogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view7f09039c = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvNumber = null;
    target.tvCompanyName = null;

    // Removing the listener drops the view's reference back to target, which the anonymous
    // listener holds.
    view7f09039c.setOnClickListener(null);
    view7f09039c = null;
  }
}
