/*
 * Assigns the five ButterKnife-bound view fields of LectureEnrollActivity by looking them up by id
 * under a root view, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as that root.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sydelio.sydelio.R;

public class LectureEnrollActivity_ViewBinding implements Unbinder {
  private LectureEnrollActivity target;

  public LectureEnrollActivity_ViewBinding(LectureEnrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an error naming the field if an id is absent or its view has
   * a different type.
   */
  public LectureEnrollActivity_ViewBinding(LectureEnrollActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvLectureName = Utils.findRequiredViewAsType(source, R.id.tv_lecture_name, "field 'tvLectureName'", TextView.class);
    target.tvLectureAuthor = Utils.findRequiredViewAsType(source, R.id.tv_lecture_author, "field 'tvLectureAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    LectureEnrollActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPager2 = null;
    target.tabLayout = null;
    target.tvLectureName = null;
    target.tvLectureAuthor = null;
  }
}
