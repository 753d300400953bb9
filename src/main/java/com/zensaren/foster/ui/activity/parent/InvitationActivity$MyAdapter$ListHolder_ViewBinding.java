/*
 * Connects one history-list row holder to the views inside its row: the constructor looks up each
 * required view and stores it in the holder's fields, and unbind clears those fields again.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class InvitationActivity$MyAdapter$ListHolder_ViewBinding implements Unbinder {
  private InvitationActivity.MyAdapter.ListHolder target;

  @UiThread
  public InvitationActivity$MyAdapter$ListHolder_ViewBinding(InvitationActivity.MyAdapter.ListHolder target,
      View source) {
    // The target is kept so unbind can find it later; a null here means the bindings were already
    // cleared.
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type, and
    // the quoted text names the field in that message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity.MyAdapter.ListHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textNumber = null;
    target.textTime = null;
    target.textType = null;
    target.item = null;
  }
}
