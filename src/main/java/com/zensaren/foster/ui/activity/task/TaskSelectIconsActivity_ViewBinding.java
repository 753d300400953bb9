/*
 * Binds TaskSelectIconsActivity's back image and recycler view from a view tree, and routes
 * back-image clicks to target.onViewClicked. unbind reverses all of it and may run only once.
 */
package com.zensaren.foster.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class TaskSelectIconsActivity_ViewBinding implements Unbinder {
  private TaskSelectIconsActivity target;

  private View view2131230835;

  @UiThread
  public TaskSelectIconsActivity_ViewBinding(TaskSelectIconsActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskSelectIconsActivity_ViewBinding(final TaskSelectIconsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The clickable view is kept so unbind can remove its listener.
    view2131230835 = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskSelectIconsActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recyclerView = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
  }
}
