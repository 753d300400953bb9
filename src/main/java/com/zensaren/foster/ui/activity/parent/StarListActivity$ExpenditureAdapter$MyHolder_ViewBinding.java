/*
 * Looks up the three TextViews of an expenditure row in the row's view and stores them on the row
 * holder, and unbind later clears them. The constructor has to run before the holder's text fields
 * are read. unbind works once; a second call finds no target and throws.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class StarListActivity$ExpenditureAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private StarListActivity.ExpenditureAdapter.MyHolder target;

  @UiThread
  public StarListActivity$ExpenditureAdapter$MyHolder_ViewBinding(StarListActivity.ExpenditureAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error that quotes the given description if the row has no view
    // with this id or that view is not a TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListActivity.ExpenditureAdapter.MyHolder target = this.target;
    // A repeated unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer reaches the row's views through these fields.
    target.textName = null;
    target.textTime = null;
    target.textStar = null;
  }
}
