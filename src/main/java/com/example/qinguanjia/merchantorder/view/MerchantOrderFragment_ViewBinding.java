/*
 * Binds the fragment's orderList field to the view with id orderList, failing if it is missing or
 * of another type, and nulls the field again on unbind.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;

public class MerchantOrderFragment_ViewBinding implements Unbinder {
  private MerchantOrderFragment target;

  public MerchantOrderFragment_ViewBinding(MerchantOrderFragment target, View source) {
    this.target = target;

    target.orderList = Utils.findRequiredViewAsType(source, R.id.orderList, "field 'orderList'", ListView_refresh_load.class);
  }

  @Override
  public void unbind() {
    MerchantOrderFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
  }
}
