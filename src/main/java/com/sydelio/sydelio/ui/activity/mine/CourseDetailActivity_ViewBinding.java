/*
 * Connects CourseDetailActivity's annotated view fields and its click handler to the layout. The
 * constructor looks up each required view in the source hierarchy and assigns it to the activity.
 * It then attaches a debouncing click listener to the back, enroll, share and consult views, each
 * forwarding to onViewClicked. Those four views are kept in fields so unbind can detach their
 * listeners. unbind clears the activity's view fields and may run only once.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  private View mainIvLeftView;
  private View tvEnrollView;
  private View ivShareView;
  private View ivConsultView;

  /**
   * Uses the activity's decor view as the search root, so it can only find the views once the
   * content view has been set.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvPricePresent = Utils.findRequiredViewAsType(source, R.id.tv_price_present, "field 'tvPricePresent'", TextView.class);
    target.tvPricePast = Utils.findRequiredViewAsType(source, R.id.tv_price_past, "field 'tvPricePast'", TextView.class);
    target.tvPersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_number, "field 'tvPersonNumber'", TextView.class);
    target.tvTeacherDetail = Utils.findRequiredViewAsType(source, R.id.tv_teacher_detail, "field 'tvTeacherDetail'", TextView.class);
    target.tvTeacherIntro = Utils.findRequiredViewAsType(source, R.id.tv_teacher_intro, "field 'tvTeacherIntro'", TextView.class);
    target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
    // Kept in mainIvLeftView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.main_iv_left, "method 'onViewClicked'");
    mainIvLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enroll, "method 'onViewClicked'");
    tvEnrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_consult, "method 'onViewClicked'");
    ivConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local, then nulls the field, so a second unbind call fails with the
    // IllegalStateException instead of clearing again.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views drops the activity's references to the layout.
    target.imageView = null;
    target.tvTitle = null;
    target.tvOwner = null;
    target.tvTeacher = null;
    target.tvPricePresent = null;
    target.tvPricePast = null;
    target.tvPersonNumber = null;
    target.tvTeacherDetail = null;
    target.tvTeacherIntro = null;
    target.tvCourseDetail = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep it
    // reachable.
    mainIvLeftView.setOnClickListener(null);
    mainIvLeftView = null;
    tvEnrollView.setOnClickListener(null);
    tvEnrollView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivConsultView.setOnClickListener(null);
    ivConsultView = null;
  }
}
