/*
 * Looks up the three TextViews of an income row in the row's view and stores them on the row
 * holder, and unbind later clears them. The constructor has to run before the holder's text fields
 * are read. unbind works once; a second call throws.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class StarListActivity$IncomeAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private StarListActivity.IncomeAdapter.MyHolder target;

  @UiThread
  public StarListActivity$IncomeAdapter$MyHolder_ViewBinding(StarListActivity.IncomeAdapter.MyHolder target, View source) {
    this.target = target;

    // A lookup fails with an error that quotes the description if the row lacks this id or the
    // view is not a TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListActivity.IncomeAdapter.MyHolder target = this.target;
    // A second unbind fails here, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the holder no longer references the row's views.
    target.textName = null;
    target.textTime = null;
    target.textStar = null;
  }
}
