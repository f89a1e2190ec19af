/*
 * Binds MerchantOrderActivity's four view fields and routes the back, right-image and title views
 * to its onViewClicked using ButterKnife. Each click view is kept here so unbind can detach its
 * listener; unbind may run only once and throws on a second call.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class MerchantOrderActivity_ViewBinding implements Unbinder {
  private MerchantOrderActivity target;

  private View backOnclickView;

  private View myRightImgView;

  private View titleOnclickView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public MerchantOrderActivity_ViewBinding(MerchantOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantOrderActivity_ViewBinding(final MerchantOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field and stops construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.orderAllList = Utils.findRequiredViewAsType(source, R.id.orderAllList, "field 'orderAllList'", LinearLayout.class);
    target.orderSingleList = Utils.findRequiredViewAsType(source, R.id.orderSingleList, "field 'orderSingleList'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.backOnclick, "method 'onViewClicked'");
    backOnclickView = view;
    // All three listeners call the same onViewClicked, which switches on the view's id; the
    // debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_right_img, "method 'onViewClicked'");
    myRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleOnclick, "method 'onViewClicked'");
    titleOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is what makes a second unbind throw.
    this.target = null;

    target.title = null;
    target.arrow = null;
    target.orderAllList = null;
    target.orderSingleList = null;

    // Removing the listeners drops their captured reference to the activity.
    backOnclickView.setOnClickListener(null);
    backOnclickView = null;
    myRightImgView.setOnClickListener(null);
    myRightImgView = null;
    titleOnclickView.setOnClickListener(null);
    titleOnclickView = null;
  }
}
