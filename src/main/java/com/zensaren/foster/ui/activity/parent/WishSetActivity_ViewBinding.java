/*
 * Connects WishSetActivity's annotated fields to the views of its layout and routes taps on eight
 * views to onViewClicked. Each lookup throws if the id is missing or the view has another type.
 * The clickable views are kept in their own fields so that unbind can detach their listeners.
 * unbind then nulls every field and may be called only once.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class WishSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private WishSetActivity target;

  /**
   * Views that carry click listeners, kept so that unbind can remove those listeners.
   */
  private View imgBackView;

  private View layoutTag01View;

  private View layoutTag02View;

  private View btn01View;

  private View btn02View;

  private View btn03View;

  private View btn04View;

  private View btn05View;

  @UiThread
  public WishSetActivity_ViewBinding(WishSetActivity target) {
    // Without an explicit root, lookups start from the window's decor view, which holds the
    // content from setContentView, so the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WishSetActivity_ViewBinding(final WishSetActivity target, View source) {
    this.target = target;

    // view is reused for each lookup that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener forwards the tap to onViewClicked and ignores a second tap that
    // arrives in quick succession, so a rapid double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTag01 = Utils.findRequiredViewAsType(source, R.id.text_tag01, "field 'textTag01'", TextView.class);
    // line1 and line2 are bound as plain View, so no type check is made for them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.layout_tag01, "field 'layoutTag01' and method 'onViewClicked'");
    target.layoutTag01 = Utils.castView(view, R.id.layout_tag01, "field 'layoutTag01'", LinearLayout.class);
    layoutTag01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTag02 = Utils.findRequiredViewAsType(source, R.id.text_tag02, "field 'textTag02'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.layout_tag02, "field 'layoutTag02' and method 'onViewClicked'");
    target.layoutTag02 = Utils.castView(view, R.id.layout_tag02, "field 'layoutTag02'", LinearLayout.class);
    layoutTag02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.layoutWish = Utils.findRequiredView(source, R.id.layout_wish, "field 'layoutWish'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
    // The five buttons get a listener but no field; initView in the activity later sets its own
    // listeners on these views, which replaces these ones.
    view = Utils.findRequiredView(source, R.id.btn_01, "method 'onViewClicked'");
    btn01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_02, "method 'onViewClicked'");
    btn02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_03, "method 'onViewClicked'");
    btn03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_04, "method 'onViewClicked'");
    btn04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_05, "method 'onViewClicked'");
    btn05View = view;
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
    WishSetActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any code in the activity that reads them sees null.
    target.imgBack = null;
    target.textTag01 = null;
    target.line1 = null;
    target.layoutTag01 = null;
    target.textTag02 = null;
    target.line2 = null;
    target.layoutTag02 = null;
    target.layoutTag = null;
    target.layoutWish = null;
    target.recyclerView = null;
    target.constraintLayout = null;

    // Listeners are removed before the view references are dropped, so a later tap no longer
    // reaches the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutTag01View.setOnClickListener(null);
    layoutTag01View = null;
    layoutTag02View.setOnClickListener(null);
    layoutTag02View = null;
    btn01View.setOnClickListener(null);
    btn01View = null;
    btn02View.setOnClickListener(null);
    btn02View = null;
    btn03View.setOnClickListener(null);
    btn03View = null;
    btn04View.setOnClickListener(null);
    btn04View = null;
    btn05View.setOnClickListener(null);
    btn05View = null;
  }
}
