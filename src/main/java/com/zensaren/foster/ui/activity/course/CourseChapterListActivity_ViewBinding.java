/*
 * Finds the ten view fields of CourseChapterListActivity by id under a root view and assigns them,
 * and sends clicks on the back image, the share text and the pay layout to the activity's
 * onViewClicked. Every lookup is required, so the constructor must run after the activity's layout
 * is set. The clickable views are kept in their own fields so that unbind can remove their
 * listeners after it nulls the activity's fields, and a second unbind throws.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class CourseChapterListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private CourseChapterListActivity target;

  /**
   * These three views receive click listeners, and they are referenced here so the listeners can
   * be detached in unbind.
   */
  private View viewImgBack;
  private View viewTextShare;
  private View viewLayoutPay;

  @UiThread
  public CourseChapterListActivity_ViewBinding(CourseChapterListActivity target) {
    // Uses the window's decor view as the search root, so ids across the whole window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChapterListActivity_ViewBinding(final CourseChapterListActivity target, View source) {
    this.target = target;

    View view;
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
    // The description names both the field and the click method, so an error for a missing id
    // shows which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    viewImgBack = view;
    // Clicks repeated before the main loop re-enables the debouncing listener are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.textLearnNum = Utils.findRequiredViewAsType(source, R.id.text_learn_num, "field 'textLearnNum'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_share, "field 'textShare' and method 'onViewClicked'");
    target.textShare = Utils.castView(view, R.id.text_share, "field 'textShare'", TextView.class);
    viewTextShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    viewLayoutPay = view;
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
    CourseChapterListActivity target = this.target;
    // Fails before any field is changed if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBg = null;
    target.imgBack = null;
    target.layoutPoint = null;
    target.viewpager = null;
    target.imgBg = null;
    target.textLearnNum = null;
    target.textHint = null;
    target.textShare = null;
    target.textBalance = null;
    target.layoutPay = null;

    // Detaching the listeners releases the target that the anonymous listeners captured.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTextShare.setOnClickListener(null);
    viewTextShare = null;
    viewLayoutPay.setOnClickListener(null);
    viewLayoutPay = null;
  }
}
