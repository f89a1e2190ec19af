/*
 * Looks up the tab strip and the pager in the root view by id and assigns them to OrderFragment's
 * fields, failing if either view is missing or has the wrong type. unbind clears both fields.
 */
package com.example.qinguanjia.restaurant.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.PagerSlidingTabStrip;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.orderTab, "field 'orderTab'", PagerSlidingTabStrip.class);
    target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.orderViewPager, "field 'orderViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Clearing target first makes unbind single-use, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTab = null;
    target.orderViewPager = null;
  }
}
