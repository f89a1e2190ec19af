/*
 * Wires BluetoothDeviceDetailsActivity's annotated fields to their views and sends clicks on the
 * four clickable views to its onViewClicked, through ButterKnife's binding classes. Binding looks
 * up each view in a root view, and unbind later clears the activity's fields and the click
 * listeners in reverse. unbind may be called only once.
 */
package com.example.qinguanjia.bluetooth.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class BluetoothDeviceDetailsActivity_ViewBinding implements Unbinder {
  private BluetoothDeviceDetailsActivity target;

  /**
   * The four clickable views are kept here as well as in the activity, so unbind can remove their
   * listeners after the activity's fields are nulled.
   */
  private View disconnectOnclickView;

  private View printTestPageOnclickView;

  private View fiftyEightTemplateOnclickView;

  private View eightyTemplateOnclickView;

  /**
   * This constructor binds against the window's decor view, so every id is searched in the whole
   * activity layout.
   */
  public BluetoothDeviceDetailsActivity_ViewBinding(
      BluetoothDeviceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing from source or the view has the wrong type,
   * so a layout change that drops one of these ids fails at binding time. The error message names
   * the field and, for clickable views, the method.
   */
  public BluetoothDeviceDetailsActivity_ViewBinding(
      final BluetoothDeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.printName = Utils.findRequiredViewAsType(source, R.id.printName, "field 'printName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disconnectOnclick, "field 'disconnectOnclick' and method 'onViewClicked'");
    target.disconnectOnclick = Utils.castView(view, R.id.disconnectOnclick, "field 'disconnectOnclick'", TextView.class);
    disconnectOnclickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been released on the main thread. This works on top of the one-second check the activity
    // keeps for the test print.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printTestPageOnclick, "field 'printTestPageOnclick' and method 'onViewClicked'");
    target.printTestPageOnclick = Utils.castView(view, R.id.printTestPageOnclick, "field 'printTestPageOnclick'", RelativeLayout.class);
    printTestPageOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fiftyEightTemplateImg = Utils.findRequiredViewAsType(source, R.id.fiftyEightTemplateImg, "field 'fiftyEightTemplateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fiftyEightTemplateOnclick, "field 'fiftyEightTemplateOnclick' and method 'onViewClicked'");
    target.fiftyEightTemplateOnclick = Utils.castView(view, R.id.fiftyEightTemplateOnclick, "field 'fiftyEightTemplateOnclick'", RelativeLayout.class);
    fiftyEightTemplateOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.eightyTemplateImg = Utils.findRequiredViewAsType(source, R.id.eightyTemplateImg, "field 'eightyTemplateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.eightyTemplateOnclick, "field 'eightyTemplateOnclick' and method 'onViewClicked'");
    target.eightyTemplateOnclick = Utils.castView(view, R.id.eightyTemplateOnclick, "field 'eightyTemplateOnclick'", RelativeLayout.class);
    eightyTemplateOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.connectSuccess = Utils.findRequiredViewAsType(source, R.id.connectSuccess, "field 'connectSuccess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BluetoothDeviceDetailsActivity target = this.target;
    // The target is set to null before its fields are cleared, so a second unbind hits this check
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.printName = null;
    target.disconnectOnclick = null;
    target.printTestPageOnclick = null;
    target.fiftyEightTemplateImg = null;
    target.fiftyEightTemplateOnclick = null;
    target.eightyTemplateImg = null;
    target.eightyTemplateOnclick = null;
    target.connectSuccess = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through it.
    disconnectOnclickView.setOnClickListener(null);
    disconnectOnclickView = null;
    printTestPageOnclickView.setOnClickListener(null);
    printTestPageOnclickView = null;
    fiftyEightTemplateOnclickView.setOnClickListener(null);
    fiftyEightTemplateOnclickView = null;
    eightyTemplateOnclickView.setOnClickListener(null);
    eightyTemplateOnclickView = null;
  }
}
