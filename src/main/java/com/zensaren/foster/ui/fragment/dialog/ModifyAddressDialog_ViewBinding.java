/*
 * Connects a ModifyAddressDialog to its inflated layout. The constructor finds each required view
 * by id, casts it to its field's type and stores it on the target. ed_city, img_ok and img_close
 * get debounced click listeners that forward to onViewClicked, and those three views are kept in
 * fields. unbind detaches the listeners and nulls every bound field and the target. A second call
 * to unbind throws IllegalStateException.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class ModifyAddressDialog_ViewBinding implements Unbinder {
  private ModifyAddressDialog target;

  /**
   * Holds the ed_city view so unbind can remove its listener.
   */
  private View view2131230820;

  /**
   * Holds the img_ok view so unbind can remove its listener.
   */
  private View view2131230966;

  /**
   * Holds the img_close view so unbind can remove its listener.
   */
  private View view2131230898;

  @UiThread
  public ModifyAddressDialog_ViewBinding(final ModifyAddressDialog target, View source) {
    this.target = target;

    View view;
    // The text inputs take no clicks, so they are only looked up and cast. A missing id throws
    // with the field named in the message.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.ed_tel, "field 'edTel'", AppCompatEditText.class);
    // ed_city is a clickable TextView, so a tap opens the picker instead of editing text.
    view = Utils.findRequiredView(source, R.id.ed_city, "field 'edCity' and method 'onViewClicked'");
    target.edCity = Utils.castView(view, R.id.ed_city, "field 'edCity'", TextView.class);
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPlace = Utils.findRequiredViewAsType(source, R.id.ed_place, "field 'edPlace'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
    target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
    view2131230966 = view;
    // Debouncing drops rapid repeat taps, which keeps a quick double tap on OK from sending the
    // update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ClickImageView.class);
    view2131230898 = view;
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
    ModifyAddressDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the clean-up makes any repeated call fail at the guard.
    this.target = null;

    target.edName = null;
    target.edTel = null;
    target.edCity = null;
    target.edPlace = null;
    target.imgOk = null;
    target.imgClose = null;

    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
