/*
 * Wires SuggestionActivity's views. The constructor looks up the suggestion EditText and the
 * submit button in the given view tree and routes clicks on the button to onViewClicked; unbind
 * reverses this. It must be constructed after the content view is set, because a required view
 * that is missing makes the lookup throw.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View tvSubmitView;

  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // With no view given, it searches the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSuggestion = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
