/*
 * Binds the nine views of a growth-task row holder to its fields, including the whole-row layout
 * under id item, and clears them again in unbind. Binding and clearing use the same field list, so
 * adding a view means editing both places as well as the holder's field.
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

public class MedalActivity$MedalGrowthTaskAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets it to null so a later unbind can detect the reuse.
   */
  private MedalActivity.MedalGrowthTaskAdapter.MyHolder target;

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class, so the
   * inflated row must contain all nine ids.
   */
  @UiThread
  public MedalActivity$MedalGrowthTaskAdapter$MyHolder_ViewBinding(
      MedalActivity.MedalGrowthTaskAdapter.MyHolder target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDescribe01 = Utils.findRequiredViewAsType(source, R.id.text_describe_01, "field 'textDescribe01'", TextView.class);
    target.textDescribe02 = Utils.findRequiredViewAsType(source, R.id.text_describe_02, "field 'textDescribe02'", TextView.class);
    target.textDescribe03 = Utils.findRequiredViewAsType(source, R.id.text_describe_03, "field 'textDescribe03'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
    target.layoutCondition = Utils.findRequiredViewAsType(source, R.id.layout_condition, "field 'layoutCondition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity.MedalGrowthTaskAdapter.MyHolder target = this.target;
    // Makes unbind a one-time call; the target is set to null just below, before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.imgIcon = null;
    target.textTitle = null;
    target.textDescribe01 = null;
    target.textDescribe02 = null;
    target.textDescribe03 = null;
    target.imgArrow = null;
    target.layoutDesc = null;
    target.layoutCondition = null;
  }
}
