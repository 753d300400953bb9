/*
 * Connects ParentManageChildFragment's annotated view fields and its click handler to the views of
 * the inflated layout. The constructor looks up each view by id in the given root and assigns it
 * to the matching fragment field. For the five clickable views it also keeps a reference and
 * installs a listener that forwards to onViewClicked. unbind reverses this once: it nulls the
 * fragment's fields, removes the listeners and drops its own references.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class ParentManageChildFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private ParentManageChildFragment target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View item01Click;
  private View item02Click;
  private View item03Click;
  private View item04Click;
  private View layoutChildClick;

  @UiThread
  public ParentManageChildFragment_ViewBinding(final ParentManageChildFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type; the quoted text names the field in that error.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    target.layoutTags = Utils.findRequiredViewAsType(source, R.id.layout_tags, "field 'layoutTags'", LinearLayout.class);
    target.textNumber01 = Utils.findRequiredViewAsType(source, R.id.text_number01, "field 'textNumber01'", CustomFontTextView.class);
    target.textNumber02 = Utils.findRequiredViewAsType(source, R.id.text_number02, "field 'textNumber02'", CustomFontTextView.class);
    target.textNumber03 = Utils.findRequiredViewAsType(source, R.id.text_number03, "field 'textNumber03'", CustomFontTextView.class);
    target.textNumber04 = Utils.findRequiredViewAsType(source, R.id.text_number04, "field 'textNumber04'", CustomFontTextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.item_01, "field 'item01' and method 'onViewClicked'");
    target.item01 = Utils.castView(view, R.id.item_01, "field 'item01'", LinearLayout.class);
    item01Click = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
    // accepted, so a fast double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item_02, "field 'item02'", LinearLayout.class);
    item02Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item_03, "field 'item03'", LinearLayout.class);
    item03Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_04, "field 'item04' and method 'onViewClicked'");
    target.item04 = Utils.castView(view, R.id.item_04, "field 'item04'", LinearLayout.class);
    item04Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_child, "field 'layoutChild' and method 'onViewClicked'");
    target.layoutChild = Utils.castView(view, R.id.layout_child, "field 'layoutChild'", LinearLayout.class);
    layoutChildClick = view;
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
    ParentManageChildFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textPlace = null;
    target.layoutTags = null;
    target.textNumber01 = null;
    target.textNumber02 = null;
    target.textNumber03 = null;
    target.textNumber04 = null;
    target.item01 = null;
    target.item02 = null;
    target.item03 = null;
    target.item04 = null;
    target.layoutChild = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners after unbind.
    item01Click.setOnClickListener(null);
    item01Click = null;
    item02Click.setOnClickListener(null);
    item02Click = null;
    item03Click.setOnClickListener(null);
    item03Click = null;
    item04Click.setOnClickListener(null);
    item04Click = null;
    layoutChildClick.setOnClickListener(null);
    layoutChildClick = null;
  }
}
