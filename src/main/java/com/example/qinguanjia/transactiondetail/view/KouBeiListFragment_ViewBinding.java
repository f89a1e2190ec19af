/*
 * Binds the fragment's five view fields from the inflated layout and clears them again. The
 * constructor looks up each view by id in source and assigns it to the matching field on target.
 * unbind sets those fields back to null and drops the target, so the views are no longer held
 * through it.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;

public class KouBeiListFragment_ViewBinding implements Unbinder {
  private KouBeiListFragment target;

  public KouBeiListFragment_ViewBinding(KouBeiListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.countryLvcountry = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView_refresh_load.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    KouBeiListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLvcountry = null;
    target.time = null;
    target.totalMoney = null;
    target.right = null;
    target.titleLayout = null;
  }
}
