/*
 * Binds FeedbackActivity's views. The back arrow and the OK button are looked up, cast and given
 * debounced listeners that pass the clicked view to onViewClicked, which switches on its id. The
 * text field, the checkbox and the phone label are looked up and cast. unbind nulls the fields and
 * removes both listeners, and a second call throws IllegalStateException.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View 
  imgBackView;
  private View 
  btnOkView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The decor view is the root for every lookup, so the layout must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;
    
    View view;
    // A missing id throws an exception whose message names the field and the method.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // A tap that arrives before the previous click has been handled is dropped, so a quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    
    // The view must be castable to AppCompatEditText, or binding throws.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    
    
    target.cbTel = Utils.findRequiredViewAsType(source, R.id.cb_tel, "field 'cbTel'", CheckBox.class);
    
    
    target.textTel = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'textTel'", TextView.class);
    
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    
    target.imgBack = null;
    target.btnOk = null;
    target.edName = null;
    target.cbTel = null;
    target.textTel = null;
    
    
    
    // Listeners are removed so the views no longer hold the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    
  }
}
