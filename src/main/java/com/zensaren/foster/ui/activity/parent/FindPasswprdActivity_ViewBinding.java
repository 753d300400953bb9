/*
 * Connects FindPasswprdActivity's annotated fields to its layout views and sends clicks on the
 * back image, send-code text and OK button to onViewClicked. The constructor looks up each view in
 * the source view and stores the three clickable ones. unbind later nulls the activity's fields,
 * removes those listeners and may run only once per binding.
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

public class FindPasswprdActivity_ViewBinding implements Unbinder {
  private FindPasswprdActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131230884;

  private View view2131231445;

  private View view2131230773;

  @UiThread
  public FindPasswprdActivity_ViewBinding(FindPasswprdActivity target) {
    // With no source given, the activity's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswprdActivity_ViewBinding(final FindPasswprdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, so a mismatched layout fails
    // at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The debouncing listener ignores further clicks that arrive before the previous one is
    // processed, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSMS = Utils.findRequiredViewAsType(source, R.id.ed_SMS, "field 'edSMS'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.text_send_SMS, "field 'textSendSMS' and method 'onViewClicked'");
    target.textSendSMS = Utils.castView(view, R.id.text_send_SMS, "field 'textSendSMS'", TextView.class);
    view2131231445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edNewPad = Utils.findRequiredViewAsType(source, R.id.ed_new_pad, "field 'edNewPad'", AppCompatEditText.class);
    target.edAgainPad = Utils.findRequiredViewAsType(source, R.id.ed_again_pad, "field 'edAgainPad'", AppCompatEditText.class);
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
    FindPasswprdActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.edSMS = null;
    target.textSendSMS = null;
    target.edNewPad = null;
    target.edAgainPad = null;
    target.btnOk = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231445.setOnClickListener(null);
    view2131231445 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
