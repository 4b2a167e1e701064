/*
 * Butter Knife binder for MainActivity. It finds rg_main in the decor view, or in a given source
 * view, assigns it to the activity, and clears it again in unbind.
 */
package com.sydelio.sydelio.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

/**
 * Binds the bottom tab group; no click bindings here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if rg_main is missing or is not a RadioGroup, and names the field in the message.
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMain = null;
  }
}
