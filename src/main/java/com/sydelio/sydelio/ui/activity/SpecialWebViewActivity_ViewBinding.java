/*
 * Connects SpecialWebViewActivity's webView and tvRight fields to views in its layout, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * and findRequiredViewAsType fails if an id is missing or has the wrong type.
 */
package com.sydelio.sydelio.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.tencent.smtt.sdk.WebView;

public class SpecialWebViewActivity_ViewBinding implements Unbinder {
  private SpecialWebViewActivity target;

  public SpecialWebViewActivity_ViewBinding(SpecialWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpecialWebViewActivity_ViewBinding(SpecialWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.main_tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialWebViewActivity target = this.target;
    // unbind may run once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvRight = null;
  }
}
