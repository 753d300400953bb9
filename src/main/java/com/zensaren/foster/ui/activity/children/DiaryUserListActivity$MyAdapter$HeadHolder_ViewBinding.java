/*
 * Fills the four header views of a DiaryUserListActivity adapter header holder from its root view
 * and clears them on unbind. All four ids are required, and textVip and textDay must be
 * CustomFontTextView instances, or construction throws. text_name, text_vip and text_day are also
 * ids that the list item holder binds, so both layouts must contain them.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class DiaryUserListActivity$MyAdapter$HeadHolder_ViewBinding implements Unbinder {
  private DiaryUserListActivity.MyAdapter.HeadHolder target;

  @UiThread
  public DiaryUserListActivity$MyAdapter$HeadHolder_ViewBinding(DiaryUserListActivity.MyAdapter.HeadHolder target,
      View source) {
    this.target = target;

    target.imgHeadBig = Utils.findRequiredViewAsType(source, R.id.img_head_big, "field 'imgHeadBig'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textVip = Utils.findRequiredViewAsType(source, R.id.text_vip, "field 'textVip'", CustomFontTextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryUserListActivity.MyAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.imgHeadBig = null;
    target.textName = null;
    target.textVip = null;
    target.textDay = null;
  }
}
