/*
 * Connects FindFragment's two lists and its "more" link. The constructor finds each required view
 * in the fragment's layout and fails if one is missing, then makes clicks on the link call
 * onViewClicked. unbind clears the fields and the listener.
 */
package com.sydelio.sydelio.ui.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

/**
 * Binds the notice and news lists and the "more" link.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View viewMore;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.rvLegalNews = Utils.findRequiredViewAsType(source, R.id.rv_legal_news, "field 'rvLegalNews'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvNotice = null;
    target.rvLegalNews = null;
    target = null;

    // Removing the listener drops the click path back to the fragment.
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
