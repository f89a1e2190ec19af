/*
 * Connects RestaurantActivity to its layout using ButterKnife: it looks up each required view,
 * stores it in the activity's field and routes clicks on the four buttons to onViewClicked. It
 * also keeps its own reference to each clicked view so that unbind can remove the listeners and
 * clear the activity's fields.
 */
package com.example.qinguanjia.restaurant.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class RestaurantActivity_ViewBinding implements Unbinder {
  private RestaurantActivity target;

  private View view7f080057;

  private View view7f080301;

  private View view7f0801e1;

  private View view7f080290;

  public RestaurantActivity_ViewBinding(RestaurantActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantActivity_ViewBinding(final RestaurantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.back_onclick, "field 'backOnclick' and method 'onViewClicked'");
    target.backOnclick = Utils.castView(view, R.id.back_onclick, "field 'backOnclick'", ImageView.class);
    view7f080057 = view;
    // DebouncingOnClickListener drops extra clicks that come in right after one is handled, so a
    // double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.takeOutFoodOnclick, "field 'takeOutFoodOnclick' and method 'onViewClicked'");
    target.takeOutFoodOnclick = Utils.castView(view, R.id.takeOutFoodOnclick, "field 'takeOutFoodOnclick'", TextView.class);
    view7f080301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderOnclick, "field 'orderOnclick' and method 'onViewClicked'");
    target.orderOnclick = Utils.castView(view, R.id.orderOnclick, "field 'orderOnclick'", TextView.class);
    view7f0801e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seacher_onclick, "field 'seacherOnclick' and method 'onViewClicked'");
    target.seacherOnclick = Utils.castView(view, R.id.seacher_onclick, "field 'seacherOnclick'", ImageView.class);
    view7f080290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container is only looked up and cast; it gets no click listener.
    target.fragmentRestaurantList = Utils.findRequiredViewAsType(source, R.id.fragmentRestaurantList, "field 'fragmentRestaurantList'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RestaurantActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backOnclick = null;
    target.takeOutFoodOnclick = null;
    target.orderOnclick = null;
    target.seacherOnclick = null;
    target.fragmentRestaurantList = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f080301.setOnClickListener(null);
    view7f080301 = null;
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f080290.setOnClickListener(null);
    view7f080290 = null;
  }
}
