/*
 * Connects InvitingClassInfoFragment's view fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each id in the source view and assigns it to
 * the matching field. unbind nulls the same fields and the stored target, so a binding can be
 * cleared exactly once.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class InvitingClassInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private InvitingClassInfoFragment target;

  /**
   * Marked for the UI thread because it reads the view hierarchy and writes the fragment's fields.
   */
  @UiThread
  public InvitingClassInfoFragment_ViewBinding(InvitingClassInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and it names the quoted field in that error. A layout missing any of these
    // thirteen ids therefore fails here rather than later.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDescribe = Utils.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.textMedal = Utils.findRequiredViewAsType(source, R.id.text_medal, "field 'textMedal'", TextView.class);
    target.imgMedal01 = Utils.findRequiredViewAsType(source, R.id.img_medal_01, "field 'imgMedal01'", ImageView.class);
    target.imgMedal02 = Utils.findRequiredViewAsType(source, R.id.img_medal_02, "field 'imgMedal02'", ImageView.class);
    target.imgMedal03 = Utils.findRequiredViewAsType(source, R.id.img_medal_03, "field 'imgMedal03'", ImageView.class);
    target.layoutMedal = Utils.findRequiredViewAsType(source, R.id.layout_medal, "field 'layoutMedal'", LinearLayout.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    target.textMedal01 = Utils.findRequiredViewAsType(source, R.id.text_medal_01, "field 'textMedal01'", TextView.class);
    target.textMedal02 = Utils.findRequiredViewAsType(source, R.id.text_medal_02, "field 'textMedal02'", TextView.class);
    target.textMedal03 = Utils.findRequiredViewAsType(source, R.id.text_medal_03, "field 'textMedal03'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitingClassInfoFragment target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Dropping these references keeps the fragment from holding the destroyed view hierarchy.
    target.imgHead = null;
    target.textTitle = null;
    target.textDescribe = null;
    target.layoutContent = null;
    target.textMedal = null;
    target.imgMedal01 = null;
    target.imgMedal02 = null;
    target.imgMedal03 = null;
    target.layoutMedal = null;
    target.imgAd = null;
    target.textMedal01 = null;
    target.textMedal02 = null;
    target.textMedal03 = null;
  }
}
