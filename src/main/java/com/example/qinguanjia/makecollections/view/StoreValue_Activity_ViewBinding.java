/*
 * Connects a StoreValue_Activity screen's widgets to the activity's fields and sends clicks on
 * five views to the activity's onClick(View); unbind undoes both. The constructor looks up each
 * view by id under the source view and casts it to the declared widget type, and it fails if a
 * required id is missing. The clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity's fields have been nulled. Bindings are meant to
 * be cleared once, and a second unbind call throws.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

public class StoreValue_Activity_ViewBinding implements Unbinder {
  /**
   * This is held until unbind runs; null means the bindings are already cleared, and unbind checks
   * for that.
   */
  private StoreValue_Activity target;

  /**
   * These five references are kept only so unbind can remove their click listeners; black1 and
   * saomiao have no field on the activity at all.
   */
  private View submitView;
  private View ordinaryView;
  private View intoMoneyView;
  private View black1View;
  private View saomiaoView;

  public StoreValue_Activity_ViewBinding(StoreValue_Activity target) {
    // The source defaults to the window's decor view, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public StoreValue_Activity_ViewBinding(final StoreValue_Activity target, View source) {
    this.target = target;

    View view;
    target.intoText = Utils.findRequiredViewAsType(source, R.id.into_text, "field 'intoText'", EditText.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top1, "field 'top'", RelativeLayout.class);
    // A single lookup serves both the typed field and the click listener, so both refer to the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // The debouncing listener filters rapid repeat clicks, so one quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick(View), so the activity must tell the sources
        // apart by v.getId().
        target.onClick(v);
      }
    });
    target.toalMoney = Utils.findRequiredViewAsType(source, R.id.toal_Money, "field 'toalMoney'", TextView.class);
    target.botttom = Utils.findRequiredViewAsType(source, R.id.botttom, "field 'botttom'", RelativeLayout.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.namePeo = Utils.findRequiredViewAsType(source, R.id.name_peo, "field 'namePeo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ordinary, "field 'ordinary' and method 'onClick'");
    target.ordinary = Utils.castView(view, R.id.ordinary, "field 'ordinary'", LinearLayout.class);
    ordinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.storeList = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.into_money, "field 'intoMoney' and method 'onClick'");
    target.intoMoney = Utils.castView(view, R.id.into_money, "field 'intoMoney'", EditText.class);
    intoMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // linshow is bound as a plain View with no cast, so any widget type in the layout is accepted.
    target.linshow = Utils.findRequiredView(source, R.id.linshow, "field 'linshow'");
    // black1 and saomiao are bound for click handling only, which is why the error description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.black1, "method 'onClick'");
    black1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saomiao, "method 'onClick'");
    saomiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreValue_Activity target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other steps, so a later call is rejected even if something
    // below throws.
    this.target = null;

    // After this the activity's bound fields are null, so activity code that runs after unbind
    // must not use them.
    target.intoText = null;
    target.top = null;
    target.submit = null;
    target.toalMoney = null;
    target.botttom = null;
    target.heading = null;
    target.name = null;
    target.phone = null;
    target.money = null;
    target.namePeo = null;
    target.ordinary = null;
    target.storeList = null;
    target.intoMoney = null;
    target.linshow = null;

    // Removing each listener drops the anonymous classes that hold a reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    ordinaryView.setOnClickListener(null);
    ordinaryView = null;
    intoMoneyView.setOnClickListener(null);
    intoMoneyView = null;
    black1View.setOnClickListener(null);
    black1View = null;
    saomiaoView.setOnClickListener(null);
    saomiaoView = null;
  }
}
