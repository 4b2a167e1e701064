/*
 * Binds the document detail layout's views into the activity's fields and routes clicks on the buy
 * view to the activity's no-argument onViewClicked. The constructor does all lookups at once, and
 * unbind later undoes them. Between those two calls, target and tvBuyView are the only state kept.
 * A second unbind throws, because target is already null.
 */
package com.sydelio.sydelio.ui.activity.fra_main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.sydelio.sydelio.widget.UnScrollGridView;
import com.youth.banner.Banner;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a null value means the bindings are already cleared.
   */
  private DocumentDetailActivity target;

  /**
   * Kept separately because unbind nulls target.tvBuy before it removes the listener, and it still
   * needs this view to do that.
   */
  private View tvBuyView;

  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mainIvEtc = Utils.findRequiredViewAsType(source, R.id.main_iv_etc, "field 'mainIvEtc'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPricePresent = Utils.findRequiredViewAsType(source, R.id.tv_price_present, "field 'tvPricePresent'", TextView.class);
    target.tvPricePast = Utils.findRequiredViewAsType(source, R.id.tv_price_past, "field 'tvPricePast'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Looked up once as a plain View so the same instance both fills the tvBuy field and gets the
    // click listener; a missing id throws, and the description string goes into that error.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // Repeated clicks in quick succession are suppressed before they reach target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DocumentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the null check above reject a repeated
    // unbind.
    this.target = null;

    target.mainIvEtc = null;
    target.banner = null;
    target.tvName = null;
    target.tvPricePresent = null;
    target.tvPricePast = null;
    target.tvDescribe = null;
    target.gridView = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.scrollView = null;
    target.flBottom = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
