/*
 * Binds a ParentManageSetingFragment's view fields to views found under an inflated layout root,
 * routes clicks on eight of them to the fragment's onViewClicked, and undoes all of this in
 * unbind. The constructor looks up each view by resource id, casts it to the field's type and
 * assigns it to the fragment. For each clickable view it also keeps its own reference so unbind
 * can detach the listener later. The target field is the only shared state: construct once with
 * the root, then call unbind exactly once.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ParentManageSetingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which also marks this binding as
   * already cleared.
   */
  private ParentManageSetingFragment target;

  /**
   * These View fields hold the eight clickable views, so unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View view2131231165;

  private View view2131231033;

  private View view2131231025;

  private View view2131231026;

  private View view2131231027;

  private View view2131231028;

  private View view2131231029;

  private View view2131231030;

  /**
   * Must run on the UI thread; source is the layout root, and the quoted text in each lookup names
   * the field and method for the error raised when a view is missing or has the wrong type.
   */
  @UiThread
  public ParentManageSetingFragment_ViewBinding(final ParentManageSetingFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    view2131231165 = view;
    // The same clicked view is passed through, so onViewClicked must tell all eight clickable
    // views apart, for example by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are only assigned to the fragment and get no listener, so no reference to
    // them is kept here.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
    target.textCreatedAt = Utils.findRequiredViewAsType(source, R.id.text_created_at, "field 'textCreatedAt'", TextView.class);
    target.layoutChilds = Utils.findRequiredViewAsType(source, R.id.layout_childs, "field 'layoutChilds'", LinearLayout.class);
    // The remaining clickable rows follow the same pattern as layoutUser: look up the view, cast
    // it, keep it and attach a listener.
    view = Utils.findRequiredView(source, R.id.item_add, "field 'itemAdd' and method 'onViewClicked'");
    target.itemAdd = Utils.castView(view, R.id.item_add, "field 'itemAdd'", LinearLayout.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_01, "field 'item01' and method 'onViewClicked'");
    target.item01 = Utils.castView(view, R.id.item_01, "field 'item01'", LinearLayout.class);
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item_02, "field 'item02'", LinearLayout.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item_03, "field 'item03'", LinearLayout.class);
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_04, "field 'item04' and method 'onViewClicked'");
    target.item04 = Utils.castView(view, R.id.item_04, "field 'item04'", LinearLayout.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_05, "field 'item05' and method 'onViewClicked'");
    target.item05 = Utils.castView(view, R.id.item_05, "field 'item05'", LinearLayout.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_06, "field 'item06' and method 'onViewClicked'");
    target.item06 = Utils.castView(view, R.id.item_06, "field 'item06'", LinearLayout.class);
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParentManageSetingFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it release the views, since it no longer holds them.
    target.layoutUser = null;
    target.imgHead = null;
    target.textName = null;
    target.textId = null;
    target.textCreatedAt = null;
    target.layoutChilds = null;
    target.itemAdd = null;
    target.item01 = null;
    target.item02 = null;
    target.item03 = null;
    target.item04 = null;
    target.item05 = null;
    target.item06 = null;

    // Each anonymous listener captures target, so it is removed from its view before the reference
    // here is dropped.
    view2131231165.setOnClickListener(null);
    view2131231165 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
  }
}
