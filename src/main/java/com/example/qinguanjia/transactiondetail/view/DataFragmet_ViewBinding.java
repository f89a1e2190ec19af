/*
 * Connects DataFragmet's view fields to the inflated layout and releases them again. The
 * constructor looks up each ID in the source view and assigns it to the matching field. unbind
 * sets every one of those fields back to null, and it can succeed only once per binding.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.github.mikephil.charting.charts.PieChart;

public class DataFragmet_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; null once unbind has run.
   */
  private DataFragmet target;

  /**
   * findRequiredViewAsType fails if the ID is missing or the view is not of the given class; the
   * quoted field name is used only in that error message.
   */
  public DataFragmet_ViewBinding(DataFragmet target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // vBg is declared as a plain View, so it needs only the lookup, with no type check.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.tvJiaoyi = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi, "field 'tvJiaoyi'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvReceivables = Utils.findRequiredViewAsType(source, R.id.tv_receivables, "field 'tvReceivables'", TextView.class);
    target.tvReceivablesNum = Utils.findRequiredViewAsType(source, R.id.tv_receivables_num, "field 'tvReceivablesNum'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", PieChart.class);
    target.tvAlipayMoney = Utils.findRequiredViewAsType(source, R.id.tv_alipay_money, "field 'tvAlipayMoney'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tvWecatMoney = Utils.findRequiredViewAsType(source, R.id.tv_wecat_money, "field 'tvWecatMoney'", TextView.class);
    target.tvUnionpayMoney = Utils.findRequiredViewAsType(source, R.id.tv_unionpay_money, "field 'tvUnionpayMoney'", TextView.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
  }

  /**
   * target is cleared before the fields, so a second call finds it null and throws instead of
   * touching the fragment again.
   */
  @Override
  public void unbind() {
    DataFragmet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields, such as the request callbacks, sees null.
    target.title = null;
    target.vBg = null;
    target.tvJiaoyi = null;
    target.tvTotalMoney = null;
    target.tv2 = null;
    target.tvReceivables = null;
    target.tvReceivablesNum = null;
    target.tv3 = null;
    target.tvDiscount = null;
    target.tv4 = null;
    target.tvRefundMoney = null;
    target.tvRefundNum = null;
    target.chart = null;
    target.tvAlipayMoney = null;
    target.refresh = null;
    target.tvWecatMoney = null;
    target.tvUnionpayMoney = null;
    target.tvBalanceMoney = null;
    target.tvCashMoney = null;
  }
}
