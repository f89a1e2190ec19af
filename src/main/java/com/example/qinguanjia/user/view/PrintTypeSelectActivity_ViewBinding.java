/*
 * Connects PrintTypeSelectActivity to its layout, using the same ids as the size screen. The
 * constructor assigns the three check ImageViews to the activity's fields and attaches a click
 * listener to each of the three rows, all calling onViewClicked. unbind reverses this once,
 * clearing the fields, the listeners and its own references.
 */
package com.example.qinguanjia.user.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class PrintTypeSelectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the binding is already gone.
     */
    private PrintTypeSelectActivity target;

    private View view7f08036a;
    private View view7f080383;
    private View view7f0802ac;

    /**
     * Uses the window's decor view as the search root, so this must run after the activity's
     * content view is set.
     */
    public PrintTypeSelectActivity_ViewBinding(PrintTypeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrintTypeSelectActivity_ViewBinding(final PrintTypeSelectActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed id throws at this point, so the activity's three fields are
        // never left null after a successful bind.
        target.twoJi = Utils.findRequiredViewAsType(source, R.id.two_ji, "field 'twoJi'", ImageView.class);
        target.userShou = Utils.findRequiredViewAsType(source, R.id.user_shou, "field 'userShou'", ImageView.class);
        target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.two_Onclick_ji, "method 'onViewClicked'");
        view7f08036a = view;
        // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked sees them, so
        // a quick double tap saves the code only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_Onclick_shou, "method 'onViewClicked'");
        view7f080383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_Onclick_shou, "method 'onViewClicked'");
        view7f0802ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrintTypeSelectActivity target = this.target;
        // Guards against a second unbind, whose field clears and listener removals would act on
        // references already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twoJi = null;
        target.userShou = null;
        target.service = null;

        // Detaching the listeners stops clicks from reaching the activity after unbind. The views
        // are then dropped.
        view7f08036a.setOnClickListener(null);
        view7f08036a = null;
        view7f080383.setOnClickListener(null);
        view7f080383 = null;
        view7f0802ac.setOnClickListener(null);
        view7f0802ac = null;
    }
}
