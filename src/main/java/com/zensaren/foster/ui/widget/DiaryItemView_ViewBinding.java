/*
 * Finds the seven child views of a DiaryItemView under a source view and assigns them to the
 * view's fields, and unbind sets them all back to null. No listeners are attached here, so
 * unbinding only has to clear fields, and it may run only once.
 */
package com.zensaren.foster.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

import pl.droidsonroids.gif.GifImageView;

public class DiaryItemView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DiaryItemView target;

  @UiThread
  public DiaryItemView_ViewBinding(DiaryItemView target) {
    // Searching the target itself suits a view that has already inflated its own layout, as
    // DiaryItemView does in init.
    this(target, target);
  }

  @UiThread
  public DiaryItemView_ViewBinding(DiaryItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails during binding.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'itemText'", TextView.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", GifImageView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", RelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgScale = Utils.findRequiredViewAsType(source, R.id.img_scale, "field 'imgScale'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.itemPanel = Utils.findRequiredViewAsType(source, R.id.item_panel, "field 'itemPanel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryItemView target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.itemImg = null;
    target.itemContent = null;
    target.imgClose = null;
    target.imgScale = null;
    target.itemLayout = null;
    target.itemPanel = null;
  }
}
