/*
 * Binds every view field of OrderDetailsActivity, including amounts, labels, their row containers,
 * the refund list, the scroll and pull-to-refresh containers and the member info block, to views
 * found by id under source. Only the print row gets a click handler, which forwards to
 * target.onClick. The one-argument constructor searches the activity's whole window. unbind sets
 * every field to null and detaches the print listener, and may run only once.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private OrderDetailsActivity target;

  /**
   * Holds the print view so unbind can remove its listener after target.print has been cleared.
   */
  private View view2131231269;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is the window's root, so every id in the content view can be found; the
    // content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType looks the id up and casts it; a missing id or a view of another
    // class throws IllegalStateException naming the field, so the layout must contain every id
    // bound below.
    target.receiptFee = Utils.findRequiredViewAsType(source, R.id.receipt_fee, "field 'receiptFee'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.employeeName = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employeeName'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    // Each amount TextView has a matching LinearLayout field bound from the id with the Lin
    // suffix, giving the activity the whole row as well as its text.
    target.totalMoneyLin = Utils.findRequiredViewAsType(source, R.id.total_moneyLin, "field 'totalMoneyLin'", LinearLayout.class);
    target.undiscountMoney = Utils.findRequiredViewAsType(source, R.id.undiscount_money, "field 'undiscountMoney'", TextView.class);
    target.undiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.undiscount_moneyLin, "field 'undiscountMoneyLin'", LinearLayout.class);
    target.memberDiscountMoney = Utils.findRequiredViewAsType(source, R.id.member_discount_money, "field 'memberDiscountMoney'", TextView.class);
    target.memberDiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.member_discount_moneyLin, "field 'memberDiscountMoneyLin'", LinearLayout.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.couponMoneyLin = Utils.findRequiredViewAsType(source, R.id.coupon_moneyLin, "field 'couponMoneyLin'", LinearLayout.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.payMoneyLin = Utils.findRequiredViewAsType(source, R.id.pay_moneyLin, "field 'payMoneyLin'", LinearLayout.class);
    target.alipayDiscountMoney = Utils.findRequiredViewAsType(source, R.id.alipay_discount_money, "field 'alipayDiscountMoney'", TextView.class);
    target.alipayDiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.alipay_discount_moneyLin, "field 'alipayDiscountMoneyLin'", LinearLayout.class);
    target.wechatDiscountMoney = Utils.findRequiredViewAsType(source, R.id.wechat_discount_money, "field 'wechatDiscountMoney'", TextView.class);
    target.wechatDiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.wechat_discount_moneyLin, "field 'wechatDiscountMoneyLin'", LinearLayout.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.payTypeLin = Utils.findRequiredViewAsType(source, R.id.pay_typeLin, "field 'payTypeLin'", LinearLayout.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.payAccountLin = Utils.findRequiredViewAsType(source, R.id.pay_accountLin, "field 'payAccountLin'", LinearLayout.class);
    target.tradeNo = Utils.findRequiredViewAsType(source, R.id.trade_no, "field 'tradeNo'", TextView.class);
    target.tradeNoLin = Utils.findRequiredViewAsType(source, R.id.trade_noLin, "field 'tradeNoLin'", LinearLayout.class);
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", MyListView.class);
    target.activityOrderDetails = Utils.findRequiredViewAsType(source, R.id.activity_order_details, "field 'activityOrderDetails'", LinearLayout.class);
    // Print is bound in two steps, lookup then cast, so the plain View can be kept in
    // view2131231269 for listener removal.
    view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onClick'");
    target.print = Utils.castView(view, R.id.print, "field 'print'", LinearLayout.class);
    view2131231269 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printText = Utils.findRequiredViewAsType(source, R.id.printText, "field 'printText'", TextView.class);
    // Both containers must be exactly these library classes in the layout, or the cast throws.
    target.srcolist = Utils.findRequiredViewAsType(source, R.id.srcolist, "field 'srcolist'", ObservableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.vipType = Utils.findRequiredViewAsType(source, R.id.vip_type, "field 'vipType'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
    target.storedvalueTitle = Utils.findRequiredViewAsType(source, R.id.storedvalue_title, "field 'storedvalueTitle'", TextView.class);
    target.storevalueLin = Utils.findRequiredViewAsType(source, R.id.storevalueLin, "field 'storevalueLin'", LinearLayout.class);
    target.storedvalueContent = Utils.findRequiredViewAsType(source, R.id.storedvalue_content, "field 'storedvalueContent'", TextView.class);
    // Bound without a cast, so any view type under stored_line is accepted.
    target.stored_line = Utils.findRequiredView(source, R.id.stored_line, "field 'stored_line'");
    target.storevalueContentLin = Utils.findRequiredViewAsType(source, R.id.storevalue_contentLin, "field 'storevalueContentLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws here instead of dereferencing the cleared print view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views; the activity must not
    // use them afterwards.
    target.receiptFee = null;
    target.orderStatus = null;
    target.heading = null;
    target.name = null;
    target.storeName = null;
    target.employeeName = null;
    target.orderNo = null;
    target.createTime = null;
    target.totalMoney = null;
    target.totalMoneyLin = null;
    target.undiscountMoney = null;
    target.undiscountMoneyLin = null;
    target.memberDiscountMoney = null;
    target.memberDiscountMoneyLin = null;
    target.couponMoney = null;
    target.couponMoneyLin = null;
    target.payMoney = null;
    target.payMoneyLin = null;
    target.alipayDiscountMoney = null;
    target.alipayDiscountMoneyLin = null;
    target.wechatDiscountMoney = null;
    target.wechatDiscountMoneyLin = null;
    target.payType = null;
    target.payTypeLin = null;
    target.payAccount = null;
    target.payAccountLin = null;
    target.tradeNo = null;
    target.tradeNoLin = null;
    target.refundList = null;
    target.activityOrderDetails = null;
    target.print = null;
    target.printText = null;
    target.srcolist = null;
    target.refreshView = null;
    target.phone = null;
    target.vipType = null;
    target.userInfo = null;
    target.storedvalueTitle = null;
    target.storevalueLin = null;
    target.storedvalueContent = null;
    target.stored_line = null;
    target.storevalueContentLin = null;

    // Removing the listener stops the print view from keeping a reference to the activity after
    // unbind.
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
  }
}
