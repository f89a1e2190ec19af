/*
 * Connects a CertificateActivity to the views of its layout and later releases them. The
 * constructor looks up each view under source by id and stores it in the matching field of target.
 * For four clickable views it also keeps its own reference and installs a debouncing click
 * listener that forwards to target.onViewClicked. unbind reverses this: it clears every field the
 * constructor set, detaches those four listeners and drops the references. Because unbind nulls
 * target first, it can run only once per instance, and it expects the constructor to have
 * completed so all four view references are set.
 */
package com.example.qinguanjia.certificate.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it becomes null in unbind, which is how a second unbind call
   * is detected.
   */
  private CertificateActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view and remove its
   * listener after the activity's fields have been cleared.
   */
  private View directWriteOffOnclickView;

  private View toPayOnclickView;

  private View tvKouBeiQuanLessNumberOnclickView;

  private View tvKouBeiQuanPlusNumberOnclickView;

  /**
   * Uses the decor view of the activity's window as the search root, so each id is looked up
   * across the whole window content rather than one subtree.
   */
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: findRequiredView and findRequiredViewAsType throw when the id
   * is missing or the type does not match, and the quoted description is the text that error
   * reports, so a layout change fails at bind time instead of leaving a null field.
   */
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    // Reused temporary for the four clickable views, which are fetched untyped first so the same
    // View object can be both cast into the field and given a listener.
    View view;
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.cardCode, "field 'cardCode'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.itmKarigjt = Utils.findRequiredViewAsType(source, R.id.itm_karigjt, "field 'itmKarigjt'", RelativeLayout.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", CustomeWave.class);
    target.moneyKa = Utils.findRequiredViewAsType(source, R.id.money_ka, "field 'moneyKa'", TextView.class);
    target.tvKouBeiQuanTotal = Utils.findRequiredViewAsType(source, R.id.tvKouBeiQuanTotal, "field 'tvKouBeiQuanTotal'", TextView.class);
    target.useType = Utils.findRequiredViewAsType(source, R.id.use_type, "field 'useType'", TextView.class);
    target.nameKa = Utils.findRequiredViewAsType(source, R.id.name_ka, "field 'nameKa'", TextView.class);
    target.offerdescription = Utils.findRequiredViewAsType(source, R.id.offerdescription, "field 'offerdescription'", TextView.class);
    target.availablePeriod = Utils.findRequiredViewAsType(source, R.id.availablePeriod, "field 'availablePeriod'", TextView.class);
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditions'", TextView.class);
    target.member_discount_money = Utils.findRequiredViewAsType(source, R.id.member_discount_money, "field 'member_discount_money'", TextView.class);
    // The description names both the field and onViewClicked because this one lookup serves the
    // field assignment and the click binding.
    view = Utils.findRequiredView(source, R.id.directWriteOffOnclick, "field 'directWriteOffOnclick' and method 'onViewClicked'");
    target.directWriteOffOnclick = Utils.castView(view, R.id.directWriteOffOnclick, "field 'directWriteOffOnclick'", TextView.class);
    directWriteOffOnclickView = view;
    // The debouncing listener ignores a click that arrives right after an earlier one, so a quick
    // double tap reaches onViewClicked once; all four buttons call the same handler and pass the
    // clicked view so it can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the write-off button; note the id and field start with an upper-case letter
    // and are used as they stand.
    view = Utils.findRequiredView(source, R.id.ToPayOnclick, "field 'ToPayOnclick' and method 'onViewClicked'");
    target.ToPayOnclick = Utils.castView(view, R.id.ToPayOnclick, "field 'ToPayOnclick'", TextView.class);
    toPayOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itmKa = Utils.findRequiredViewAsType(source, R.id.itm_ka, "field 'itmKa'", RelativeLayout.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodityPrice, "field 'commodityPrice'", EditText.class);
    target.couponsPrice = Utils.findRequiredViewAsType(source, R.id.couponsPrice, "field 'couponsPrice'", EditText.class);
    target.noVoucherUse = Utils.findRequiredViewAsType(source, R.id.noVoucherUse, "field 'noVoucherUse'", LinearLayout.class);
    target.exchangeCommodityPrice = Utils.findRequiredViewAsType(source, R.id.exchangeCommodityPrice, "field 'exchangeCommodityPrice'", EditText.class);
    target.voucherUse = Utils.findRequiredViewAsType(source, R.id.voucherUse, "field 'voucherUse'", LinearLayout.class);
    target.itmKaleft = Utils.findRequiredViewAsType(source, R.id.itm_kaleft, "field 'itmKaleft'", RelativeLayout.class);
    target.memberDiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.member_discount_moneyLin, "field 'memberDiscountMoneyLin'", LinearLayout.class);
    // Decrease button of the quantity row; bound like the other clickable views and sharing the
    // same handler.
    view = Utils.findRequiredView(source, R.id.tvKouBeiQuanLessNumberOnclick, "field 'tvKouBeiQuanLessNumberOnclick' and method 'onViewClicked'");
    target.tvKouBeiQuanLessNumberOnclick = Utils.castView(view, R.id.tvKouBeiQuanLessNumberOnclick, "field 'tvKouBeiQuanLessNumberOnclick'", TextView.class);
    tvKouBeiQuanLessNumberOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKouBeiQuanNumber = Utils.findRequiredViewAsType(source, R.id.tvKouBeiQuanNumber, "field 'tvKouBeiQuanNumber'", TextView.class);
    // Increase button of the quantity row, paired with the decrease button above and the number
    // text between them.
    view = Utils.findRequiredView(source, R.id.tvKouBeiQuanPlusNumberOnclick, "field 'tvKouBeiQuanPlusNumberOnclick' and method 'onViewClicked'");
    target.tvKouBeiQuanPlusNumberOnclick = Utils.castView(view, R.id.tvKouBeiQuanPlusNumberOnclick, "field 'tvKouBeiQuanPlusNumberOnclick'", TextView.class);
    tvKouBeiQuanPlusNumberOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlKouBeiQuanNumber = Utils.findRequiredViewAsType(source, R.id.rlKouBeiQuanNumber, "field 'rlKouBeiQuanNumber'", RelativeLayout.class);
    target.llOfferdescription = Utils.findRequiredViewAsType(source, R.id.llOfferdescription, "field 'llOfferdescription'", LinearLayout.class);
    target.llAvailablePeriod = Utils.findRequiredViewAsType(source, R.id.llAvailablePeriod, "field 'llAvailablePeriod'", LinearLayout.class);
    target.llTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.llTermsAndConditions, "field 'llTermsAndConditions'", LinearLayout.class);
    target.llShuoMing = Utils.findRequiredViewAsType(source, R.id.llShuoMing, "field 'llShuoMing'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call sees null and throws
    // instead of silently doing nothing.
    CertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, in the same order, so the activity holds no view
    // references after unbinding.
    target.type = null;
    target.cardCode = null;
    target.time = null;
    target.itmKarigjt = null;
    target.wave = null;
    target.moneyKa = null;
    target.tvKouBeiQuanTotal = null;
    target.useType = null;
    target.nameKa = null;
    target.offerdescription = null;
    target.availablePeriod = null;
    target.termsAndConditions = null;
    target.member_discount_money = null;
    target.directWriteOffOnclick = null;
    target.ToPayOnclick = null;
    target.itmKa = null;
    target.commodityPrice = null;
    target.couponsPrice = null;
    target.noVoucherUse = null;
    target.exchangeCommodityPrice = null;
    target.voucherUse = null;
    target.itmKaleft = null;
    target.memberDiscountMoneyLin = null;
    target.tvKouBeiQuanLessNumberOnclick = null;
    target.tvKouBeiQuanNumber = null;
    target.tvKouBeiQuanPlusNumberOnclick = null;
    target.rlKouBeiQuanNumber = null;
    target.llOfferdescription = null;
    target.llAvailablePeriod = null;
    target.llTermsAndConditions = null;
    target.llShuoMing = null;

    // Listeners are removed because each anonymous listener captures target; leaving one attached
    // would keep the activity reachable from its view.
    directWriteOffOnclickView.setOnClickListener(null);
    directWriteOffOnclickView = null;
    toPayOnclickView.setOnClickListener(null);
    toPayOnclickView = null;
    tvKouBeiQuanLessNumberOnclickView.setOnClickListener(null);
    tvKouBeiQuanLessNumberOnclickView = null;
    tvKouBeiQuanPlusNumberOnclickView.setOnClickListener(null);
    tvKouBeiQuanPlusNumberOnclickView = null;
  }
}
