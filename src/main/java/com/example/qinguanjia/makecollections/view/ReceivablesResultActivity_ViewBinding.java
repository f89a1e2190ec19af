/*
 * Connects ReceivablesResultActivity to its views through ButterKnife. The constructors fill
 * eleven activity fields from the window or a given root view, and clicks on submit and lookDetail
 * both go to the activity's onClick. unbind clears those fields and detaches the two listeners,
 * and it may run only once.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

/***********
 * 收款成功，失败
 ***************/
public class ReceivablesResultActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and checked there, so a second call is caught.
   */
  private ReceivablesResultActivity target;

  /**
   * This field and view7f0802e6 keep the lookDetail and submit views so unbind can detach their
   * listeners.
   */
  private View view7f08018f;

  private View view7f0802e6;

  /**
   * Uses the activity's decor view as the root for every lookup, so the layout must already be set
   * on the window when this runs.
   */
  public ReceivablesResultActivity_ViewBinding(ReceivablesResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceivablesResultActivity_ViewBinding(final ReceivablesResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.resultImg, "field 'resultImg'", ImageView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.paySuccess = Utils.findRequiredViewAsType(source, R.id.paySuccess, "field 'paySuccess'", LinearLayout.class);
    target.failureCause = Utils.findRequiredViewAsType(source, R.id.failureCause, "field 'failureCause'", TextView.class);
    target.payFail = Utils.findRequiredViewAsType(source, R.id.payFail, "field 'payFail'", LinearLayout.class);
    // submit is both a field and a click target: one lookup serves both, then castView checks that
    // it is a Button.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f0802e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paytypeName = Utils.findRequiredViewAsType(source, R.id.paytypeName, "field 'paytypeName'", TextView.class);
    // lookDetail is only a click target, with no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.lookDetail, "method 'onClick'");
    view7f08018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceivablesResultActivity target = this.target;
    // Throws on a second call, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultImg = null;
    target.money = null;
    target.orderNumber = null;
    target.orderMoney = null;
    target.payType = null;
    target.orderTime = null;
    target.paySuccess = null;
    target.failureCause = null;
    target.payFail = null;
    target.submit = null;
    target.paytypeName = null;

    // Detaching the listeners drops the views' references back to the activity.
    view7f0802e6.setOnClickListener(null);
    view7f0802e6 = null;
    view7f08018f.setOnClickListener(null);
    view7f08018f = null;
  }
}
