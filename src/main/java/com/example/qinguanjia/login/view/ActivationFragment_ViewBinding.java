/*
 * Connects ActivationFragment's pswInput and title fields to views in the inflated layout, and
 * nulls them out again in unbind.
 */
package com.example.qinguanjia.login.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.widget.PasswordInputView;

@SuppressWarnings("unchecked")
public class ActivationFragment_ViewBinding implements Unbinder {
  private ActivationFragment target;

  @UiThread
  public ActivationFragment_ViewBinding(ActivationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.pswInput = Utils.findRequiredViewAsType(source, R.id.psw_input, "field 'pswInput'", PasswordInputView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationFragment target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswInput = null;
    target.title = null;
  }
}
