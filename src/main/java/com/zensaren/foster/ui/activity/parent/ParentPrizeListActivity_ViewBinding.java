/*
 * Connects ParentPrizeListActivity to its layout by finding the back button, the title and the
 * list. Clicks on the back button and the title are routed to onViewClicked. unbind reverses this,
 * clearing the fields and removing both click listeners.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ParentPrizeListActivity_ViewBinding implements Unbinder {
  private ParentPrizeListActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners later.
   */
  private View view2131230884;

  private View view2131231471;

  @UiThread
  public ParentPrizeListActivity_ViewBinding(ParentPrizeListActivity target) {
    // With no root given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentPrizeListActivity_ViewBinding(final ParentPrizeListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on another one, then calls
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title, "field 'textTitle' and method 'onViewClicked'");
    target.textTitle = Utils.castView(view, R.id.text_title, "field 'textTitle'", TextView.class);
    view2131231471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentPrizeListActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.recyclerView = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
  }
}
