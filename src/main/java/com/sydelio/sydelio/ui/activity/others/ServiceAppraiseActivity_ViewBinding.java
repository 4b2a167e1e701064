/*
 * Wires ServiceAppraiseActivity's annotated fields to its layout views and its commit click to
 * onViewClicked. The constructor looks up each required view in the source view, casts it and
 * assigns it to the activity field. It also attaches a debouncing click listener to the commit
 * view. unbind reverses this by nulling the fields and removing the listener, and it can run only
 * once per binding.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fynn.fluidlayout.FluidLayout;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.RatingBarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ServiceAppraiseActivity_ViewBinding implements Unbinder {
  private ServiceAppraiseActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's tvCommit field has been
   * nulled.
   */
  private View tvCommitView;

  public ServiceAppraiseActivity_ViewBinding(ServiceAppraiseActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceAppraiseActivity_ViewBinding(final ServiceAppraiseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // error message names the field.
    target.fluidLayout = Utils.findRequiredViewAsType(source, R.id.fluidLayout, "field 'fluidLayout'", FluidLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rbv1 = Utils.findRequiredViewAsType(source, R.id.rbv1, "field 'rbv1'", RatingBarView.class);
    target.rbv2 = Utils.findRequiredViewAsType(source, R.id.rbv2, "field 'rbv2'", RatingBarView.class);
    target.rbv3 = Utils.findRequiredViewAsType(source, R.id.rbv3, "field 'rbv3'", RatingBarView.class);
    target.tvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'tvStar1'", TextView.class);
    target.tvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'tvStar2'", TextView.class);
    target.tvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'tvStar3'", TextView.class);
    // One lookup serves both the tvCommit field and the click binding, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from posting the
    // evaluation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceAppraiseActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching already-released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fluidLayout = null;
    target.ivAvatar = null;
    target.tvJob = null;
    target.tvName = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rbv1 = null;
    target.rbv2 = null;
    target.rbv3 = null;
    target.tvStar1 = null;
    target.tvStar2 = null;
    target.tvStar3 = null;
    target.tvCommit = null;

    // Detaching the listener stops clicks from reaching an activity whose fields are now null.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
