/*
 * Connects ProductPayActivity's view fields to the views of its layout and sends taps on tv_pay to
 * onViewClicked. The constructor looks up each required id under the source view and assigns it to
 * the activity. unbind later clears those fields and the click listener, and may run only once.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollListView;

public class ProductPayActivity_ViewBinding implements Unbinder {
  private ProductPayActivity target;

  private View tvPayView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public ProductPayActivity_ViewBinding(ProductPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductPayActivity_ViewBinding(final ProductPayActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.tv_personal_info, "field 'tvPersonalInfo'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", UnScrollListView.class);
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    target.cbCard = Utils.findRequiredViewAsType(source, R.id.cb_card, "field 'cbCard'", CheckBox.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // tv_pay is looked up once and serves both as the tvPay field and as the click target. It is
    // kept in tvPayView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener filters rapid repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flAli = Utils.findRequiredViewAsType(source, R.id.fl_ali, "field 'flAli'", FrameLayout.class);
    target.flCard = Utils.findRequiredViewAsType(source, R.id.fl_card, "field 'flCard'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProductPayActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.layoutHeader = null;
    target.tvCompanyName = null;
    target.tvPersonalInfo = null;
    target.listView = null;
    target.cbAli = null;
    target.cbCard = null;
    target.tvPayPrice = null;
    target.tvNumber = null;
    target.tvPay = null;
    target.flAli = null;
    target.flCard = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
