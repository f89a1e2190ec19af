/*
 * Binds SetUpActivity's views by looking up a required TextView and SwitchButton in a source view
 * and giving three clickable views debouncing click listeners that all forward to target.onClick.
 * The one-argument constructor uses the activity window's decor view as that source, so the
 * activity's content must already be set when binding runs. unbind clears the target's fields and
 * detaches every listener, and it may run only once per binding.
 */
package com.example.qinguanjia.user.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SetUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SetUpActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewVersionInformation;

  private View viewModifyPassword;

  private View viewActivationOclick;

  public SetUpActivity_ViewBinding(SetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception thrown when the id is missing or the view is
    // not of the requested type.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.suspensionCheckBox = Utils.findRequiredViewAsType(source, R.id.suspensionCheckBox, "field 'suspensionCheckBox'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.version_information, "method 'onClick'");
    viewVersionInformation = view;
    // All three listeners call the same target.onClick, which must tell the views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'onClick'");
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activationOclick, "method 'onClick'");
    viewActivationOclick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetUpActivity target = this.target;
    // Reading and clearing the field first means a repeated call fails fast rather than touching
    // the view fields, which by then are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;
    target.suspensionCheckBox = null;

    viewVersionInformation.setOnClickListener(null);
    viewVersionInformation = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewActivationOclick.setOnClickListener(null);
    viewActivationOclick = null;
  }
}
