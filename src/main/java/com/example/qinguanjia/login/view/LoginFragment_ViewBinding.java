/*
 * Binds LoginFragment's five view fields and routes clicks on the submit button, the eye icon and
 * the forget-password view to its onClick. References to those three clicked views are kept so
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.example.qinguanjia.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;

@SuppressWarnings("unchecked")
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View submitLoginView;
  private View passwordshowView;
  private View forgetPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.wqUser = Utils.findRequiredViewAsType(source, R.id.wq_user, "field 'wqUser'", EditText.class);
    target.wqPass = Utils.findRequiredViewAsType(source, R.id.wq_pass, "field 'wqPass'", ClearEditText.class);
    // The view is looked up first and cast separately, because the uncast reference is also kept
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.submitLogin, "field 'submitLogin' and method 'onClick'");
    target.submitLogin = Utils.castView(view, R.id.submitLogin, "field 'submitLogin'", Button.class);
    submitLoginView = view;
    // Butterknife's debouncing listener ignores rapid repeat clicks before handing the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordshow, "field 'passwordshow' and method 'onClick'");
    target.passwordshow = Utils.castView(view, R.id.passwordshow, "field 'passwordshow'", ImageView.class);
    passwordshowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // forgetPassword has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.forgetPassword, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wqUser = null;
    target.wqPass = null;
    target.submitLogin = null;
    target.passwordshow = null;
    target.title = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    submitLoginView.setOnClickListener(null);
    submitLoginView = null;
    passwordshowView.setOnClickListener(null);
    passwordshowView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
