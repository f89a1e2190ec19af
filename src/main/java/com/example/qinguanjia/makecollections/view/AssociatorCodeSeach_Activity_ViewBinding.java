/*
 * Binds the activity's views to its fields and sends clicks on three of them to its onClick;
 * unbind undoes both. The two-argument constructor does the work, and the one-argument form uses
 * the window's decor view as the source. The clickable views are kept in their own fields so
 * unbind can detach their listeners after the activity's fields are cleared.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class AssociatorCodeSeach_Activity_ViewBinding implements Unbinder {
  private AssociatorCodeSeach_Activity target;

  private View blackClickView;
  private View saomiaoClickView;
  private View activityClickView;

  public AssociatorCodeSeach_Activity_ViewBinding(AssociatorCodeSeach_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssociatorCodeSeach_Activity_ViewBinding(final AssociatorCodeSeach_Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.black, "field 'black' and method 'onClick'");
    target.black = Utils.castView(view, R.id.black, "field 'black'", ImageView.class);
    blackClickView = view;
    // DebouncingOnClickListener suppresses clicks fired in quick succession, so a fast double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saomiao, "field 'saomiao' and method 'onClick'");
    target.saomiao = Utils.castView(view, R.id.saomiao, "field 'saomiao'", ImageView.class);
    saomiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // intoText has no click handler, so only its field is set and no view is kept for unbinding.
    target.intoText = Utils.findRequiredViewAsType(source, R.id.into_text, "field 'intoText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_associator_code_seach_, "field 'activityAssociatorCodeSeach' and method 'onClick'");
    target.activityAssociatorCodeSeach = Utils.castView(view, R.id.activity_associator_code_seach_, "field 'activityAssociatorCodeSeach'", LinearLayout.class);
    activityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AssociatorCodeSeach_Activity target = this.target;
    // A second unbind fails at once instead of running on cleared state; target is nulled before
    // anything else so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black = null;
    target.saomiao = null;
    target.intoText = null;
    target.activityAssociatorCodeSeach = null;

    blackClickView.setOnClickListener(null);
    blackClickView = null;
    saomiaoClickView.setOnClickListener(null);
    saomiaoClickView = null;
    activityClickView.setOnClickListener(null);
    activityClickView = null;
  }
}
