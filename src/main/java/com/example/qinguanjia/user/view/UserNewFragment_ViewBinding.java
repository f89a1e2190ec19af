/*
 * Binds UserNewFragment's views to its fields and sends every bound click to target.onViewClicked
 * with the clicked view, so one method serves all eleven clickable views. The constructor does all
 * lookups in one pass. unbind undoes them once, clearing the fragment's fields and each click
 * listener, and throws if called a second time.
 */
package com.example.qinguanjia.user.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

/**
 * Puts the views found in source into UserNewFragment's fields and routes their clicks to
 * target.onViewClicked. The constructor throws if any required id is missing from source or has
 * the wrong view type.
 */
public class UserNewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  private UserNewFragment target;

  /**
   * Each click view is kept so unbind can remove its listener. This includes setupOnclick, which
   * has no field in the fragment.
   */
  private View logoutClickView;
  private View buttonClickView;
  private View versionInformationClickView;
  private View unionpayTypeOnclickClickView;
  private View printOnclickClickView;
  private View foodOnclickClickView;
  private View modifyPasswordOnclickClickView;
  private View notificationOnclickClickView;
  private View setupOnclickClickView;
  private View activationOclickClickView;
  private View versionNameClickView;

  /**
   * source must contain every listed id with the matching view type. The description strings are
   * used only in the exception message when an id is missing or a cast fails.
   */
  public UserNewFragment_ViewBinding(final UserNewFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once with findRequiredView and then cast for the field, so the
    // same View object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.activationOclick, "field 'activationOclick' and method 'onViewClicked'");
    target.activationOclick = Utils.castView(view, R.id.activationOclick, "field 'activationOclick'", RelativeLayout.class);
    activationOclickClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // handled the first one, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked tells the views apart by it.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and get no listener.
    target.unionpayLinearLayoutTypeOnclick = Utils.findRequiredViewAsType(source, R.id.unionpayLinearLayoutTypeOnclick, "field 'unionpayLinearLayoutTypeOnclick'", LinearLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.salesclerkName = Utils.findRequiredViewAsType(source, R.id.salesclerk_name, "field 'salesclerkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // exceptionMsg, userException and unionpayType are display-only views, so no click view is
    // stored for them.
    target.exceptionMsg = Utils.findRequiredViewAsType(source, R.id.exception_msg, "field 'exceptionMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userException = Utils.findRequiredViewAsType(source, R.id.userException, "field 'userException'", LinearLayout.class);
    target.unionpayType = Utils.findRequiredViewAsType(source, R.id.unionpayType, "field 'unionpayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unionpayTypeOnclick, "field 'unionpayTypeOnclick' and method 'onViewClicked'");
    target.unionpayTypeOnclick = Utils.castView(view, R.id.unionpayTypeOnclick, "field 'unionpayTypeOnclick'", RelativeLayout.class);
    unionpayTypeOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printOnclick, "field 'printOnclick' and method 'onViewClicked'");
    target.printOnclick = Utils.castView(view, R.id.printOnclick, "field 'printOnclick'", RelativeLayout.class);
    printOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foodOnclick, "field 'foodOnclick' and method 'onViewClicked'");
    target.foodOnclick = Utils.castView(view, R.id.foodOnclick, "field 'foodOnclick'", RelativeLayout.class);
    foodOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_information, "field 'versionInformation' and method 'onViewClicked'");
    target.versionInformation = Utils.castView(view, R.id.version_information, "field 'versionInformation'", RelativeLayout.class);
    versionInformationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // versionName is a TextView, but it is still clickable and goes to onViewClicked like the
    // layout rows.
    view = Utils.findRequiredView(source, R.id.versionName, "field 'versionName' and method 'onViewClicked'");
    target.versionName = Utils.castView(view, R.id.versionName, "field 'versionName'", TextView.class);
    versionNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyPasswordOnclick, "field 'modifyPasswordOnclick' and method 'onViewClicked'");
    target.modifyPasswordOnclick = Utils.castView(view, R.id.modifyPasswordOnclick, "field 'modifyPasswordOnclick'", RelativeLayout.class);
    modifyPasswordOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setupOnclick is bound for its click only. The fragment has no field for it, so the view is
    // kept only in setupOnclickClickView.
    view = Utils.findRequiredView(source, R.id.setupOnclick, "method 'onViewClicked'");
    setupOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationOnclick, "field 'notificationOnclick' and method 'onViewClicked'");
    target.notificationOnclick = Utils.castView(view, R.id.notificationOnclick, "field 'notificationOnclick'", RelativeLayout.class);
    notificationOnclickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared before the fragment's fields are.
    UserNewFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields set in the constructor are cleared, so the fragment no longer refers to
    // the old views.
    target.activationOclick = null;
    target.unionpayLinearLayoutTypeOnclick = null;
    target.storeName = null;
    target.salesclerkName = null;
    target.logout = null;
    target.exceptionMsg = null;
    target.button = null;
    target.userException = null;
    target.unionpayType = null;
    target.unionpayTypeOnclick = null;
    target.printOnclick = null;
    target.foodOnclick = null;
    target.versionInformation = null;
    target.versionName = null;
    target.modifyPasswordOnclick = null;
    target.notificationOnclick = null;

    // Removing each listener drops the anonymous listener objects, which hold the fragment. This
    // runs after the null check above, so every click view is non-null here.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    versionInformationClickView.setOnClickListener(null);
    versionInformationClickView = null;
    unionpayTypeOnclickClickView.setOnClickListener(null);
    unionpayTypeOnclickClickView = null;
    printOnclickClickView.setOnClickListener(null);
    printOnclickClickView = null;
    foodOnclickClickView.setOnClickListener(null);
    foodOnclickClickView = null;
    modifyPasswordOnclickClickView.setOnClickListener(null);
    modifyPasswordOnclickClickView = null;
    notificationOnclickClickView.setOnClickListener(null);
    notificationOnclickClickView = null;
    // setupOnclick has no fragment field to clear, but its listener is removed like the rest.
    setupOnclickClickView.setOnClickListener(null);
    setupOnclickClickView = null;
    activationOclickClickView.setOnClickListener(null);
    activationOclickClickView = null;
    versionNameClickView.setOnClickListener(null);
    versionNameClickView = null;
  }
}
