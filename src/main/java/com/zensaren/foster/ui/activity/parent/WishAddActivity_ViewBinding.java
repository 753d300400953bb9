/*
 * Connects the back image and the OK button of WishAddActivity to its onViewClicked, and assigns
 * no view fields. unbind detaches both listeners and can run only once.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class WishAddActivity_ViewBinding implements Unbinder {
  private WishAddActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View imgBackView;

  private View btnOkView;

  @UiThread
  public WishAddActivity_ViewBinding(WishAddActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishAddActivity_ViewBinding(final WishAddActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, since no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    // Debounced like the back image, so a quick double tap on OK sends queryWishAdd once.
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
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their captured reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
