/*
 * Connects Filtrate_Activity's annotated fields and its onClick method to the views in a layout
 * tree. The constructor looks up each required view by id and assigns it to the matching field. It
 * also routes the two time rows and the submit button to target.onClick through
 * DebouncingOnClickListener. unbind reverses all of this, clearing every field and listener and
 * dropping the target, and it can run only once.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.MyGridView;

public class Filtrate_Activity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected and rejected.
   */
  private Filtrate_Activity target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View view7f0802e0;

  private View view7f0800f7;

  private View view7f0802e6;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public Filtrate_Activity_ViewBinding(Filtrate_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Filtrate_Activity_ViewBinding(final Filtrate_Activity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type makes it throw, with the
    // field named in the message.
    target.strTime = Utils.findRequiredViewAsType(source, R.id.str_time, "field 'strTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.payTypeGridview = Utils.findRequiredViewAsType(source, R.id.pay_type_gridview, "field 'payTypeGridview'", MyGridView.class);
    target.transactionTypeGridview = Utils.findRequiredViewAsType(source, R.id.transaction_type_gridview, "field 'transactionTypeGridview'", MyGridView.class);
    target.orderTypeGridview = Utils.findRequiredViewAsType(source, R.id.order_type_gridview, "field 'orderTypeGridview'", MyGridView.class);
    target.personnelGridview = Utils.findRequiredViewAsType(source, R.id.personnel_gridview, "field 'personnelGridview'", MyGridView.class);
    target.payShow = Utils.findRequiredViewAsType(source, R.id.pay_show, "field 'payShow'", LinearLayout.class);
    target.traShow = Utils.findRequiredViewAsType(source, R.id.tra_show, "field 'traShow'", LinearLayout.class);
    target.ordShow = Utils.findRequiredViewAsType(source, R.id.ord_show, "field 'ordShow'", LinearLayout.class);
    target.perShow = Utils.findRequiredViewAsType(source, R.id.per_show, "field 'perShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.str_time_onclick, "method 'onClick'");
    view7f0802e0 = view;
    // The debouncing wrapper drops a click that arrives while a previous click is still being
    // handled, which keeps a quick double tap on submit from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_onclick, "method 'onClick'");
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view7f0802e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Filtrate_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strTime = null;
    target.endTime = null;
    target.payTypeGridview = null;
    target.transactionTypeGridview = null;
    target.orderTypeGridview = null;
    target.personnelGridview = null;
    target.payShow = null;
    target.traShow = null;
    target.ordShow = null;
    target.perShow = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // released target.
    view7f0802e0.setOnClickListener(null);
    view7f0802e0 = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f0802e6.setOnClickListener(null);
    view7f0802e6 = null;
  }
}
