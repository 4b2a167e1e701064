/*
 * Connects a LecturePayActivity to its layout by finding each required view by id and storing it
 * in the matching field. It also routes taps on tv_pay to onViewClicked. unbind clears those
 * fields and the click listener and may run only once per binding.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class LecturePayActivity_ViewBinding implements Unbinder {
  private LecturePayActivity target;

  private View tvPayView;

  public LecturePayActivity_ViewBinding(LecturePayActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LecturePayActivity_ViewBinding(final LecturePayActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the given description when the id is missing, so a layout
    // without any of these ids cannot be bound.
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    // The pay view is kept so unbind can detach its listener.
    tvPayView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LecturePayActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.layoutHeader = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.cbAli = null;
    target.tvPayPrice = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
