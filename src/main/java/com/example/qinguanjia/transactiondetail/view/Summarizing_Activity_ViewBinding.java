/*
 * Butterknife binder for Summarizing_Activity: it looks up each annotated view by ID under a root
 * view and assigns it to the activity's field. unbind clears those fields again.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.MyListView;

public class Summarizing_Activity_ViewBinding implements Unbinder {
  private Summarizing_Activity target;

  /**
   * Uses the window's decor view as the root, so every ID is searched in the whole activity
   * layout.
   */
  public Summarizing_Activity_ViewBinding(Summarizing_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one, cast to the given type. The quoted field name is used in the
   * error report if an ID is missing.
   */
  public Summarizing_Activity_ViewBinding(Summarizing_Activity target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.toaMoney = Utils.findRequiredViewAsType(source, R.id.toa_money, "field 'toaMoney'", TextView.class);
    target.proceedsMoney = Utils.findRequiredViewAsType(source, R.id.proceeds_money, "field 'proceedsMoney'", TextView.class);
    target.proceedsNumber = Utils.findRequiredViewAsType(source, R.id.proceeds_number, "field 'proceedsNumber'", TextView.class);
    target.privilegeMoney = Utils.findRequiredViewAsType(source, R.id.privilege_money, "field 'privilegeMoney'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refundMoney'", TextView.class);
    target.refundNumber = Utils.findRequiredViewAsType(source, R.id.refund_number, "field 'refundNumber'", TextView.class);
    target.proceedsList = Utils.findRequiredViewAsType(source, R.id.proceeds_list, "field 'proceedsList'", MyListView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    Summarizing_Activity target = this.target;
    // A second unbind throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.toaMoney = null;
    target.proceedsMoney = null;
    target.proceedsNumber = null;
    target.privilegeMoney = null;
    target.refundMoney = null;
    target.refundNumber = null;
    target.proceedsList = null;
    target.tvRight = null;
  }
}
