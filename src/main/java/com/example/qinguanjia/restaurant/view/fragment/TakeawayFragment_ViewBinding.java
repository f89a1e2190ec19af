/*
 * Binds TakeawayFragment's two views: the constructor finds each required view by id in source and
 * assigns it to the fragment's field, and unbind clears them again.
 */
package com.example.qinguanjia.restaurant.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.PagerSlidingTabStrip;

public class TakeawayFragment_ViewBinding implements Unbinder {
  private TakeawayFragment target;

  public TakeawayFragment_ViewBinding(TakeawayFragment target, View source) {
    this.target = target;

    target.takeawayTab = Utils.findRequiredViewAsType(source, R.id.takeawayTab, "field 'takeawayTab'", PagerSlidingTabStrip.class);
    target.takeawayViewPager = Utils.findRequiredViewAsType(source, R.id.takeawayViewPager, "field 'takeawayViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TakeawayFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takeawayTab = null;
    target.takeawayViewPager = null;
  }
}
