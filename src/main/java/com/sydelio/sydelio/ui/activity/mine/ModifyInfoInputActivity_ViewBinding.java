/*
 * Binds ModifyInfoInputActivity's input field and title-bar text view from the layout, and clears
 * both references on unbind.
 */
package com.sydelio.sydelio.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class ModifyInfoInputActivity_ViewBinding implements Unbinder {
  private ModifyInfoInputActivity target;

  /**
   * Searches the decor view, so the layout must already be inflated into the window.
   */
  public ModifyInfoInputActivity_ViewBinding(ModifyInfoInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyInfoInputActivity_ViewBinding(ModifyInfoInputActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.main_tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyInfoInputActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvRight = null;
  }
}
