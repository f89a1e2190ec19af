/*
 * Binds the log field of WelcomeActivity to the view with id log, searched from the activity's
 * decor view by default, and clears it again on unbind.
 */
package com.example.qinguanjia.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;
        target.log = Utils.findRequiredViewAsType(source, R.id.log, "field 'log'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // target is set to null below, so a second unbind() throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.log = null;
    }
}
