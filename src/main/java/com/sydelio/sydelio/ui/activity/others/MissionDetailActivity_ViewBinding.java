/*
 * Connects the task detail activity to its views. The constructor finds each required view by id
 * under a root view, casts it to the field's type and stores it in the activity. unbind sets all
 * those fields back to null. No click listeners are attached here. A binding can be undone only
 * once, since a second unbind throws.
 */
package com.sydelio.sydelio.ui.activity.others;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollListView;

/**
 * 任务详情
 */

public class MissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which marks the binding as cleared.
   */
  private MissionDetailActivity target;

  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    // Uses the window's decor view as lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MissionDetailActivity_ViewBinding(MissionDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view is not of the given class; the description
    // string names the field in that error.
    target.mainTvRight = Utils.findRequiredViewAsType(source, R.id.main_tv_right, "field 'mainTvRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvLiaisonLawyer = Utils.findRequiredViewAsType(source, R.id.tv_liaison_lawyer, "field 'tvLiaisonLawyer'", TextView.class);
    target.llFileMsg = Utils.findRequiredViewAsType(source, R.id.ll_file_msg, "field 'llFileMsg'", LinearLayout.class);
    target.listViewFile = Utils.findRequiredViewAsType(source, R.id.listViewFile, "field 'listViewFile'", UnScrollListView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tv_product_type, "field 'tvProductType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvPresentProgress = Utils.findRequiredViewAsType(source, R.id.tv_present_progress, "field 'tvPresentProgress'", TextView.class);
    target.tvGoAppraise = Utils.findRequiredViewAsType(source, R.id.tv_go_appraise, "field 'tvGoAppraise'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MissionDetailActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTvRight = null;
    target.listView = null;
    target.tvLiaisonLawyer = null;
    target.llFileMsg = null;
    target.listViewFile = null;
    target.tvProductName = null;
    target.tvProductType = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.tvPresentProgress = null;
    target.tvGoAppraise = null;
    target.scrollView = null;
  }
}
