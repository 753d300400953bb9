/*
 * Fills the three text fields of KnowledgeFragment's list-row holder from the row view and clears
 * them on unbind. The holder's constructor binds through this class for every row it creates.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class KnowledgeFragment$MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private KnowledgeFragment.MyAdapter.MyHolder target;

  @UiThread
  public KnowledgeFragment$MyAdapter$MyHolder_ViewBinding(KnowledgeFragment.MyAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView, and the
    // message names the field.
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeFragment.MyAdapter.MyHolder target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.textTitle = null;
    target.textTime = null;
  }
}
