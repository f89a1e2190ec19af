/*
 * Connects PrintSettingActivity's annotated fields to views in its layout and routes clicks on its
 * five clickable rows to onViewClicked. The constructor finds each view by id and assigns it to
 * the activity. It keeps its own references to the clickable views so unbind can detach their
 * listeners. unbind then clears every field and listener, and it may be called only once.
 */
package com.example.qinguanjia.user.view.print;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the target activity and each clickable row; all are nulled by unbind.
 */
public class PrintSettingActivity_ViewBinding implements Unbinder {

    private PrintSettingActivity target;
    private View payPrintNumberOncickView;
    private View printSizeView;
    private View takeawayPrintNumberOncickView;
    private View orderPrintNumberOncickView;
    private View bluetoothOncickView;


    public PrintSettingActivity_ViewBinding(PrintSettingActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }


    public PrintSettingActivity_ViewBinding(final PrintSettingActivity target, final View view) {
        this.target = target;

        // The required lookups fail with an exception naming the field when an id is missing from
        // the layout or has the wrong type, rather than leaving a null field.
        target.payPrint = Utils.findRequiredViewAsType(view, R.id.payPrint, "field 'payPrint'", SwitchButton.class);
        target.payPrintText = Utils.findRequiredViewAsType(view, R.id.payPrintText, "field 'payPrintText'", TextView.class);
        // Clickable rows are looked up once as plain Views, kept in fields for unbind, and then
        // cast for the activity's typed field.
        payPrintNumberOncickView = Utils.findRequiredView(view, R.id.payPrintNumberOncick, "field 'payPrintNumberOncick' and method 'onViewClicked'");
        target.payPrintNumberOncick = Utils.castView(payPrintNumberOncickView, R.id.payPrintNumberOncick, "field 'payPrintNumberOncick'", RelativeLayout.class);
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, then forwards to the activity's single onViewClicked, which switches on the
        // view id.
        payPrintNumberOncickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.takeawayPrint = Utils.findRequiredViewAsType(view, R.id.takeawayPrint, "field 'takeawayPrint'", SwitchButton.class);
        printSizeView = Utils.findRequiredView(view, R.id.printSize, "field 'printSize' and method 'onViewClicked'");
        target.printSize = Utils.castView(printSizeView, R.id.printSize, "field 'printSize'", RelativeLayout.class);
        printSizeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.takeawayPrintText = Utils.findRequiredViewAsType(view, R.id.takeawayPrintText, "field 'takeawayPrintText'", TextView.class);
        // A plain View with no type check or click handler.
        target.view = Utils.findRequiredView(view, R.id.view, "field 'view'");
        takeawayPrintNumberOncickView = Utils.findRequiredView(view, R.id.takeawayPrintNumberOncick, "field 'takeawayPrintNumberOncick' and method 'onViewClicked'");
        target.takeawayPrintNumberOncick = Utils.castView(takeawayPrintNumberOncickView, R.id.takeawayPrintNumberOncick, "field 'takeawayPrintNumberOncick'", RelativeLayout.class);
        takeawayPrintNumberOncickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.orderPrint = Utils.findRequiredViewAsType(view, R.id.orderPrint, "field 'orderPrint'", SwitchButton.class);
        target.orderPrintText = Utils.findRequiredViewAsType(view, R.id.orderPrintText, "field 'orderPrintText'", TextView.class);
        orderPrintNumberOncickView = Utils.findRequiredView(view, R.id.orderPrintNumberOncick, "field 'orderPrintNumberOncick' and method 'onViewClicked'");
        target.orderPrintNumberOncick = Utils.castView(orderPrintNumberOncickView, R.id.orderPrintNumberOncick, "field 'orderPrintNumberOncick'", RelativeLayout.class);
        orderPrintNumberOncickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.PrintText = Utils.findRequiredViewAsType(view, R.id.Print_text, "field 'PrintText'", TextView.class);
        target.printSizeText = Utils.findRequiredViewAsType(view, R.id.printSizeText, "field 'printSizeText'", TextView.class);
        bluetoothOncickView = Utils.findRequiredView(view, R.id.bluetoothOncick, "field 'bluetoothOncick' and method 'onViewClicked'");
        target.bluetoothOncick = Utils.castView(bluetoothOncickView, R.id.bluetoothOncick, "field 'bluetoothOncick'", RelativeLayout.class);
        bluetoothOncickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        PrintSettingActivity target = this.target;
        // A second call finds target already null and throws, so unbind must run exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields releases its view references. Any later use of them in
        // the activity would hit null.
        target.payPrint = null;
        target.payPrintText = null;
        target.payPrintNumberOncick = null;
        target.takeawayPrint = null;
        target.printSize = null;
        target.takeawayPrintText = null;
        target.view = null;
        target.takeawayPrintNumberOncick = null;
        target.orderPrint = null;
        target.orderPrintText = null;
        target.orderPrintNumberOncick = null;
        target.PrintText = null;
        target.printSizeText = null;
        target.bluetoothOncick = null;

        // Listeners are removed before the references are dropped, so the rows no longer call into
        // the activity.
        payPrintNumberOncickView.setOnClickListener(null);
        payPrintNumberOncickView = null;
        printSizeView.setOnClickListener(null);
        printSizeView = null;
        takeawayPrintNumberOncickView.setOnClickListener(null);
        takeawayPrintNumberOncickView = null;
        orderPrintNumberOncickView.setOnClickListener(null);
        orderPrintNumberOncickView = null;
        bluetoothOncickView.setOnClickListener(null);
        bluetoothOncickView = null;
    }
}
