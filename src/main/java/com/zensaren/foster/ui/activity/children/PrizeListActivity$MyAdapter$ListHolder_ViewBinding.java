/*
 * Binds the four views of a prize list row (whole row, icon, title, description) to the holder's
 * fields, and nulls them in unbind, which throws if called a second time.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class PrizeListActivity$MyAdapter$ListHolder_ViewBinding implements Unbinder {
  private PrizeListActivity.MyAdapter.ListHolder target;

  /**
   * The row layout inflated by the adapter must carry all four ids; a missing or wrongly typed
   * view makes the lookup throw.
   */
  @UiThread
  public PrizeListActivity$MyAdapter$ListHolder_ViewBinding(PrizeListActivity.MyAdapter.ListHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDescribe = Utils.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeListActivity.MyAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.imgIcon = null;
    target.textTitle = null;
    target.textDescribe = null;
  }
}
