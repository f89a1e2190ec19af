/*
 * Binds RefundActivity's layout views to its fields and routes taps on fifteen keypad, clear and
 * pay views to its single onClick. The constructor looks up each view by id, assigns the
 * field-bound ones and attaches a debouncing listener to the clickable ones, keeping each
 * clickable view so unbind can later detach its listener. unbind clears the target's fields and
 * every listener and can run only once.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private RefundActivity target;

  /**
   * Each of these view fields keeps a clickable view only so unbind can remove its listener; none
   * is read anywhere else.
   */
  private View cleanbutView;

  private View oneView;

  private View twoView;

  private View threeView;

  private View delView;

  private View fourView;

  private View fiveView;

  private View sixView;

  private View cleanView;

  private View sevenView;

  private View eightView;

  private View nineView;

  private View dotView;

  private View zeroView;

  private View payView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails when an id is absent from the layout, and the description string names
   * the field or method in that error, so the layout must contain every id used here.
   */
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refundMoney, "field 'refundMoney'", EditText.class);
    // cleanbut is both a bound field and a click source, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cleanbut, "field 'cleanbut' and method 'onClick'");
    target.cleanbut = Utils.castView(view, R.id.cleanbut, "field 'cleanbut'", ImageView.class);
    cleanbutView = view;
    // Every listener forwards to the same onClick, which tells the keys apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no listener.
    target.activityRefund = Utils.findRequiredViewAsType(source, R.id.activity_refund, "field 'activityRefund'", LinearLayout.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.showHintMessage = Utils.findRequiredViewAsType(source, R.id.showHintMessage, "field 'showHintMessage'", TextView.class);
    target.receiptFee = Utils.findRequiredViewAsType(source, R.id.receipt_fee, "field 'receiptFee'", TextView.class);
    // Keys from here on are click sources only and set no field on the target.
    view = Utils.findRequiredView(source, R.id.one, "method 'onClick'");
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onClick'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onClick'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "method 'onClick'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onClick'");
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onClick'");
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onClick'");
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "method 'onClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onClick'");
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onClick'");
    eightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onClick'");
    nineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dot, "method 'onClick'");
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onClick'");
    zeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button uses the same debouncing listener, so repeated taps in quick succession are
    // filtered before they can start another refund request.
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first so a second call throws, then nulls the eight field bindings and detaches
   * each listener.
   */
  @Override
  public void unbind() {
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundMoney = null;
    target.cleanbut = null;
    target.activityRefund = null;
    target.orderNo = null;
    target.totalMoney = null;
    target.payType = null;
    target.showHintMessage = null;
    target.receiptFee = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures the target activity.
    cleanbutView.setOnClickListener(null);
    cleanbutView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    delView.setOnClickListener(null);
    delView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    sevenView.setOnClickListener(null);
    sevenView = null;
    eightView.setOnClickListener(null);
    eightView = null;
    nineView.setOnClickListener(null);
    nineView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    zeroView.setOnClickListener(null);
    zeroView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
