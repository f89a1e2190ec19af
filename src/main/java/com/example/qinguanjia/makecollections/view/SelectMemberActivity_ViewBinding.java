/*
 * Connects SelectMemberActivity to its layout. It looks up the list and the two text views from a
 * root view, and routes clicks on the submit view to onClick through a debouncing listener. unbind
 * later clears all of these again.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class SelectMemberActivity_ViewBinding implements Unbinder {
  private SelectMemberActivity target;

  private View view2131231462;

  public SelectMemberActivity_ViewBinding(SelectMemberActivity target) {
    // With only the activity given, its window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
    this.target = target;

    View view;
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_List, "field 'memberList'", ListView.class);
    target.privilegeMonry = Utils.findRequiredViewAsType(source, R.id.privilegeMonry, "field 'privilegeMonry'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    // Kept so that unbind can remove the click listener.
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMemberActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberList = null;
    target.privilegeMonry = null;
    target.money = null;

    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
