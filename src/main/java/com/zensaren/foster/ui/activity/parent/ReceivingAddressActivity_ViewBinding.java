/*
 * Connects ReceivingAddressActivity to its layout. The back button, province field and OK button
 * get click listeners that call onViewClicked, while the name, phone and address inputs are only
 * looked up and assigned. unbind clears all six fields and detaches the three listeners.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ReceivingAddressActivity_ViewBinding implements Unbinder {
  private ReceivingAddressActivity target;

  /**
   * Each of these three fields keeps a clickable view only so unbind can remove its listener.
   */
  private View view2131230884;

  private View view2131230820;

  private View view2131230773;

  @UiThread
  public ReceivingAddressActivity_ViewBinding(ReceivingAddressActivity target) {
    // Without an explicit root, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingAddressActivity_ViewBinding(final ReceivingAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing; castView then
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These inputs take no clicks, so they are bound by type without a stored view.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ed_city, "field 'edCity' and method 'onViewClicked'");
    target.edCity = Utils.castView(view, R.id.ed_city, "field 'edCity'", TextView.class);
    view2131230820 = view;
    // The province field is a TextView bound to clicks, which is how tapping it reaches the picker
    // code in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPlace = Utils.findRequiredViewAsType(source, R.id.ed_place, "field 'edPlace'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingAddressActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.edName = null;
    target.edTel = null;
    target.edCity = null;
    target.edPlace = null;
    target.btnOk = null;

    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
