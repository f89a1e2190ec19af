/*
 * Binds the views of DeliverGoodsActivity's layout to its fields with ButterKnife and routes four
 * clickable views to the activity's onViewClicked. The constructor looks up every view under a
 * root view, casts it to the field's type, and keeps the four clickable views in this object so
 * unbind can later detach their listeners. unbind may run only once: it nulls the target's view
 * fields and clears the listeners, and a second call throws. The activity holds its views only
 * between construction and unbind.
 */
package com.example.qinguanjia.merchantorder.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.widget.MyListView;

public class DeliverGoodsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private DeliverGoodsActivity target;

  /**
   * These four clickable views are kept only so unbind can remove their listeners; sumbitOnclick
   * is also exposed on the activity as a field, the other three are not.
   */
  private View sumbitOnclickView;

  private View exceptionNameOnclickView;

  private View saoMiaoOnclickView;

  private View allOnclickView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's window can be
   * found; the content view must already be set, or the required lookups fail.
   */
  public DeliverGoodsActivity_ViewBinding(DeliverGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliverGoodsActivity_ViewBinding(final DeliverGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent under source, and the typed lookup also fails if the view is not of the given class,
    // so a layout change that drops or retypes any of these views breaks construction.
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.stateImg, "field 'stateImg'", ImageView.class);
    target.stateHint = Utils.findRequiredViewAsType(source, R.id.stateHint, "field 'stateHint'", TextView.class);
    target.stateExplain = Utils.findRequiredViewAsType(source, R.id.stateExplain, "field 'stateExplain'", TextView.class);
    target.consignee = Utils.findRequiredViewAsType(source, R.id.consignee, "field 'consignee'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.commodityList = Utils.findRequiredViewAsType(source, R.id.commodityList, "field 'commodityList'", MyListView.class);
    target.leaveMessage = Utils.findRequiredViewAsType(source, R.id.leaveMessage, "field 'leaveMessage'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.totalGoodsNum = Utils.findRequiredViewAsType(source, R.id.total_goods_num, "field 'totalGoodsNum'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.UnderTheOneTime = Utils.findRequiredViewAsType(source, R.id.UnderTheOneTime, "field 'UnderTheOneTime'", TextView.class);
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.orderDetail, "field 'orderDetail'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.remarksMsg = Utils.findRequiredViewAsType(source, R.id.remarks_msg, "field 'remarksMsg'", TextView.class);
    target.fightGroupsNo = Utils.findRequiredViewAsType(source, R.id.fight_groups_no, "field 'fightGroupsNo'", TextView.class);
    target.fightGroupsLin = Utils.findRequiredViewAsType(source, R.id.fight_groups_lin, "field 'fightGroupsLin'", LinearLayout.class);
    target.exceptionName = Utils.findRequiredViewAsType(source, R.id.exceptionName, "field 'exceptionName'", TextView.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.editNumber, "field 'editNumber'", EditText.class);
    target.isAllSelect = Utils.findRequiredViewAsType(source, R.id.isAllSelect, "field 'isAllSelect'", ImageView.class);
    target.payChannelTextLin = Utils.findRequiredViewAsType(source, R.id.pay_channel_text_Lin, "field 'payChannelTextLin'", LinearLayout.class);
    target.pay_channel_text = Utils.findRequiredViewAsType(source, R.id.pay_channel_text, "field 'pay_channel_text'", TextView.class);
    target.paymentTime = Utils.findRequiredViewAsType(source, R.id.paymentTime, "field 'paymentTime'", TextView.class);
    target.paymentTimeLin = Utils.findRequiredViewAsType(source, R.id.paymentTime_Lin, "field 'paymentTimeLin'", LinearLayout.class);
    target.faHuotTime = Utils.findRequiredViewAsType(source, R.id.faHuotTime, "field 'faHuotTime'", TextView.class);
    target.faHuotTimeLin = Utils.findRequiredViewAsType(source, R.id.faHuotTime_Lin, "field 'faHuotTimeLin'", LinearLayout.class);
    target.leaveMessageLin = Utils.findRequiredViewAsType(source, R.id.leaveMessageLin, "field 'leaveMessageLin'", LinearLayout.class);
    // sumbitOnclick is both a field and a click target: the view is found once, cast for the
    // field, kept in sumbitOnclickView, then given its listener.
    view = Utils.findRequiredView(source, R.id.sumbitOnclick, "field 'sumbitOnclick' and method 'onViewClicked'");
    target.sumbitOnclick = Utils.castView(view, R.id.sumbitOnclick, "field 'sumbitOnclick'", TextView.class);
    sumbitOnclickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call; the anonymous
    // listener captures target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining three views feed the same onViewClicked, which has to tell them apart by the
    // passed view's id; they have no field on the activity.
    view = Utils.findRequiredView(source, R.id.exceptionNameOnclick, "method 'onViewClicked'");
    exceptionNameOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoMiaoOnclick, "method 'onViewClicked'");
    saoMiaoOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_onclick, "method 'onViewClicked'");
    allOnclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second unbind
    // fail fast with the exception instead of touching cleared state.
    DeliverGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the view tree be released even while the activity object is
    // still referenced.
    target.stateImg = null;
    target.stateHint = null;
    target.stateExplain = null;
    target.consignee = null;
    target.address = null;
    target.commodityList = null;
    target.leaveMessage = null;
    target.money = null;
    target.totalGoodsNum = null;
    target.orderNo = null;
    target.UnderTheOneTime = null;
    target.orderDetail = null;
    target.refreshView = null;
    target.remarksMsg = null;
    target.fightGroupsNo = null;
    target.fightGroupsLin = null;
    target.exceptionName = null;
    target.editNumber = null;
    target.isAllSelect = null;
    target.payChannelTextLin = null;
    target.pay_channel_text = null;
    target.paymentTime = null;
    target.paymentTimeLin = null;
    target.faHuotTime = null;
    target.faHuotTimeLin = null;
    target.leaveMessageLin = null;
    target.sumbitOnclick = null;

    // Clearing each listener drops the anonymous listeners that hold target; these views are not
    // null-checked, so this relies on the constructor having finished.
    sumbitOnclickView.setOnClickListener(null);
    sumbitOnclickView = null;
    exceptionNameOnclickView.setOnClickListener(null);
    exceptionNameOnclickView = null;
    saoMiaoOnclickView.setOnClickListener(null);
    saoMiaoOnclickView = null;
    allOnclickView.setOnClickListener(null);
    allOnclickView = null;
  }
}
