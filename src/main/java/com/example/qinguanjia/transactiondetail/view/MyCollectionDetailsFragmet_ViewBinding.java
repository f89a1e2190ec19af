/*
 * Connects MyCollectionDetailsFragmet's five TextView fields to views found under source and sends
 * each view's clicks to target.onClick. Each view is also kept in a field of its own, so unbind
 * can remove its listener after the fragment's fields have been set to null. The constructor must
 * finish before the fragment touches those fields, and unbind may run only once.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class MyCollectionDetailsFragmet_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private MyCollectionDetailsFragmet target;

  /**
   * In declaration order these five fields hold the receivables, certificate, storedValue,
   * filtrate_onclick and kouBeiVoucher views, kept only so unbind can detach their listeners.
   */
  private View view2131231304;

  private View view2131230852;

  private View view2131231448;

  private View view2131230993;

  private View view2131231078;

  public MyCollectionDetailsFragmet_ViewBinding(final MyCollectionDetailsFragmet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, using the quoted text in its
    // message; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.receivables, "field 'receivables' and method 'onClick'");
    target.receivables = Utils.castView(view, R.id.receivables, "field 'receivables'", TextView.class);
    view2131231304 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not switch tabs or start Filtrate_Activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate, "field 'certificate' and method 'onClick'");
    target.certificate = Utils.castView(view, R.id.certificate, "field 'certificate'", TextView.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storedValue, "field 'storedValue' and method 'onClick'");
    target.storedValue = Utils.castView(view, R.id.storedValue, "field 'storedValue'", TextView.class);
    view2131231448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_onclick, "field 'filtrate_onclick' and method 'onClick'");
    target.filtrate_onclick = Utils.castView(view, R.id.filtrate_onclick, "field 'filtrate_onclick'", TextView.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kouBeiVoucher, "field 'kouBeiVoucher' and method 'onClick'");
    target.kouBeiVoucher = Utils.castView(view, R.id.kouBeiVoucher, "field 'kouBeiVoucher'", TextView.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionDetailsFragmet target = this.target;
    // A second unbind throws here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receivables = null;
    target.certificate = null;
    target.storedValue = null;
    target.filtrate_onclick = null;
    target.kouBeiVoucher = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131231448.setOnClickListener(null);
    view2131231448 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
  }
}
