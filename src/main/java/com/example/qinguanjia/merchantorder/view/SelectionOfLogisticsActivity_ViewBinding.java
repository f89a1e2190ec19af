/*
 * Binds the activity's ListView by id into its list field with ButterKnife and clears it again in
 * unbind. The one-argument constructor searches the window's decor view. A second unbind throws
 * IllegalStateException.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class SelectionOfLogisticsActivity_ViewBinding implements Unbinder {
  private SelectionOfLogisticsActivity target;

  public SelectionOfLogisticsActivity_ViewBinding(SelectionOfLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectionOfLogisticsActivity_ViewBinding(SelectionOfLogisticsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectionOfLogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
