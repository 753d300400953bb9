/*
 * Connects VipActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id and casts it to the field's type. For the back arrow, the reward icon and
 * the next button it also installs a debounced listener that forwards to onViewClicked. unbind
 * reverses this by clearing the fields and the listeners. ButterKnife.bind in onCreate creates
 * this binding after setContentView, which has to run first.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the target's
   * fields have been nulled.
   */
  private View 
  imgBackView;
  private View 
  imgIconView;
  private View 
  btnNextView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the root for every lookup, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws IllegalStateException when the id is missing, and the description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'imgIcon' and method 'onViewClicked'");
    target.imgIcon = Utils.castView(view, R.id.img_icon, "field 'imgIcon'", ClickImageView.class);
    imgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    
    // Views without click handlers are looked up and cast in a single step.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    
    
    target.textVip = Utils.findRequiredViewAsType(source, R.id.text_vip, "field 'textVip'", CustomFontTextView.class);
    
    
    target.textDescribe = Utils.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
    
    
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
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
    VipActivity target = this.target;
    // A second unbind fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    
    target.imgBack = null;
    target.imgIcon = null;
    target.textName = null;
    target.textVip = null;
    target.textDescribe = null;
    target.btnNext = null;
    
    
    
    // Removing the listeners drops their references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    
    imgIconView.setOnClickListener(null);
    imgIconView = null;
    
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    
  }
}
