/*
 * Binds the activity's list and search field by view id, and wires the back and list-area views to
 * its onClick through debouncing listeners. It keeps those two views so unbind can detach them.
 * The one-argument constructor binds against the window's decor view.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;

public class OrderSechListActivity_ViewBinding implements Unbinder {
  private OrderSechListActivity target;

  private View backtextView;

  private View seachlistView;

  public OrderSechListActivity_ViewBinding(OrderSechListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSechListActivity_ViewBinding(final OrderSechListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if source has no view with that id, and the message names the
    // field or method that needed it.
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", ListView_refresh_load.class);
    target.eachText = Utils.findRequiredViewAsType(source, R.id.eachText, "field 'eachText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.backtext, "method 'onClick'");
    backtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seachlist, "method 'onClick'");
    seachlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSechListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields and the click listeners so these views no longer call back into
    // the activity.
    target.detailList = null;
    target.eachText = null;

    backtextView.setOnClickListener(null);
    backtextView = null;
    seachlistView.setOnClickListener(null);
    seachlistView = null;
  }
}
