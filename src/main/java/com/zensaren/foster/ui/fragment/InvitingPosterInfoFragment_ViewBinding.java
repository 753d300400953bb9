/*
 * Assigns InvitingPosterInfoFragment's two image fields from the inflated layout and clears them
 * on unbind. findRequiredViewAsType throws if either id is missing or is not an ImageView.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class InvitingPosterInfoFragment_ViewBinding implements Unbinder {
  private InvitingPosterInfoFragment target;

  @UiThread
  public InvitingPosterInfoFragment_ViewBinding(InvitingPosterInfoFragment target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitingPosterInfoFragment target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views keeps the destroyed layout from being held by the fragment.
    target.imgHead = null;
    target.imgAd = null;
  }
}
