/*
 * Connects StarListActivity's view fields to the views in its layout, and sends clicks on the back
 * image and on both tab layouts to onViewClicked. The constructor looks up every view inside the
 * given source, which is the window's decor view unless one is passed. It keeps the three clicked
 * views so that unbind can remove their listeners. unbind clears every bound field on the activity
 * and can run only once.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class StarListActivity_ViewBinding implements Unbinder {
  private StarListActivity target;

  /**
   * Kept only so that unbind can detach the click listener. The activity's own imgBack field is
   * cleared separately.
   */
  private View imgBackView;

  private View layoutTag01View;

  private View layoutTag02View;

  @UiThread
  public StarListActivity_ViewBinding(StarListActivity target) {
    // With no source given, lookups search the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarListActivity_ViewBinding(final StarListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error for a missing id
    // shows what depends on it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // Checks that the view found is an ImageView before storing it in the typed field.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous bound click has been
    // re-enabled on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
    target.textStarHistory = Utils.findRequiredViewAsType(source, R.id.text_star_history, "field 'textStarHistory'", TextView.class);
    target.textStarPay = Utils.findRequiredViewAsType(source, R.id.text_star_pay, "field 'textStarPay'", TextView.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    target.textTag01 = Utils.findRequiredViewAsType(source, R.id.text_tag01, "field 'textTag01'", TextView.class);
    target.textTag02 = Utils.findRequiredViewAsType(source, R.id.text_tag02, "field 'textTag02'", TextView.class);
    // line1 and line2 are plain View fields, so no type cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.layout_tag01, "field 'layoutTag01' and method 'onViewClicked'");
    target.layoutTag01 = Utils.castView(view, R.id.layout_tag01, "field 'layoutTag01'", LinearLayout.class);
    layoutTag01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tag02, "field 'layoutTag02' and method 'onViewClicked'");
    target.layoutTag02 = Utils.castView(view, R.id.layout_tag02, "field 'layoutTag02'", LinearLayout.class);
    layoutTag02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recycler_view01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recycler_view02, "field 'recyclerView02'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.imgBack = null;
    target.imgHead = null;
    target.textStar = null;
    target.textStarHistory = null;
    target.textStarPay = null;
    target.layoutUser = null;
    target.textTag01 = null;
    target.textTag02 = null;
    target.line1 = null;
    target.line2 = null;
    target.layoutTag01 = null;
    target.layoutTag02 = null;
    target.recyclerView01 = null;
    target.recyclerView02 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutTag01View.setOnClickListener(null);
    layoutTag01View = null;
    layoutTag02View.setOnClickListener(null);
    layoutTag02View = null;
  }
}
