/*
 * Binds the business-binding screen's views onto BindBusinessActivity: an avatar, a license image
 * and six text fields for display, plus eight clickable rows and buttons. All clicks go to the
 * activity's one onViewClicked handler. The constructor does every lookup up front, so a missing
 * or mistyped view throws while the screen is being created, not later on a click. Each clickable
 * view is kept in its own field so unbind can remove its listener. unbind then nulls both those
 * fields and the activity's fields, and a second call throws.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindBusinessActivity_ViewBinding implements Unbinder {
  private BindBusinessActivity target;

  /**
   * Each of the eight kept views below holds a click listener, and unbind removes that listener.
   */
  private View flCompanyNameView;

  private View flAddressView;

  private View flMobileView;

  private View flAvatarView;

  private View flPersonalNameView;

  private View flTypeView;

  private View tvCommitView;

  private View flBusinessLicenseView;

  public BindBusinessActivity_ViewBinding(BindBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the eight display fields by id first. It then attaches the same handler to the seven
   * fl_ rows and to the commit text.
   */
  public BindBusinessActivity_ViewBinding(final BindBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // tv_commit is looked up twice, once as a TextView for the field and once as a View for the
    // listener; both lookups return the same view.
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_company_name, "method 'onViewClicked'");
    flCompanyNameView = view;
    // Each listener passes the clicked view along, so one handler can serve every row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_address, "method 'onViewClicked'");
    flAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mobile, "method 'onViewClicked'");
    flMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_avatar, "method 'onViewClicked'");
    flAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_personal_name, "method 'onViewClicked'");
    flPersonalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_type, "method 'onViewClicked'");
    flTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_business_license, "method 'onViewClicked'");
    flBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindBusinessActivity target = this.target;
    // After the first call target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the layout's views.
    target.ivAvatar = null;
    target.ivBusinessLicense = null;
    target.tvCompanyName = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvPersonalName = null;
    target.tvMobile = null;
    target.tvCommit = null;

    // Removes each listener before dropping the reference, since a kept view would otherwise still
    // hold a callback into the activity.
    flCompanyNameView.setOnClickListener(null);
    flCompanyNameView = null;
    flAddressView.setOnClickListener(null);
    flAddressView = null;
    flMobileView.setOnClickListener(null);
    flMobileView = null;
    flAvatarView.setOnClickListener(null);
    flAvatarView = null;
    flPersonalNameView.setOnClickListener(null);
    flPersonalNameView = null;
    flTypeView.setOnClickListener(null);
    flTypeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    flBusinessLicenseView.setOnClickListener(null);
    flBusinessLicenseView = null;
  }
}
