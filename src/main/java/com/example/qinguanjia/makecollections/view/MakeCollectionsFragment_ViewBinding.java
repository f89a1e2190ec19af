/*
 * Connects MakeCollectionsFragment to its layout through ButterKnife. The constructor looks up
 * nine views by id into the fragment's fields and routes clicks on del_ass and assocatorOnclick to
 * the fragment's onClick. unbind later clears the fields and detaches both listeners.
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

public class MakeCollectionsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target means the bindings were already cleared.
   */
  private MakeCollectionsFragment target;

  /**
   * Kept so unbind can remove the del_ass click listener; view7f080049 does the same for
   * assocatorOnclick.
   */
  private View view7f0800c7;

  private View view7f080049;

  public MakeCollectionsFragment_ViewBinding(final MakeCollectionsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup needs the id to exist under source with the given type; the string
    // names the field in the error raised when it does not.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.discountMoney = Utils.findRequiredViewAsType(source, R.id.discountMoney, "field 'discountMoney'", EditText.class);
    target.privilegeMonry = Utils.findRequiredViewAsType(source, R.id.privilegeMonry, "field 'privilegeMonry'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.discountList = Utils.findRequiredViewAsType(source, R.id.discount_list, "field 'discountList'", RecyclerView.class);
    target.showAssociator = Utils.findRequiredViewAsType(source, R.id.showAssociator, "field 'showAssociator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.del_ass, "method 'onClick'");
    view7f0800c7 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to the
    // fragment's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assocatorOnclick, "method 'onClick'");
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MakeCollectionsFragment target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners stops these views from holding the fragment through the click
    // callbacks.
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
  }
}
