/*
 * Finds the password view in the activity's layout by id and assigns it to pswInput. unbind clears
 * it again.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.widget.PasswordInputView;

public class RefundPasswordActivity_ViewBinding implements Unbinder {
  private RefundPasswordActivity target;

  public RefundPasswordActivity_ViewBinding(RefundPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundPasswordActivity_ViewBinding(RefundPasswordActivity target, View source) {
    this.target = target;

    target.pswInput = Utils.findRequiredViewAsType(source, R.id.psw_input, "field 'pswInput'", PasswordInputView.class);
  }

  @Override
  public void unbind() {
    RefundPasswordActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswInput = null;
  }
}
