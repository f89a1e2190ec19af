/*
 * Binds UnionpayTypeSelectActivity's two check-mark ImageViews and attaches debouncing click
 * listeners to its two tappable rows, each forwarding to target.onClick. The one-argument
 * constructor looks the views up in the window's decor view. unbind nulls the image fields and
 * removes both listeners, and it must be called at most once.
 */
package com.example.qinguanjia.user.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qinguanjia.R;

public class UnionpayTypeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind call throws IllegalStateException.
   */
  private UnionpayTypeSelectActivity target;

  /**
   * Held so unbind can detach the listener from the first row.
   */
  private View viewUnOnclickJi;

  private View viewUnOnclickShou;

  public UnionpayTypeSelectActivity_ViewBinding(UnionpayTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnionpayTypeSelectActivity_ViewBinding(final UnionpayTypeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an ImageView, and the quoted description
    // appears in that error.
    target.unJi = Utils.findRequiredViewAsType(source, R.id.un_ji, "field 'unJi'", ImageView.class);
    target.unShou = Utils.findRequiredViewAsType(source, R.id.un_shou, "field 'unShou'", ImageView.class);
    // The clickable row ids differ from the image ids, so a tap anywhere on a row selects it.
    view = Utils.findRequiredView(source, R.id.un_Onclick_ji, "method 'onClick'");
    viewUnOnclickJi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.un_Onclick_shou, "method 'onClick'");
    viewUnOnclickShou = view;
    // Both rows share one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy to a local first so the field can be cleared before the views are released.
    UnionpayTypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unJi = null;
    target.unShou = null;

    viewUnOnclickJi.setOnClickListener(null);
    viewUnOnclickJi = null;
    viewUnOnclickShou.setOnClickListener(null);
    viewUnOnclickShou = null;
  }
}
