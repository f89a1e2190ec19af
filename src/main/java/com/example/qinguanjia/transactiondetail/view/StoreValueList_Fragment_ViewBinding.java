/*
 * Binds the four views the fragment's fields need. The constructor finds each one by id in source
 * and casts it to the field's type, failing when one is missing. unbind sets the fields back to
 * null, and a second unbind throws because target was cleared by the first.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;

public class StoreValueList_Fragment_ViewBinding implements Unbinder {
  private StoreValueList_Fragment target;

  /**
   * source is the inflated layout root and must contain all four ids.
   */
  public StoreValueList_Fragment_ViewBinding(StoreValueList_Fragment target, View source) {
    this.target = target;

    target.countryLvcountry = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView_refresh_load.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreValueList_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLvcountry = null;
    target.time = null;
    target.totalMoney = null;
    target.titleLayout = null;
  }
}
