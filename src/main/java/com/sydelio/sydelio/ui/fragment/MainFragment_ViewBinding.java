/*
 * Fills MainFragment's eight bound fields from the given root view by id, throwing when a required
 * view is absent or has the wrong class. unbind nulls the same fields so the fragment keeps no
 * views after teardown. Unlike ConsultFragment's binding, it attaches no listeners, since
 * MainFragment sets its own in initUI.
 */
package com.sydelio.sydelio.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.rbDocument = Utils.findRequiredViewAsType(source, R.id.rb_document, "field 'rbDocument'", RadioButton.class);
    // The underline views are bound as plain View, so no class check is made for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbFind'", RadioButton.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rbLecture = Utils.findRequiredViewAsType(source, R.id.rb_lecture, "field 'rbLecture'", RadioButton.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.llKf = Utils.findRequiredViewAsType(source, R.id.ll_kf, "field 'llKf'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDocument = null;
    target.line1 = null;
    target.rbFind = null;
    target.line2 = null;
    target.rbLecture = null;
    target.line3 = null;
    target.llKf = null;
    target.tvLocation = null;
  }
}
