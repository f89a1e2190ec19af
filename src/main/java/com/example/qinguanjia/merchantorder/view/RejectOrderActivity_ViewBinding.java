/*
 * Binds the refuse-order screen's reason EditText and submit TextView from its layout. Taps on the
 * submit view go to the activity's onViewClicked() through a debouncing listener. Both lookups are
 * required, so a missing or mistyped view throws during binding. unbind() may be called only once:
 * it nulls both activity fields and removes the listener through the binding's own saved view.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class RejectOrderActivity_ViewBinding implements Unbinder {
  private RejectOrderActivity target;

  private View sumbitOnclickView;

  public RejectOrderActivity_ViewBinding(RejectOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejectOrderActivity_ViewBinding(final RejectOrderActivity target, View source) {
    this.target = target;

    target.cancleOrder = Utils.findRequiredViewAsType(source, R.id.cancleOrder, "field 'cancleOrder'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.sumbitOnclick, "field 'sumbitOnclick' and method 'onViewClicked'");
    target.sumbitOnclick = Utils.castView(view, R.id.sumbitOnclick, "field 'sumbitOnclick'", TextView.class);
    sumbitOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RejectOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleOrder = null;
    target.sumbitOnclick = null;

    // The saved view is used because target.sumbitOnclick was nulled just above.
    sumbitOnclickView.setOnClickListener(null);
    sumbitOnclickView = null;
  }
}
