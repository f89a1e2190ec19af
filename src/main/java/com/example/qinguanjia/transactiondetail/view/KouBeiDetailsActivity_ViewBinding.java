/*
 * Links KouBeiDetailsActivity's @BindView fields to views in its layout and clears them again,
 * acting as the ButterKnife Unbinder for that activity. A constructor looks up each of the 29 view
 * ids under a root view and assigns the result to the matching field on the target. unbind sets
 * the same 29 fields back to null and drops the target. Calls must come in order: one bind, then
 * at most one unbind, because a second unbind throws.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;

public class KouBeiDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind nulls it, which is how a repeated
   * unbind is detected.
   */
  private KouBeiDetailsActivity target;

  public KouBeiDetailsActivity_ViewBinding(KouBeiDetailsActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found;
    // the two-argument constructor does the actual binding.
    this(target, target.getWindow().getDecorView());
  }

  public KouBeiDetailsActivity_ViewBinding(KouBeiDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class, and the quoted field name appears in its message. So a layout that lacks any of
    // these ids stops binding instead of leaving a null field.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.employeeName = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employeeName'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.moneyKa = Utils.findRequiredViewAsType(source, R.id.money_ka, "field 'moneyKa'", TextView.class);
    target.itmKaleft = Utils.findRequiredViewAsType(source, R.id.itm_kaleft, "field 'itmKaleft'", RelativeLayout.class);
    target.nameKa = Utils.findRequiredViewAsType(source, R.id.name_ka, "field 'nameKa'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.cardCode, "field 'cardCode'", TextView.class);
    target.itmKarigjt = Utils.findRequiredViewAsType(source, R.id.itm_karigjt, "field 'itmKarigjt'", RelativeLayout.class);
    // wave is bound between itmKarigjt and itmKa; the order does not matter, because each lookup
    // and assignment is independent.
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", CustomeWave.class);
    target.itmKa = Utils.findRequiredViewAsType(source, R.id.itm_ka, "field 'itmKa'", RelativeLayout.class);
    target.originalPriceMoney = Utils.findRequiredViewAsType(source, R.id.originalPriceMoney, "field 'originalPriceMoney'", TextView.class);
    target.originalPriceMoneyLin = Utils.findRequiredViewAsType(source, R.id.originalPriceMoneyLin, "field 'originalPriceMoneyLin'", LinearLayout.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", TextView.class);
    target.currentPriceLin = Utils.findRequiredViewAsType(source, R.id.currentPriceLin, "field 'currentPriceLin'", LinearLayout.class);
    target.alipayMerchantOffer = Utils.findRequiredViewAsType(source, R.id.alipayMerchantOffer, "field 'alipayMerchantOffer'", TextView.class);
    target.alipayMerchantOfferLin = Utils.findRequiredViewAsType(source, R.id.alipayMerchantOfferLin, "field 'alipayMerchantOfferLin'", LinearLayout.class);
    target.userPayMoney = Utils.findRequiredViewAsType(source, R.id.userPayMoney, "field 'userPayMoney'", TextView.class);
    target.userPayMoneyLin = Utils.findRequiredViewAsType(source, R.id.userPayMoneyLin, "field 'userPayMoneyLin'", LinearLayout.class);
    target.alipayOffer = Utils.findRequiredViewAsType(source, R.id.alipayOffer, "field 'alipayOffer'", TextView.class);
    target.alipayOfferLin = Utils.findRequiredViewAsType(source, R.id.alipayOfferLin, "field 'alipayOfferLin'", LinearLayout.class);
    target.showOrder = Utils.findRequiredViewAsType(source, R.id.showOrder, "field 'showOrder'", LinearLayout.class);
    target.srcolist = Utils.findRequiredViewAsType(source, R.id.srcolist, "field 'srcolist'", ObservableScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadImgView = Utils.findRequiredViewAsType(source, R.id.loadImgView, "field 'loadImgView'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // refreshView must resolve to a PullToRefreshLayout, because the activity's init calls
    // setUpPull and setOnRefreshListener on it.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the assignments below still reach
    // the activity.
    KouBeiDetailsActivity target = this.target;
    // The first unbind nulls target, so any later call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads one of these fields, such as refreshView in a late
    // request callback, gets null.
    target.storeName = null;
    target.employeeName = null;
    target.createTime = null;
    target.moneyKa = null;
    target.itmKaleft = null;
    target.nameKa = null;
    target.time = null;
    target.cardCode = null;
    target.itmKarigjt = null;
    target.wave = null;
    target.itmKa = null;
    target.originalPriceMoney = null;
    target.originalPriceMoneyLin = null;
    target.currentPrice = null;
    target.currentPriceLin = null;
    target.alipayMerchantOffer = null;
    target.alipayMerchantOfferLin = null;
    target.userPayMoney = null;
    target.userPayMoneyLin = null;
    target.alipayOffer = null;
    target.alipayOfferLin = null;
    target.showOrder = null;
    target.srcolist = null;
    target.progressBar = null;
    target.pullupIcon = null;
    target.loadImgView = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.refreshView = null;
  }
}
