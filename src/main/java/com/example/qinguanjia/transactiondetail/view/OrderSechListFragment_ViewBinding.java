/*
 * Connects OrderSechListFragment to its inflated layout. The constructor looks up detailList and
 * eachText and stores them in the fragment's fields, then routes taps on backtext and seachlist to
 * the fragment's onClick through debouncing listeners. unbind reverses this by clearing the fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;
import com.example.qinguanjia.lib.ui.widget.ClearEditText;

public class OrderSechListFragment_ViewBinding implements Unbinder {
    private OrderSechListFragment target;

    private View view7f080059;
    private View view7f080291;

    public OrderSechListFragment_ViewBinding(final OrderSechListFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field description if the id is absent from the layout or the view
        // has a different type.
        target.detailList = Utils.findRequiredViewAsType(source, R.id.detailList, "field 'detailList'", ListView_refresh_load.class);
        target.eachText = Utils.findRequiredViewAsType(source, R.id.eachText, "field 'eachText'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.backtext, "method 'onClick'");
        view7f080059 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap does
        // not call hide twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.seachlist, "method 'onClick'");
        view7f080291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrderSechListFragment target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of dereferencing the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailList = null;
        target.eachText = null;

        // Removes the listeners so these views no longer call into the fragment after unbinding.
        view7f080059.setOnClickListener(null);
        view7f080059 = null;
        view7f080291.setOnClickListener(null);
        view7f080291 = null;
    }
}
