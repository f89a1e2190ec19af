/*
 * Connects CertificateDetailsActivity's view fields to the views in its layout and wires one click
 * handler, then undoes all of it on request. The constructor must run after the activity's layout
 * is in place, because it looks up every view by id and stores each into a field of the target
 * activity. unbind() reverses the work: it nulls every field, detaches the click listener and
 * marks itself as cleared, so it can succeed only once. The activity reads its views through these
 * fields between the two calls.
 */
package com.example.qinguanjia.certificate.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listener.PullToRefreshLayout;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;
import com.facebook.drawee.view.SimpleDraweeView;

public class CertificateDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; set to null by unbind(), which is how a second
     * unbind() call is detected.
     */
    private CertificateDetailsActivity target;

    /**
     * Kept only so that unbind() can remove the click listener from this view later.
     */
    private View lookOrderOnclickView;

    public CertificateDetailsActivity_ViewBinding(CertificateDetailsActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's window; the content view must already be set, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public CertificateDetailsActivity_ViewBinding(final CertificateDetailsActivity target, View source) {
        this.target = target;

        // Each lookup searches the source tree for the id and casts the result to the given class;
        // a missing view or a wrong type raises an exception whose message includes the quoted
        // field description.
        target.heading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'heading'", SimpleDraweeView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.storeLin = Utils.findRequiredView(source, R.id.storeLin, "field 'storeLin'");
        target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
        target.employeeName = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employeeName'", TextView.class);
        target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
        target.moneyKa = Utils.findRequiredViewAsType(source, R.id.money_ka, "field 'moneyKa'", TextView.class);
        target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", TextView.class);
        target.useType = Utils.findRequiredViewAsType(source, R.id.use_type, "field 'useType'", TextView.class);
        target.itmKaleft = Utils.findRequiredViewAsType(source, R.id.itm_kaleft, "field 'itmKaleft'", RelativeLayout.class);
        target.nameKa = Utils.findRequiredViewAsType(source, R.id.name_ka, "field 'nameKa'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.cardCode = Utils.findRequiredViewAsType(source, R.id.cardCode, "field 'cardCode'", TextView.class);
        target.itmKarigjt = Utils.findRequiredViewAsType(source, R.id.itm_karigjt, "field 'itmKarigjt'", RelativeLayout.class);
        target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", CustomeWave.class);
        target.itmKa = Utils.findRequiredViewAsType(source, R.id.itm_ka, "field 'itmKa'", RelativeLayout.class);
        target.offerdescription = Utils.findRequiredViewAsType(source, R.id.offerdescription, "field 'offerdescription'", TextView.class);
        target.availablePeriod = Utils.findRequiredViewAsType(source, R.id.availablePeriod, "field 'availablePeriod'", TextView.class);
        target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditions'", TextView.class);
        target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
        target.totalMoneyLin = Utils.findRequiredViewAsType(source, R.id.total_moneyLin, "field 'totalMoneyLin'", LinearLayout.class);
        target.undiscountMoney = Utils.findRequiredViewAsType(source, R.id.undiscount_money, "field 'undiscountMoney'", TextView.class);
        target.undiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.undiscount_moneyLin, "field 'undiscountMoneyLin'", LinearLayout.class);
        target.memberDiscountMoney = Utils.findRequiredViewAsType(source, R.id.member_discount_money, "field 'memberDiscountMoney'", TextView.class);
        target.memberDiscountMoneyLin = Utils.findRequiredViewAsType(source, R.id.member_discount_moneyLin, "field 'memberDiscountMoneyLin'", LinearLayout.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.showOrder = Utils.findRequiredViewAsType(source, R.id.showOrder, "field 'showOrder'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.lookOrderOnclick, "field 'lookOrderOnclick' and method 'onViewClicked'");
        target.lookOrderOnclick = Utils.castView(view, R.id.lookOrderOnclick, "field 'lookOrderOnclick'", LinearLayout.class);
        // Holding the uncast view lets unbind() clear its listener even after the activity's own
        // field has been nulled.
        lookOrderOnclickView = view;
        // Clicks are forwarded to the activity's onViewClicked(); the debouncing listener drops
        // extra clicks that arrive in quick succession, so a double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CertificateDetailsActivity target = this.target;
        // A second unbind() fails here because the first call already cleared this.target;
        // clearing it before the fields keeps the state consistent if later steps are reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views it no longer displays.
        target.heading = null;
        target.phone = null;
        target.name = null;
        target.userInfo = null;
        target.storeLin = null;
        target.storeName = null;
        target.employeeName = null;
        target.createTime = null;
        target.moneyKa = null;
        target.typeView = null;
        target.useType = null;
        target.itmKaleft = null;
        target.nameKa = null;
        target.time = null;
        target.cardCode = null;
        target.itmKarigjt = null;
        target.wave = null;
        target.itmKa = null;
        target.offerdescription = null;
        target.availablePeriod = null;
        target.termsAndConditions = null;
        target.totalMoney = null;
        target.totalMoneyLin = null;
        target.undiscountMoney = null;
        target.undiscountMoneyLin = null;
        target.memberDiscountMoney = null;
        target.memberDiscountMoneyLin = null;
        target.refreshView = null;
        target.showOrder = null;
        target.lookOrderOnclick = null;

        // The anonymous listener captures the activity, so removing it breaks the link from the
        // view back to the activity.
        lookOrderOnclickView.setOnClickListener(null);
        lookOrderOnclickView = null;
    }
}
