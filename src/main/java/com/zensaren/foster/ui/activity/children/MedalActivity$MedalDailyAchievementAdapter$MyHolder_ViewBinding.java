/*
 * Connects the eleven views of a daily-achievement row holder to the holder's fields, and clears
 * them again later. The constructor looks up each view by id under the given root and stores it on
 * the holder. unbind nulls those same fields and can run only once: a second call finds the target
 * already cleared and throws.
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

public class MedalActivity$MedalDailyAchievementAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null, which marks the binding as spent.
   */
  private MedalActivity.MedalDailyAchievementAdapter.MyHolder target;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes the lookup throw
   * with the quoted field name in its message, so the row layout must contain all eleven ids.
   */
  @UiThread
  public MedalActivity$MedalDailyAchievementAdapter$MyHolder_ViewBinding(
      MedalActivity.MedalDailyAchievementAdapter.MyHolder target, View source) {
    this.target = target;

    target.imgIcon01 = Utils.findRequiredViewAsType(source, R.id.img_icon_01, "field 'imgIcon01'", ImageView.class);
    target.textTitle01 = Utils.findRequiredViewAsType(source, R.id.text_title_01, "field 'textTitle01'", TextView.class);
    target.imgIcon02 = Utils.findRequiredViewAsType(source, R.id.img_icon_02, "field 'imgIcon02'", ImageView.class);
    target.textTitle02 = Utils.findRequiredViewAsType(source, R.id.text_title_02, "field 'textTitle02'", TextView.class);
    target.imgIcon03 = Utils.findRequiredViewAsType(source, R.id.img_icon_03, "field 'imgIcon03'", ImageView.class);
    target.textTitle03 = Utils.findRequiredViewAsType(source, R.id.text_title_03, "field 'textTitle03'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.textDescribe01 = Utils.findRequiredViewAsType(source, R.id.text_describe_01, "field 'textDescribe01'", TextView.class);
    target.textDescribe02 = Utils.findRequiredViewAsType(source, R.id.text_describe_02, "field 'textDescribe02'", TextView.class);
    target.textDescribe03 = Utils.findRequiredViewAsType(source, R.id.text_describe_03, "field 'textDescribe03'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity.MedalDailyAchievementAdapter.MyHolder target = this.target;
    // A second unbind ends here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer points at its views once the binding
    // ends.
    target.imgIcon01 = null;
    target.textTitle01 = null;
    target.imgIcon02 = null;
    target.textTitle02 = null;
    target.imgIcon03 = null;
    target.textTitle03 = null;
    target.imgArrow = null;
    target.textDescribe01 = null;
    target.textDescribe02 = null;
    target.textDescribe03 = null;
    target.layoutDesc = null;
  }
}
