/*
 * Connects ModifyPasswordActivity's annotated fields and click handler to the views of its layout,
 * in ButterKnife's Unbinder form. The constructor finds each view by id under the source view,
 * casts it to the field's type and stores it on the target. The four clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick, and they are kept here so that unbind
 * can detach them. unbind may run only once: it nulls the target's fields, removes the listeners
 * and drops its own references.
 */
package com.example.qinguanjia.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View passwordshowView;
  private View passwordshowNewView;
  private View submitLoginView;
  private View passwordshowNewTwoView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing, so
    // a layout change without the view fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.passwordshow, "field 'passwordshow' and method 'onClick'");
    target.passwordshow = Utils.castView(view, R.id.passwordshow, "field 'passwordshow'", ImageView.class);
    passwordshowView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap is forwarded to
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text fields get no listener, so each is found and cast in a single call.
    target.wqPass = Utils.findRequiredViewAsType(source, R.id.wq_pass, "field 'wqPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.passwordshow_new, "field 'passwordshowNew' and method 'onClick'");
    target.passwordshowNew = Utils.castView(view, R.id.passwordshow_new, "field 'passwordshowNew'", ImageView.class);
    passwordshowNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wqPassNew = Utils.findRequiredViewAsType(source, R.id.wq_pass_new, "field 'wqPassNew'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submitLogin, "field 'submitLogin' and method 'onClick'");
    target.submitLogin = Utils.castView(view, R.id.submitLogin, "field 'submitLogin'", Button.class);
    submitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordshow_new_two, "field 'passwordshowNewTwo' and method 'onClick'");
    target.passwordshowNewTwo = Utils.castView(view, R.id.passwordshow_new_two, "field 'passwordshowNewTwo'", ImageView.class);
    passwordshowNewTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wqPassNewTwo = Utils.findRequiredViewAsType(source, R.id.wq_pass_new_two, "field 'wqPassNewTwo'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordshow = null;
    target.wqPass = null;
    target.passwordshowNew = null;
    target.wqPassNew = null;
    target.submitLogin = null;
    target.passwordshowNewTwo = null;
    target.wqPassNewTwo = null;

    // Removing each listener stops the views from holding the activity through the anonymous
    // listener classes.
    passwordshowView.setOnClickListener(null);
    passwordshowView = null;
    passwordshowNewView.setOnClickListener(null);
    passwordshowNewView = null;
    submitLoginView.setOnClickListener(null);
    submitLoginView = null;
    passwordshowNewTwoView.setOnClickListener(null);
    passwordshowNewTwoView = null;
  }
}
