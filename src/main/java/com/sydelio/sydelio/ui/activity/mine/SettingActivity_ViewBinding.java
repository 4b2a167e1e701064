/*
 * Wires SettingActivity to its layout. Two text fields get their views, and seven clickable rows
 * each get a debounced listener. Every listener passes the tapped view to the one onViewClicked,
 * which tells the rows apart by id. Each clickable view is held in its own field so unbind can
 * detach its listener; unbind also nulls the text fields and throws if called a second time.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Held only so unbind can remove its listener; the other row fields below serve the same
   * purpose.
   */
  private View flTicketView;

  private View flAboutUsView;

  private View flCleanCacheView;

  private View flVersionUpdateView;

  private View tvLogoutView;

  private View flModifyPwdView;

  private View flLogOffView;

  /**
   * Uses the window's decor view as the root, so the content view must be set before binding.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    // Rows bound only for clicks get no activity field. The description string names the method in
    // the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fl_ticket, "method 'onViewClicked'");
    flTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_about_us, "method 'onViewClicked'");
    flAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_clean_cache, "method 'onViewClicked'");
    flCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_version_update, "method 'onViewClicked'");
    flVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_modify_pwd, "method 'onViewClicked'");
    flModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_log_off, "method 'onViewClicked'");
    flLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheSize = null;
    target.tvAppVersion = null;

    // Detaching each listener removes the references from the views back to the activity through
    // these listeners.
    flTicketView.setOnClickListener(null);
    flTicketView = null;
    flAboutUsView.setOnClickListener(null);
    flAboutUsView = null;
    flCleanCacheView.setOnClickListener(null);
    flCleanCacheView = null;
    flVersionUpdateView.setOnClickListener(null);
    flVersionUpdateView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    flModifyPwdView.setOnClickListener(null);
    flModifyPwdView = null;
    flLogOffView.setOnClickListener(null);
    flLogOffView = null;
  }
}
