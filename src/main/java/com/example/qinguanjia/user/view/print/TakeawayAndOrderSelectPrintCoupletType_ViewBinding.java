/*
 * Connects the three check-mark images and three clickable rows of
 * TakeawayAndOrderSelectPrintCoupletType to its fields, and routes taps on the rows to its
 * onViewClicked. The constructor binds everything in one pass. unbind clears the fields, then
 * removes the listeners, and may be called only once.
 */
package com.example.qinguanjia.user.view.print;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class TakeawayAndOrderSelectPrintCoupletType_ViewBinding implements Unbinder {
  private TakeawayAndOrderSelectPrintCoupletType target;

  /**
   * Row views are kept apart from the activity's fields so their listeners can still be removed
   * after unbind nulls those fields.
   */
  private View oneCoupletClick;

  private View twoCoupletClick;

  private View noPrintClick;

  /**
   * Looks up views under the window's decor view, which requires the activity's layout to be set
   * first.
   */
  public TakeawayAndOrderSelectPrintCoupletType_ViewBinding(TakeawayAndOrderSelectPrintCoupletType target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeawayAndOrderSelectPrintCoupletType_ViewBinding(final TakeawayAndOrderSelectPrintCoupletType target,
      View source) {
    this.target = target;

    View view;
    target.oneCoupletImg = Utils.findRequiredViewAsType(source, R.id.oneCoupletImg, "field 'oneCoupletImg'", ImageView.class);
    // The lookup message names both the field and the click method, and a missing id or a view
    // that is not a LinearLayout throws here.
    view = Utils.findRequiredView(source, R.id.oneCoupletOnclick, "field 'oneCoupletOnclick' and method 'onViewClicked'");
    target.oneCoupletOnclick = Utils.castView(view, R.id.oneCoupletOnclick, "field 'oneCoupletOnclick'", LinearLayout.class);
    oneCoupletClick = view;
    // Each row hands itself to onViewClicked, whose switch on the view id picks 1, 2 or 0; the
    // debouncing listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.twoCoupletImg = Utils.findRequiredViewAsType(source, R.id.twoCoupletImg, "field 'twoCoupletImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.twoCoupletOnclick, "field 'twoCoupletOnclick' and method 'onViewClicked'");
    target.twoCoupletOnclick = Utils.castView(view, R.id.twoCoupletOnclick, "field 'twoCoupletOnclick'", LinearLayout.class);
    twoCoupletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noPrintImg = Utils.findRequiredViewAsType(source, R.id.noPrintImg, "field 'noPrintImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.noPrint, "field 'noPrint' and method 'onViewClicked'");
    target.noPrint = Utils.castView(view, R.id.noPrint, "field 'noPrint'", LinearLayout.class);
    noPrintClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeawayAndOrderSelectPrintCoupletType target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneCoupletImg = null;
    target.oneCoupletOnclick = null;
    target.twoCoupletImg = null;
    target.twoCoupletOnclick = null;
    target.noPrintImg = null;
    target.noPrint = null;

    oneCoupletClick.setOnClickListener(null);
    oneCoupletClick = null;
    twoCoupletClick.setOnClickListener(null);
    twoCoupletClick = null;
    noPrintClick.setOnClickListener(null);
    noPrintClick = null;
  }
}
