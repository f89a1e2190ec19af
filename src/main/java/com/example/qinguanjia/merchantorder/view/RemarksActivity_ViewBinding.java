/*
 * Connects RemarksActivity to its layout with ButterKnife. It looks up the edit box, the counter
 * and the submit view by id and stores them in the activity's fields. It also routes submit clicks
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class RemarksActivity_ViewBinding implements Unbinder {
  private RemarksActivity target;

  private View sumbitOnclickView;

  public RemarksActivity_ViewBinding(RemarksActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RemarksActivity_ViewBinding(final RemarksActivity target, View source) {
    this.target = target;

    View view;
    target.remaksTe = Utils.findRequiredViewAsType(source, R.id.remaks_te, "field 'remaksTe'", EditText.class);
    target.numberTol = Utils.findRequiredViewAsType(source, R.id.number_tol, "field 'numberTol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sumbitOnclick, "field 'sumbitOnclick' and method 'onViewClicked'");
    target.sumbitOnclick = Utils.castView(view, R.id.sumbitOnclick, "field 'sumbitOnclick'", TextView.class);
    sumbitOnclickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // start several submits at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemarksActivity target = this.target;
    // Because target is cleared here, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remaksTe = null;
    target.numberTol = null;
    target.sumbitOnclick = null;

    // Removing the listener drops the view's reference back to the activity.
    sumbitOnclickView.setOnClickListener(null);
    sumbitOnclickView = null;
  }
}
