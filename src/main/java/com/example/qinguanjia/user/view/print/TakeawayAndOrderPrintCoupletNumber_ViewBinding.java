/*
 * Connects the widgets of the TakeawayAndOrderPrintCoupletNumber screen to that object's fields,
 * and sends taps on three rows to its onViewClicked method. The constructor looks up every view by
 * id under a root view and stores each one on the target. It also attaches a listener to each of
 * the three clickable rows. unbind later clears those fields and listeners. The binding must be
 * created after the screen's layout is in place, and it can be unbound only once, because a second
 * unbind throws.
 */
package com.example.qinguanjia.user.view.print;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class TakeawayAndOrderPrintCoupletNumber_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here is how a repeated unbind is detected.
   */
  private TakeawayAndOrderPrintCoupletNumber target;

  /**
   * The three row views are kept here, apart from the target's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled the target's fields.
   */
  private View merchantCoupletClick;

  private View backKitchenClick;

  private View customerClick;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * screen before this runs.
   */
  public TakeawayAndOrderPrintCoupletNumber_ViewBinding(TakeawayAndOrderPrintCoupletNumber target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeawayAndOrderPrintCoupletNumber_ViewBinding(final TakeawayAndOrderPrintCoupletNumber target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view has another type, so a layout change that drops one of these ids breaks the screen
    // at bind time rather than later.
    target.merchantCoupletTitle = Utils.findRequiredViewAsType(source, R.id.merchantCoupletTitle, "field 'merchantCoupletTitle'", TextView.class);
    target.merchantCoupletRightArrow = Utils.findRequiredViewAsType(source, R.id.merchantCoupletRightArrow, "field 'merchantCoupletRightArrow'", ImageView.class);
    target.merchantCoupletText = Utils.findRequiredViewAsType(source, R.id.merchantCoupletText, "field 'merchantCoupletText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.merchantCoupletOncick, "field 'merchantCoupletOncick' and method 'onViewClicked'");
    target.merchantCoupletOncick = Utils.castView(view, R.id.merchantCoupletOncick, "field 'merchantCoupletOncick'", RelativeLayout.class);
    merchantCoupletClick = view;
    // All three rows call the same onViewClicked, which has to tell them apart by the view passed
    // in; the debouncing listener ignores further taps until the current one has been handled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backKitchenTitle = Utils.findRequiredViewAsType(source, R.id.backKitchenTitle, "field 'backKitchenTitle'", TextView.class);
    target.backKitchenRightArrow = Utils.findRequiredViewAsType(source, R.id.backKitchenRightArrow, "field 'backKitchenRightArrow'", ImageView.class);
    target.backKitchenText = Utils.findRequiredViewAsType(source, R.id.backKitchenText, "field 'backKitchenText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backKitchenOncick, "field 'backKitchenOncick' and method 'onViewClicked'");
    target.backKitchenOncick = Utils.castView(view, R.id.backKitchenOncick, "field 'backKitchenOncick'", RelativeLayout.class);
    backKitchenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerTitle = Utils.findRequiredViewAsType(source, R.id.customerTitle, "field 'customerTitle'", TextView.class);
    target.customerRightArrow = Utils.findRequiredViewAsType(source, R.id.customerRightArrow, "field 'customerRightArrow'", ImageView.class);
    target.customerPrintText = Utils.findRequiredViewAsType(source, R.id.customerPrintText, "field 'customerPrintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.customerOncick, "field 'customerOncick' and method 'onViewClicked'");
    target.customerOncick = Utils.castView(view, R.id.customerOncick, "field 'customerOncick'", RelativeLayout.class);
    customerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This container is bound like the others but gets no click listener.
    target.activityUnionpayTypeSelect = Utils.findRequiredViewAsType(source, R.id.activity_unionpay_type_select, "field 'activityUnionpayTypeSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TakeawayAndOrderPrintCoupletNumber target = this.target;
    // Because this.target is cleared before anything else, a second call fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchantCoupletTitle = null;
    target.merchantCoupletRightArrow = null;
    target.merchantCoupletText = null;
    target.merchantCoupletOncick = null;
    target.backKitchenTitle = null;
    target.backKitchenRightArrow = null;
    target.backKitchenText = null;
    target.backKitchenOncick = null;
    target.customerTitle = null;
    target.customerRightArrow = null;
    target.customerPrintText = null;
    target.customerOncick = null;
    target.activityUnionpayTypeSelect = null;

    // Removing the listeners stops the rows from calling back into the target after its fields
    // have been cleared.
    merchantCoupletClick.setOnClickListener(null);
    merchantCoupletClick = null;
    backKitchenClick.setOnClickListener(null);
    backKitchenClick = null;
    customerClick.setOnClickListener(null);
    customerClick = null;
  }
}
