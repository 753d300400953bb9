/*
 * Connects DiaryAddIconToolView to its inflated layout. The constructor finds each bound id under
 * source, stores it in the matching field of the target, and attaches click listeners that pass
 * taps on the background and the five tab labels to onViewClicked. unbind undoes this once: it
 * clears the target's fields, removes the six listeners and drops its own references, and a second
 * call throws IllegalStateException. Lookups use ButterKnife's findRequiredView, so an id missing
 * from the layout fails at bind time instead of leaving a null field.
 */
package com.zensaren.foster.ui.widget;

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

public class DiaryAddIconToolView_ViewBinding implements Unbinder {
  private DiaryAddIconToolView target;

  /**
   * These views are kept only so unbind can detach the listeners attached here.
   */
  private View bgClickView;
  private View textItem01ClickView;
  private View textItem02ClickView;
  private View textItem03ClickView;
  private View textItem04ClickView;
  private View textItem05ClickView;

  @UiThread
  public DiaryAddIconToolView_ViewBinding(DiaryAddIconToolView target) {
    // Searches the target itself, so ids are looked up among the widget's own inflated children.
    this(target, target);
  }

  @UiThread
  public DiaryAddIconToolView_ViewBinding(final DiaryAddIconToolView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    bgClickView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_item01, "field 'textItem01' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and fails with the field name in the
    // message if it is not.
    target.textItem01 = Utils.castView(view, R.id.text_item01, "field 'textItem01'", TextView.class);
    textItem01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_item02, "field 'textItem02' and method 'onViewClicked'");
    target.textItem02 = Utils.castView(view, R.id.text_item02, "field 'textItem02'", TextView.class);
    textItem02ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_item03, "field 'textItem03' and method 'onViewClicked'");
    target.textItem03 = Utils.castView(view, R.id.text_item03, "field 'textItem03'", TextView.class);
    textItem03ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_item04, "field 'textItem04' and method 'onViewClicked'");
    target.textItem04 = Utils.castView(view, R.id.text_item04, "field 'textItem04'", TextView.class);
    textItem04ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_item05, "field 'textItem05' and method 'onViewClicked'");
    target.textItem05 = Utils.castView(view, R.id.text_item05, "field 'textItem05'", TextView.class);
    textItem05ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryAddIconToolView target = this.target;
    // Stops a second call, which would otherwise call setOnClickListener on the click views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.layoutContent = null;
    target.textItem01 = null;
    target.textItem02 = null;
    target.textItem03 = null;
    target.textItem04 = null;
    target.textItem05 = null;
    target.line = null;
    target.imgTitle = null;
    target.viewpager = null;
    target.layoutPoint = null;

    // Removing the listeners stops later taps from calling onViewClicked on a target whose fields
    // are now null.
    bgClickView.setOnClickListener(null);
    bgClickView = null;
    textItem01ClickView.setOnClickListener(null);
    textItem01ClickView = null;
    textItem02ClickView.setOnClickListener(null);
    textItem02ClickView = null;
    textItem03ClickView.setOnClickListener(null);
    textItem03ClickView = null;
    textItem04ClickView.setOnClickListener(null);
    textItem04ClickView = null;
    textItem05ClickView.setOnClickListener(null);
    textItem05ClickView = null;
  }
}
