/*
 * Connects a BarCodeActivity's view fields to the views in its layout and sends clicks on the scan
 * row to the activity's onClick(). The constructor fills the fields and keeps the clickable view,
 * so that unbind can later detach its listener and clear every field. Only one unbind is allowed:
 * a second call finds target already null and throws.
 */
package com.example.qinguanjia.makecollections.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class BarCodeActivity_ViewBinding implements Unbinder {
  private BarCodeActivity target;

  private View view7f080289;

  public BarCodeActivity_ViewBinding(BarCodeActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BarCodeActivity_ViewBinding(final BarCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // A single lookup serves both the field and the click handler; a required lookup throws if the
    // id is not in the layout.
    view = Utils.findRequiredView(source, R.id.scanQrCodeOnclick, "field 'scanQrCodeOnclick' and method 'onClick'");
    target.scanQrCodeOnclick = Utils.castView(view, R.id.scanQrCodeOnclick, "field 'scanQrCodeOnclick'", LinearLayout.class);
    view7f080289 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so one quick double
    // tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.certificateReminder = Utils.findRequiredViewAsType(source, R.id.certificateReminder, "field 'certificateReminder'", EditText.class);
  }

  @Override
  public void unbind() {
    BarCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails fast on the null
    // check.
    this.target = null;

    target.titleBack = null;
    target.title_text = null;
    target.scanQrCodeOnclick = null;
    target.certificateReminder = null;

    // Removing the listener drops the anonymous class's hold on the activity, which it captured as
    // target.
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
  }
}
