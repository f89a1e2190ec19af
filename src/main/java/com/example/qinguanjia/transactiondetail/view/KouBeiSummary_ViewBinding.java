/*
 * Wires KouBeiSummary to its layout by looking up its seven text views by id and assigning them to
 * the activity's fields, and clears those fields again on unbind.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class KouBeiSummary_ViewBinding implements Unbinder {
  private KouBeiSummary target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public KouBeiSummary_ViewBinding(KouBeiSummary target) {
    this(target, target.getWindow().getDecorView());
  }

  public KouBeiSummary_ViewBinding(KouBeiSummary target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a layout that lacks one of these ids, or holds a
    // different view type there, fails at binding time rather than later.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.tradeMoney = Utils.findRequiredViewAsType(source, R.id.tradeMoney, "field 'tradeMoney'", TextView.class);
    target.countNumber = Utils.findRequiredViewAsType(source, R.id.countNumber, "field 'countNumber'", TextView.class);
    target.goodsOriginalMoney = Utils.findRequiredViewAsType(source, R.id.goodsOriginalMoney, "field 'goodsOriginalMoney'", TextView.class);
    target.goodsCurrentMoney = Utils.findRequiredViewAsType(source, R.id.goodsCurrentMoney, "field 'goodsCurrentMoney'", TextView.class);
    target.alipayMerchantDiscountCount = Utils.findRequiredViewAsType(source, R.id.alipayMerchantDiscountCount, "field 'alipayMerchantDiscountCount'", TextView.class);
    target.alipayDiscountCount = Utils.findRequiredViewAsType(source, R.id.alipayDiscountCount, "field 'alipayDiscountCount'", TextView.class);
  }

  @Override
  public void unbind() {
    KouBeiSummary target = this.target;
    // Unbinding twice throws, because the first call nulls target; no listeners were attached, so
    // only the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.tradeMoney = null;
    target.countNumber = null;
    target.goodsOriginalMoney = null;
    target.goodsCurrentMoney = null;
    target.alipayMerchantDiscountCount = null;
    target.alipayDiscountCount = null;
  }
}
