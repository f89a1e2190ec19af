/*
 * Binds the search activity's views by resource id, wires the cancel view's click to
 * onViewClicked, and releases them all in unbind. The one-argument constructor looks views up
 * under the window's decor view. unbind runs only once: it clears target and throws if called
 * again.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class MerchantOrderSerchActivity_ViewBinding implements Unbinder {
  private MerchantOrderSerchActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f080056;

  public MerchantOrderSerchActivity_ViewBinding(MerchantOrderSerchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantOrderSerchActivity_ViewBinding(final MerchantOrderSerchActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back_cancle, "field 'backCancle' and method 'onViewClicked'");
    target.backCancle = Utils.castView(view, R.id.back_cancle, "field 'backCancle'", TextView.class);
    view7f080056 = view;
    // Debounces rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.intoText = Utils.findRequiredViewAsType(source, R.id.into_text, "field 'intoText'", EditText.class);
    target.top1 = Utils.findRequiredViewAsType(source, R.id.top1, "field 'top1'", RelativeLayout.class);
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.searchHistoryList, "field 'searchHistoryList'", RecyclerView.class);
    target.searchHistoryLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLinearLayout, "field 'searchHistoryLinearLayout'", LinearLayout.class);
    target.orderListFrameLayout = Utils.findRequiredViewAsType(source, R.id.orderListFrameLayout, "field 'orderListFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MerchantOrderSerchActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backCancle = null;
    target.intoText = null;
    target.top1 = null;
    target.searchHistoryList = null;
    target.searchHistoryLinearLayout = null;
    target.orderListFrameLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f080056.setOnClickListener(null);
    view7f080056 = null;
  }
}
