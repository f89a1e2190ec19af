/*
 * Connects ScreeningResults_Activity to its layout: the constructor finds the list view and title
 * layout in the given root, which is the window's decor view by default, stores the list in the
 * activity's field and routes title clicks to onClick through a debouncing listener. unbind clears
 * those references and the listener.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;

public class ScreeningResults_Activity_ViewBinding implements Unbinder {
  private ScreeningResults_Activity target;

  private View titleLayoutView;

  public ScreeningResults_Activity_ViewBinding(ScreeningResults_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreeningResults_Activity_ViewBinding(final ScreeningResults_Activity target, View source) {
    this.target = target;

    View view;
    target.countryLvcountry = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView_refresh_load.class);
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScreeningResults_Activity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLvcountry = null;

    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
  }
}
