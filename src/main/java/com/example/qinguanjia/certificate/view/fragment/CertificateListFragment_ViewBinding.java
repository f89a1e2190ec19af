/*
 * Connects a CertificateListFragment to views inside a given root View and later disconnects them.
 * The constructor looks up five views by resource id with Utils.findRequiredViewAsType and stores
 * them in the fragment's fields. That call fails, naming the quoted field, if a view is missing or
 * has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.example.qinguanjia.certificate.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.pulltorefresh.listview_refresh.ListView_refresh_load;

public class CertificateListFragment_ViewBinding implements Unbinder {
  private CertificateListFragment target;

  public CertificateListFragment_ViewBinding(CertificateListFragment target, View source) {
    this.target = target;

    target.countryLvcountry = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView_refresh_load.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CertificateListFragment target = this.target;
    // A null target means unbind already ran. The reference is cleared before the fields, so a
    // second call stops here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryLvcountry = null;
    target.time = null;
    target.totalMoney = null;
    target.right = null;
    target.titleLayout = null;
  }
}
