/*
 * Wires KouBeiSechListActivity to its layout. It looks up the list and the search field by id and
 * stores them in the activity's fields. It routes clicks on the back text and search-list views to
 * the activity's onClick, keeping both views so that unbind can detach them.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;

public class KouBeiSechListActivity_ViewBinding implements Unbinder {
  private KouBeiSechListActivity target;

  private View view7f080059;

  private View view7f080291;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public KouBeiSechListActivity_ViewBinding(KouBeiSechListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KouBeiSechListActivity_ViewBinding(final KouBeiSechListActivity target, View source) {
    this.target = target;

    View view;
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", ListView_refresh_load.class);
    target.eachText = Utils.findRequiredViewAsType(source, R.id.eachText, "field 'eachText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.backtext, "method 'onClick'");
    view7f080059 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one that was already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seachlist, "method 'onClick'");
    view7f080291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KouBeiSechListActivity target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailList = null;
    target.eachText = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f080291.setOnClickListener(null);
    view7f080291 = null;
  }
}
