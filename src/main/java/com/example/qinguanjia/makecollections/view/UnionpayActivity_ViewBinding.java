/*
 * Connects the money text and the submit button of UnionpayActivity to its fields, and routes
 * submit clicks to the activity's no-argument onClick(). unbind nulls the fields and removes the
 * listener, and it may run only once.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class UnionpayActivity_ViewBinding implements Unbinder {
  private UnionpayActivity target;

  private View submitView;

  public UnionpayActivity_ViewBinding(UnionpayActivity target) {
    // The decor view is the default source, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UnionpayActivity_ViewBinding(final UnionpayActivity target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no View, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UnionpayActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
