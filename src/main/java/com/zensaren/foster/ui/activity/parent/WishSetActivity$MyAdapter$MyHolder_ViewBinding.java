/*
 * Looks up the three text views of one exchange-record row by id and stores them in the holder's
 * fields, throwing if any view is missing or has the wrong type; unbind clears those fields again.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class WishSetActivity$MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private WishSetActivity.MyAdapter.MyHolder target;

  @UiThread
  public WishSetActivity$MyAdapter$MyHolder_ViewBinding(WishSetActivity.MyAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishSetActivity.MyAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textContent = null;
    target.textStar = null;
  }
}
