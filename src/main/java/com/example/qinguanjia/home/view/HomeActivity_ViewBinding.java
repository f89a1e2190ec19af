/*
 * Connects HomeActivity's annotated fields and tab click handler to views under a root view, and
 * undoes that in unbind. The constructor looks up each id, casts it to the field's type and
 * assigns it. The four tab views also get a debouncing listener that forwards to target.onClick.
 * unbind nulls every field and detaches those listeners; calling it a second time throws.
 */
package com.example.qinguanjia.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.BadgeView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The tab views are kept only so unbind can remove their click listeners.
   */
  private View tab1ClickView;
  private View tab2ClickView;
  private View tab3ClickView;
  private View tab4ClickView;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail with an exception if the id is missing or the view has
    // another type, rather than leaving a null field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab1bade = Utils.findRequiredViewAsType(source, R.id.tab1bade, "field 'tab1bade'", BadgeView.class);
    target.tab2bade = Utils.findRequiredViewAsType(source, R.id.tab2bade, "field 'tab2bade'", BadgeView.class);
    target.tab3bade = Utils.findRequiredViewAsType(source, R.id.tab3bade, "field 'tab3bade'", BadgeView.class);
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onClick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", RelativeLayout.class);
    tab1ClickView = view;
    // The debouncing listener filters clicks arriving in quick succession before forwarding to the
    // shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onClick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", RelativeLayout.class);
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onClick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", RelativeLayout.class);
    tab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onClick'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", RelativeLayout.class);
    tab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.red_view = Utils.findRequiredView(source, R.id.red_view, "field 'red_view'");
    target.imgTab1 = Utils.findRequiredViewAsType(source, R.id.img_tab1, "field 'imgTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.imgTab2 = Utils.findRequiredViewAsType(source, R.id.img_tab2, "field 'imgTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.imgTab3 = Utils.findRequiredViewAsType(source, R.id.img_tab3, "field 'imgTab3'", ImageView.class);
    target.imgTab4 = Utils.findRequiredViewAsType(source, R.id.img_tab4, "field 'imgTab4'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab1bade = null;
    target.tab2bade = null;
    target.tab3bade = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.red_view = null;
    target.imgTab1 = null;
    target.tvTab1 = null;
    target.imgTab2 = null;
    target.tvTab2 = null;
    target.imgTab3 = null;
    target.imgTab4 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    tab3ClickView.setOnClickListener(null);
    tab3ClickView = null;
    tab4ClickView.setOnClickListener(null);
    tab4ClickView = null;
  }
}
