/*
 * Connects the diary user list screen's views to the activity's fields and sends taps on the back,
 * head and edit images to one onViewClicked handler. The constructor binds everything at once and
 * unbind reverses it, so unbind must follow construction and can run only once.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class DiaryUserListActivity_ViewBinding implements Unbinder {
  private DiaryUserListActivity target;

  private View viewImgBack;
  private View viewImgHead;
  private View viewImgEdit;

  @UiThread
  public DiaryUserListActivity_ViewBinding(DiaryUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryUserListActivity_ViewBinding(final DiaryUserListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The listener is debounced, so a burst of taps becomes one onViewClicked call; the view is
    // kept in viewImgBack so unbind can detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ClickImageView.class);
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onViewClicked'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ClickImageView.class);
    viewImgEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryUserListActivity target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgHead = null;
    target.imgEdit = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners releases the anonymous classes that reference the activity, so the
    // views stop holding it.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
  }
}
