/*
 * Connects LectureDetailActivity's annotated fields to the views in its layout and later releases
 * them. The constructor looks up each view by id and assigns it straight into the target's fields.
 * unbind clears those fields and may be called only once.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class LectureDetailActivity_ViewBinding implements Unbinder {
  private LectureDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated into the window when this runs.
   */
  public LectureDetailActivity_ViewBinding(LectureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LectureDetailActivity_ViewBinding(LectureDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view found has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.mainTvRight = Utils.findRequiredViewAsType(source, R.id.main_tv_right, "field 'mainTvRight'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    LectureDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer references the activity.
    this.target = null;

    target.imageView = null;
    target.mainTvRight = null;
    target.tvName = null;
    target.tvCompanyName = null;
    target.tvSignTime = null;
    target.tvAddress = null;
    target.tvNumber = null;
    target.tvStartTime = null;
    target.tvPrice = null;
  }
}
