/*
 * Butter Knife binder for WebViewActivity. It assigns the web view, the main_iv_etc image and the
 * frame layout from the decor view or a given source view, and sets all three back to null in
 * unbind. The web view is the com.tencent.smtt.sdk WebView, not android.webkit.WebView.
 */
package com.sydelio.sydelio.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // The type check is against the com.tencent.smtt.sdk WebView, so the layout has to declare
    // that same class for R.id.webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mainIvEtc = Utils.findRequiredViewAsType(source, R.id.main_iv_etc, "field 'mainIvEtc'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // unbind works only once; after that target is null and a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mainIvEtc = null;
    target.frameLayout = null;
  }
}
