/*
 * Binds CashPaymentActivity's money and submit fields and sends submit clicks to onClick(). The
 * bound fields and the listener stay in place until unbind clears them, and unbind may run only
 * once.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class CashPaymentActivity_ViewBinding implements Unbinder {
  private CashPaymentActivity target;

  private View view7f0802e6;

  public CashPaymentActivity_ViewBinding(CashPaymentActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CashPaymentActivity_ViewBinding(final CashPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The submit view fills the field and also receives the click listener. The lookup throws if
    // R.id.submit is missing from the layout.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f0802e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashPaymentActivity target = this.target;
    // A second unbind reaches this line with target null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.submit = null;

    // Detaching the listener releases the captured activity reference held by the anonymous
    // listener.
    view7f0802e6.setOnClickListener(null);
    view7f0802e6 = null;
  }
}
