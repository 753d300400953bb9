/*
 * Binds GuideChildStateFragment's title text and recycler view from the inflated view and nulls
 * them on unbind. Each lookup fails if the id is missing or the view has the wrong type. A second
 * unbind throws IllegalStateException because target is cleared on the first.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class GuideChildStateFragment_ViewBinding implements Unbinder {
  private GuideChildStateFragment target;

  @UiThread
  public GuideChildStateFragment_ViewBinding(GuideChildStateFragment target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideChildStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.recyclerView = null;
  }
}
