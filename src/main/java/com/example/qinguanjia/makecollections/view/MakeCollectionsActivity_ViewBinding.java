/*
 * Fills nine view fields of MakeCollectionsActivity from its layout and attaches click listeners
 * to two more views, del_ass and assocatorOnclick. Both listeners call the same onClick(View) and
 * pass the tapped view, so the activity must tell them apart by the view's id. The two clickable
 * views are kept only so unbind can detach their listeners after nulling the fields. unbind may
 * run once; a second call throws.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class MakeCollectionsActivity_ViewBinding implements Unbinder {
  private MakeCollectionsActivity target;

  private View view7f0800c7;

  private View view7f080049;

  public MakeCollectionsActivity_ViewBinding(MakeCollectionsActivity target) {
    // Lookups search the activity's decor view, which holds the layout only after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MakeCollectionsActivity_ViewBinding(final MakeCollectionsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout lacking any one of these ids makes the
    // constructor throw. It does not leave a field null.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.discountMoney = Utils.findRequiredViewAsType(source, R.id.discountMoney, "field 'discountMoney'", EditText.class);
    target.privilegeMonry = Utils.findRequiredViewAsType(source, R.id.privilegeMonry, "field 'privilegeMonry'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.discountList = Utils.findRequiredViewAsType(source, R.id.discount_list, "field 'discountList'", RecyclerView.class);
    target.showAssociator = Utils.findRequiredViewAsType(source, R.id.showAssociator, "field 'showAssociator'", LinearLayout.class);
    // del_ass has no matching field; it is looked up only to get a listener, as the description
    // string "method 'onClick'" shows.
    view = Utils.findRequiredView(source, R.id.del_ass, "method 'onClick'");
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which lets onClick(View) branch on its id.
        target.onClick(p0);
      }
    });
    // The local view is reused for the second clickable view, so the first one must be stored in
    // its field beforehand.
    view = Utils.findRequiredView(source, R.id.assocatorOnclick, "method 'onClick'");
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener shares the onClick handler; a change to onClick affects both buttons.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakeCollectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the null check above.
    this.target = null;

    target.money = null;
    target.discountMoney = null;
    target.privilegeMonry = null;
    target.totalMoney = null;
    target.heading = null;
    target.name = null;
    target.phone = null;
    target.discountList = null;
    target.showAssociator = null;

    // The listeners are removed so neither anonymous listener keeps the activity reachable after
    // unbind.
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
  }
}
