/*
 * Butter Knife binding for LoginActivity. The constructor looks up each bound view under the given
 * root and assigns the five widget fields. It attaches click listeners to seven views, and each
 * listener forwards to onViewClicked, which switches on the view id. References to the clicked
 * views are kept so that unbind can detach the listeners and null the activity's fields. unbind
 * can succeed only once.
 */
package com.sydelio.sydelio.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydelio.sydelio.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Each view field here keeps one click target so that unbind can remove its listener.
   */
  private View view2131297145;

  private View view2131297195;

  private View view2131296566;

  private View view2131297207;

  private View view2131297208;

  private View view2131297165;

  private View view2131297142;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root, so the lookups search the whole activity layout; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that message.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbReadRule = Utils.findRequiredViewAsType(source, R.id.cb_read_rule, "field 'cbReadRule'", CheckBox.class);
    // tv_get_code is both a field and a click target, so it is found once, cast for the field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131297145 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_code_login, "field 'tvPhoneLogin' and method 'onViewClicked'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_code_login, "field 'tvPhoneLogin'", TextView.class);
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are click targets only; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_1, "method 'onViewClicked'");
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_2, "method 'onViewClicked'");
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etPassword = null;
    target.cbReadRule = null;
    target.tvGetCode = null;
    target.tvPhoneLogin = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
  }
}
