/*
 * Connects the five row views of one income entry to StarListDialog.IncomeAdapter.MyHolder and
 * clears them again. ButterKnife.bind(this, itemView) in the holder finds this class by its name.
 * Each lookup uses findRequiredViewAsType, so the item_star_list layout must contain every id with
 * a matching view class, or binding throws. unbind works only once, because it first drops its
 * reference to the holder.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class StarListDialog$IncomeAdapter$MyHolder_ViewBinding implements Unbinder {
  private StarListDialog.IncomeAdapter.MyHolder target;

  @UiThread
  public StarListDialog$IncomeAdapter$MyHolder_ViewBinding(StarListDialog.IncomeAdapter.MyHolder target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", CustomFontTextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListDialog.IncomeAdapter.MyHolder target = this.target;
    // Reaching this line means unbind was already called on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.textName = null;
    target.textTime = null;
    target.textStar = null;
    target.item = null;
  }
}
