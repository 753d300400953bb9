/*
 * Fills PaySuccessActivity's four annotated view fields from a root view and sends clicks on the
 * back and OK icons to its onViewClicked. The constructor must run on the UI thread after the
 * layout is set. unbind clears the fields, detaches both listeners and refuses a second call, so
 * any use of the views after unbind sees null.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

// 支付成功Activity
public class PaySuccessActivity_ViewBinding implements Unbinder {

  /**
   * The bound activity; unbind sets it to null, and that null marks the binding as already
   * released.
   */
  private PaySuccessActivity target;

  private View imgBackView;

  private View imgOkView;

  /**
   * Searches from the window decor view, so the content view must be set before this runs.
   */
  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing img_back or img_ok id throws at bind time and names the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    imgBackView = view;
    // Forwards the clicked view to onViewClicked, which tells the two icons apart by id; the
    // debouncing base class ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
    target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
    imgOkView = view;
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
    PaySuccessActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.textContent = null;
    target.imgOk = null;

    // The listeners are removed before the view references are dropped, so the icons no longer
    // call the released activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgOkView.setOnClickListener(null);
    imgOkView = null;
  }
}
