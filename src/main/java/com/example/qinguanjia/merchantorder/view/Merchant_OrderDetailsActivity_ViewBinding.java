/*
 * Connects the order-details activity to its inflated layout. Each view is looked up by resource
 * id, cast to the declared type and stored in a field of the activity. Six clickable rows get
 * listeners that all forward to the activity's single onViewClicked(View) handler. Binding must
 * happen after the activity's content view exists, because every lookup is required and one
 * missing or mistyped view fails the whole bind. The binding keeps its own references to the
 * clickable views so that unbind() can detach their listeners. unbind() works only once: it nulls
 * every view field on the activity, clears the listeners, and throws if called again.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.pulltorefresh.view.ObservableScrollView;
import com.example.qinguanjia.lib.ui.widget.MyListView;

public class Merchant_OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is how a
   * second unbind is detected.
   */
  private Merchant_OrderDetailsActivity target;

  /**
   * Kept apart from the activity's own field so unbind() can still remove the listener after it
   * has nulled target.refuseOnclick. The other five *OnclickView fields below serve the same
   * purpose.
   */
  private View refuseOnclickView;

  private View receivingOnclickView;

  private View shipmentsOnclickView;

  private View editshipmentsOnclickView;

  private View phoneOnclickView;

  private View remarksOnclickView;

  /**
   * Binds against the window's decor view, so every id in the content layout can be searched.
   * Calling this before the content view is set would make the required lookups fail.
   */
  public Merchant_OrderDetailsActivity_ViewBinding(Merchant_OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Merchant_OrderDetailsActivity_ViewBinding(final Merchant_OrderDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It holds the raw lookup result so the same object can be
    // cast into the activity field, saved for unbind and given a listener.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is absent from the layout or the view is of another class. The layout and the activity
    // fields must therefore change together.
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.stateImg, "field 'stateImg'", ImageView.class);
    target.stateHint = Utils.findRequiredViewAsType(source, R.id.stateHint, "field 'stateHint'", TextView.class);
    target.stateExplain = Utils.findRequiredViewAsType(source, R.id.stateExplain, "field 'stateExplain'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The result is cast to MyListView, so the layout element must be that class or a subclass,
    // not a plain ListView.
    target.commodityList = Utils.findRequiredViewAsType(source, R.id.commodityList, "field 'commodityList'", MyListView.class);
    target.deliveryWay = Utils.findRequiredViewAsType(source, R.id.deliveryWay, "field 'deliveryWay'", TextView.class);
    target.deliveryWayLin = Utils.findRequiredViewAsType(source, R.id.deliveryWayLin, "field 'deliveryWayLin'", LinearLayout.class);
    target.deliveryTime = Utils.findRequiredViewAsType(source, R.id.deliveryTime, "field 'deliveryTime'", TextView.class);
    target.deliveryTimeLin = Utils.findRequiredViewAsType(source, R.id.deliveryTimeLin, "field 'deliveryTimeLin'", LinearLayout.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leaveMessage, "field 'leaveMessage'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // Field names do not always match ids: total_goods_num feeds totalGoodsNum. Renaming either
    // side means editing both the id and the quoted text here.
    target.totalGoodsNum = Utils.findRequiredViewAsType(source, R.id.total_goods_num, "field 'totalGoodsNum'", TextView.class);
    target.freightMoney = Utils.findRequiredViewAsType(source, R.id.freightMoney, "field 'freightMoney'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.UnderTheOneTime = Utils.findRequiredViewAsType(source, R.id.UnderTheOneTime, "field 'UnderTheOneTime'", TextView.class);
    // Clickable rows take two steps. findRequiredView fetches the View, then castView checks that
    // it is a LinearLayout, so the same object can also receive the listener.
    view = Utils.findRequiredView(source, R.id.refuseOnclick, "field 'refuseOnclick' and method 'onViewClicked'");
    target.refuseOnclick = Utils.castView(view, R.id.refuseOnclick, "field 'refuseOnclick'", LinearLayout.class);
    refuseOnclickView = view;
    // DebouncingOnClickListener drops further taps until a posted re-enable runs on the main
    // thread, so a quick double tap fires onViewClicked once. The pause covers every debounced
    // view, not just this row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so the activity's one handler can branch on its id; all six
        // listeners call the same method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.receivingOnclick, "field 'receivingOnclick' and method 'onViewClicked'");
    target.receivingOnclick = Utils.castView(view, R.id.receivingOnclick, "field 'receivingOnclick'", LinearLayout.class);
    receivingOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipmentsOnclick, "field 'shipmentsOnclick' and method 'onViewClicked'");
    target.shipmentsOnclick = Utils.castView(view, R.id.shipmentsOnclick, "field 'shipmentsOnclick'", LinearLayout.class);
    shipmentsOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editshipmentsOnclick, "field 'editshipmentsOnclick' and method 'onViewClicked'");
    target.editshipmentsOnclick = Utils.castView(view, R.id.editshipmentsOnclick, "field 'editshipmentsOnclick'", LinearLayout.class);
    editshipmentsOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // OnclickLin and orderDetail are bound for display only, with no listener attached.
    target.OnclickLin = Utils.findRequiredViewAsType(source, R.id.OnclickLin, "field 'OnclickLin'", LinearLayout.class);
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.orderDetail, "field 'orderDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.phoneOnclick, "field 'phoneOnclick' and method 'onViewClicked'");
    target.phoneOnclick = Utils.castView(view, R.id.phoneOnclick, "field 'phoneOnclick'", LinearLayout.class);
    phoneOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pull-to-refresh container and the scroll view, progress bar, icons, status text and
    // load-more view below are bound as plain fields. This binding attaches no listeners to them.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.remarksMsg = Utils.findRequiredViewAsType(source, R.id.remarks_msg, "field 'remarksMsg'", TextView.class);
    target.buyName = Utils.findRequiredViewAsType(source, R.id.buy_name, "field 'buyName'", TextView.class);
    target.commodityMoney = Utils.findRequiredViewAsType(source, R.id.commodityMoney, "field 'commodityMoney'", TextView.class);
    target.commodityMoneyLin = Utils.findRequiredViewAsType(source, R.id.commodityMoneyLin, "field 'commodityMoneyLin'", LinearLayout.class);
    target.freightMoneyLin = Utils.findRequiredViewAsType(source, R.id.freightMoneyLin, "field 'freightMoneyLin'", LinearLayout.class);
    target.srcolist = Utils.findRequiredViewAsType(source, R.id.srcolist, "field 'srcolist'", ObservableScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pullupIcon = Utils.findRequiredViewAsType(source, R.id.pullup_icon, "field 'pullupIcon'", ImageView.class);
    target.loadImgView = Utils.findRequiredViewAsType(source, R.id.loadImgView, "field 'loadImgView'", ImageView.class);
    target.loadstateTv = Utils.findRequiredViewAsType(source, R.id.loadstate_tv, "field 'loadstateTv'", TextView.class);
    target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);
    // This is the sixth and last clickable row. It is bound after the loading views but is wired
    // like the other five.
    view = Utils.findRequiredView(source, R.id.remarksOnclick, "field 'remarksOnclick' and method 'onViewClicked'");
    target.remarksOnclick = Utils.castView(view, R.id.remarksOnclick, "field 'remarksOnclick'", LinearLayout.class);
    remarksOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, each amount or info TextView is followed by its *Lin LinearLayout. This
    // binding only stores them and sets no visibility.
    target.fightGroupsNo = Utils.findRequiredViewAsType(source, R.id.fight_groups_no, "field 'fightGroupsNo'", TextView.class);
    target.fightGroupsLin = Utils.findRequiredViewAsType(source, R.id.fight_groups_lin, "field 'fightGroupsLin'", LinearLayout.class);
    target.chuXiaoHuoDongMoney = Utils.findRequiredViewAsType(source, R.id.chuXiaoHuoDongMoney, "field 'chuXiaoHuoDongMoney'", TextView.class);
    target.chuXiaoHuoDongMoneyLin = Utils.findRequiredViewAsType(source, R.id.chuXiaoHuoDongMoneyLin, "field 'chuXiaoHuoDongMoneyLin'", LinearLayout.class);
    target.discountMoney = Utils.findRequiredViewAsType(source, R.id.discountMoney, "field 'discountMoney'", TextView.class);
    target.discountMoneyLin = Utils.findRequiredViewAsType(source, R.id.discountMoneyLin, "field 'discountMoneyLin'", LinearLayout.class);
    target.huiYuanMoney = Utils.findRequiredViewAsType(source, R.id.huiYuanMoney, "field 'huiYuanMoney'", TextView.class);
    target.huiYuanMoneyLin = Utils.findRequiredViewAsType(source, R.id.huiYuanMoneyLin, "field 'huiYuanMoneyLin'", LinearLayout.class);
    target.xianShiMoney = Utils.findRequiredViewAsType(source, R.id.xianShiMoney, "field 'xianShiMoney'", TextView.class);
    target.xianShiMoneyLin = Utils.findRequiredViewAsType(source, R.id.xianShiMoneyLin, "field 'xianShiMoneyLin'", LinearLayout.class);
    target.payChannelTextLin = Utils.findRequiredViewAsType(source, R.id.pay_channel_text_Lin, "field 'payChannelTextLin'", LinearLayout.class);
    target.pay_channel_text = Utils.findRequiredViewAsType(source, R.id.pay_channel_text, "field 'pay_channel_text'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.paymentTime, "field 'paymentTime'", TextView.class);
    // The ids paymentTime_Lin and faHuotTime_Lin differ from the field names paymentTimeLin and
    // faHuotTimeLin. Keep both in mind when editing the layout.
    target.paymentTimeLin = Utils.findRequiredViewAsType(source, R.id.paymentTime_Lin, "field 'paymentTimeLin'", LinearLayout.class);
    target.faHuotTime = Utils.findRequiredViewAsType(source, R.id.faHuotTime, "field 'faHuotTime'", TextView.class);
    target.faHuotTimeLin = Utils.findRequiredViewAsType(source, R.id.faHuotTime_Lin, "field 'faHuotTimeLin'", LinearLayout.class);
    target.leaveMessageLin = Utils.findRequiredViewAsType(source, R.id.leaveMessageLin, "field 'leaveMessageLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the remaining lines can still
    // reach the activity.
    Merchant_OrderDetailsActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view field, so the single-use check holds even if a later line fails.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view hierarchy. Activity
    // code that touches these fields after unbind will get null.
    target.stateImg = null;
    target.stateHint = null;
    target.stateExplain = null;
    target.consignee = null;
    target.address = null;
    target.commodityList = null;
    target.deliveryWay = null;
    target.deliveryWayLin = null;
    target.deliveryTime = null;
    target.deliveryTimeLin = null;
    target.leaveMessage = null;
    target.money = null;
    target.totalGoodsNum = null;
    target.freightMoney = null;
    target.payMoney = null;
    target.orderNo = null;
    target.UnderTheOneTime = null;
    target.refuseOnclick = null;
    target.receivingOnclick = null;
    target.shipmentsOnclick = null;
    target.editshipmentsOnclick = null;
    target.OnclickLin = null;
    target.orderDetail = null;
    target.phoneOnclick = null;
    target.refreshView = null;
    target.remarksMsg = null;
    target.buyName = null;
    target.commodityMoney = null;
    target.commodityMoneyLin = null;
    target.freightMoneyLin = null;
    target.srcolist = null;
    target.progressBar = null;
    target.pullupIcon = null;
    target.loadImgView = null;
    target.loadstateTv = null;
    target.loadmoreView = null;
    target.remarksOnclick = null;
    target.fightGroupsNo = null;
    target.fightGroupsLin = null;
    target.chuXiaoHuoDongMoney = null;
    target.chuXiaoHuoDongMoneyLin = null;
    target.discountMoney = null;
    target.discountMoneyLin = null;
    target.huiYuanMoney = null;
    target.huiYuanMoneyLin = null;
    target.xianShiMoney = null;
    target.xianShiMoneyLin = null;
    target.payChannelTextLin = null;
    target.pay_channel_text = null;
    target.paymentTime = null;
    target.paymentTimeLin = null;
    target.faHuotTime = null;
    target.faHuotTimeLin = null;
    target.leaveMessageLin = null;

    // Listeners are removed through the binding's own saved views, because the activity fields
    // above are already null. Removing them also drops the anonymous listeners' hold on the
    // activity.
    refuseOnclickView.setOnClickListener(null);
    refuseOnclickView = null;
    receivingOnclickView.setOnClickListener(null);
    receivingOnclickView = null;
    shipmentsOnclickView.setOnClickListener(null);
    shipmentsOnclickView = null;
    editshipmentsOnclickView.setOnClickListener(null);
    editshipmentsOnclickView = null;
    phoneOnclickView.setOnClickListener(null);
    phoneOnclickView = null;
    remarksOnclickView.setOnClickListener(null);
    remarksOnclickView = null;
  }
}
