/*
 * Binds the views of a UserFragment layout to the fragment's fields and routes their clicks to its
 * onClick method, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * id in source, casts it, and stores it on target. For the six clickable views it also keeps a
 * private reference, so each listener can be detached later. unbind reverses this work: it may run
 * at most once after construction, clears every bound field on target, and removes each click
 * listener before dropping the kept references.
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
import com.kyleduo.switchbutton.SwitchButton;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until the first unbind call, which sets it to null so that a repeated
   * call can be detected.
   */
  private UserFragment target;

  /**
   * Each of these six fields keeps a view that was given a click listener, so unbind can remove
   * that listener; the view behind setupClickView is never stored on target.
   */
  private View logoutClickView;
  private View buttonClickView;
  private View unionpayTypeClickView;
  private View printSizeClickView;
  private View printNumberClickView;
  private View setupClickView;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has a different type, so
    // every id used below must exist in the layout being bound.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.salesclerkName = Utils.findRequiredViewAsType(source, R.id.salesclerk_name, "field 'salesclerkName'", TextView.class);
    target.reception = Utils.findRequiredViewAsType(source, R.id.reception, "field 'reception'", SwitchButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    // The view is fetched once and used twice: it is cast into the target field and kept as the
    // listener holder, which is why the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutClickView = view;
    // The listener hands the tapped view to target.onClick, so all six clickable views share that
    // one method, which must tell them apart by id; the debouncing base class filters taps that
    // arrive back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", SwitchButton.class);
    target.wangPosPrint = Utils.findRequiredViewAsType(source, R.id.wangPosPrint, "field 'wangPosPrint'", LinearLayout.class);
    target.exceptionMsg = Utils.findRequiredViewAsType(source, R.id.exception_msg, "field 'exceptionMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userException = Utils.findRequiredViewAsType(source, R.id.userException, "field 'userException'", LinearLayout.class);
    target.PrintText = Utils.findRequiredViewAsType(source, R.id.Print_text, "field 'PrintText'", TextView.class);
    target.unionpayType = Utils.findRequiredViewAsType(source, R.id.unionpayType, "field 'unionpayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unionpayTypeOnclick, "field 'unionpayTypeOnclick' and method 'onClick'");
    target.unionpayTypeOnclick = Utils.castView(view, R.id.unionpayTypeOnclick, "field 'unionpayTypeOnclick'", RelativeLayout.class);
    unionpayTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printSize, "field 'printSize' and method 'onClick'");
    target.printSize = Utils.castView(view, R.id.printSize, "field 'printSize'", RelativeLayout.class);
    printSizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.printSizeText = Utils.findRequiredViewAsType(source, R.id.printSizeText, "field 'printSizeText'", TextView.class);
    target.money_notification = Utils.findRequiredViewAsType(source, R.id.money_notification, "field 'money_notification'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.PrintNumber, "field 'PrintNumber' and method 'onClick'");
    target.PrintNumber = Utils.castView(view, R.id.PrintNumber, "field 'PrintNumber'", RelativeLayout.class);
    printNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click; no field on target receives it.
    view = Utils.findRequiredView(source, R.id.setupOnclick, "method 'onClick'");
    setupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second call fails here instead of doing nothing, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.storeName = null;
    target.salesclerkName = null;
    target.reception = null;
    target.content = null;
    target.logout = null;
    target.print = null;
    target.wangPosPrint = null;
    target.exceptionMsg = null;
    target.button = null;
    target.userException = null;
    target.PrintText = null;
    target.unionpayType = null;
    target.unionpayTypeOnclick = null;
    target.printSize = null;
    target.printSizeText = null;
    target.money_notification = null;
    target.PrintNumber = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that reference target.
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    unionpayTypeClickView.setOnClickListener(null);
    unionpayTypeClickView = null;
    printSizeClickView.setOnClickListener(null);
    printSizeClickView = null;
    printNumberClickView.setOnClickListener(null);
    printNumberClickView = null;
    setupClickView.setOnClickListener(null);
    setupClickView = null;
  }
}
