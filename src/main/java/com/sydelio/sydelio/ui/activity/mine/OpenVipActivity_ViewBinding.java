/*
 * Finds each view the activity uses by its id and assigns it to the matching field, and routes
 * clicks on the join button and the agreement link to onViewClicked. findRequiredView throws when
 * an id is absent from the source view, so removing one of these ids from the layout fails at bind
 * time. unbind reverses the work by nulling every field and detaching both listeners, and it may
 * be called only once.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  /**
   * Kept so unbind can detach the click listener from the join button.
   */
  private View view7f090383;

  /**
   * Kept so unbind can detach the click listener from the agreement link.
   */
  private View view7f090102;

  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.viewAdd = Utils.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.mainIvLeft = Utils.findRequiredViewAsType(source, R.id.main_iv_left, "field 'mainIvLeft'", ImageView.class);
    target.mainTvTitle = Utils.findRequiredViewAsType(source, R.id.main_tv_title, "field 'mainTvTitle'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
    target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tv_document, "field 'tvDocument'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivVipTips = Utils.findRequiredViewAsType(source, R.id.iv_vip_tips, "field 'ivVipTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_vip, "method 'onViewClicked'");
    view7f090383 = view;
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap on join starts one order request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_vip_appraise, "method 'onViewClicked'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAdd = null;
    target.mainIvLeft = null;
    target.mainTvTitle = null;
    target.layoutHeader = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvVipStatus = null;
    target.tvConsult = null;
    target.tvDocument = null;
    target.tvTicket = null;
    target.tvActivity = null;
    target.recyclerView = null;
    target.ivVipTips = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the activity.
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
  }
}
