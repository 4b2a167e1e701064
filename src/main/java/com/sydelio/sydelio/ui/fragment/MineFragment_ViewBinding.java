/*
 * Connects MineFragment to its layout: the constructor looks up each required view in the source
 * view, assigns the ones the fragment declares as fields, and attaches click listeners that
 * forward to target.onViewClicked. Each clickable view is also kept in a field here so that unbind
 * can detach its listener later. unbind works once; it clears the fragment's view fields and
 * removes every listener, and a second call throws.
 */
package com.sydelio.sydelio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the avatar and VIP views are
   * also assigned to the fragment.
   */
  private View ivAvatarView;
  private View tvOpenVipView;
  private View ivSettingView;
  private View tvInviteFriendView;
  private View tvTicketView;
  private View tvGrowView;
  private View tvIntegralView;
  private View flMyTijianView;
  private View flMyFileView;
  private View flMyLectureView;
  private View flBindBusinessView;
  private View flIdeaFeedbackView;
  private View flLegalAdmonitionView;
  private View flInvitationView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout; the text names the field and method
    // that depend on the view, for use in that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView checks that the found view is a CircleImageView before assigning it to the
    // fragment.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    // The debouncing listener drops rapid repeat taps, then doClick passes the tapped view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one step and are not kept in this class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_binding_status, "field 'tvBindingStatus'", TextView.class);
    // The VIP entry is both a fragment field and a click target, so it goes through the same three
    // steps as the avatar.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // Views with only a click binding are kept here but never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "method 'onViewClicked'");
    tvInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onViewClicked'");
    tvTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grow, "method 'onViewClicked'");
    tvGrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onViewClicked'");
    tvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_tijian, "method 'onViewClicked'");
    flMyTijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_file, "method 'onViewClicked'");
    flMyFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_lecture, "method 'onViewClicked'");
    flMyLectureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bind_business, "method 'onViewClicked'");
    flBindBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_idea_feedback, "method 'onViewClicked'");
    flIdeaFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_legal_admonition, "method 'onViewClicked'");
    flLegalAdmonitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_invitation, "method 'onViewClicked'");
    flInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails at once instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the check above catches any later call.
    this.target = null;

    // Drops the fragment's references to the layout's views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvBindingStatus = null;
    target.tvOpenVip = null;
    target.ptrFrameLayout = null;

    // Each listener is removed and then the reference dropped, so the views no longer point back
    // to the fragment through their listeners.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvInviteFriendView.setOnClickListener(null);
    tvInviteFriendView = null;
    tvTicketView.setOnClickListener(null);
    tvTicketView = null;
    tvGrowView.setOnClickListener(null);
    tvGrowView = null;
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    flMyTijianView.setOnClickListener(null);
    flMyTijianView = null;
    flMyFileView.setOnClickListener(null);
    flMyFileView = null;
    flMyLectureView.setOnClickListener(null);
    flMyLectureView = null;
    flBindBusinessView.setOnClickListener(null);
    flBindBusinessView = null;
    flIdeaFeedbackView.setOnClickListener(null);
    flIdeaFeedbackView = null;
    flLegalAdmonitionView.setOnClickListener(null);
    flLegalAdmonitionView = null;
    flInvitationView.setOnClickListener(null);
    flInvitationView = null;
  }
}
