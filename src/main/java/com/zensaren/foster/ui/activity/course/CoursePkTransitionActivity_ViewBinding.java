/*
 * Finds the fourteen views of the PK transition screen by id under a source view and assigns each
 * one to the matching CoursePkTransitionActivity field. Every lookup is required and typed, so a
 * missing id or a view of the wrong class throws while binding. No listeners are attached; unbind
 * only nulls those fields and can be called once.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class CoursePkTransitionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null and so rejects a second call.
   */
  private CoursePkTransitionActivity target;

  @UiThread
  public CoursePkTransitionActivity_ViewBinding(CoursePkTransitionActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePkTransitionActivity_ViewBinding(CoursePkTransitionActivity target, View source) {
    this.target = target;

    target.imgUp = Utils.findRequiredViewAsType(source, R.id.img_up, "field 'imgUp'", ImageView.class);
    target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
    target.imgHead01 = Utils.findRequiredViewAsType(source, R.id.img_head01, "field 'imgHead01'", ImageView.class);
    target.textName01 = Utils.findRequiredViewAsType(source, R.id.text_name01, "field 'textName01'", TextView.class);
    target.textParagraph01 = Utils.findRequiredViewAsType(source, R.id.text_paragraph01, "field 'textParagraph01'", TextView.class);
    target.textCoin01 = Utils.findRequiredViewAsType(source, R.id.text_coin01, "field 'textCoin01'", TextView.class);
    target.imgHead02 = Utils.findRequiredViewAsType(source, R.id.img_head02, "field 'imgHead02'", ImageView.class);
    target.textName02 = Utils.findRequiredViewAsType(source, R.id.text_name02, "field 'textName02'", TextView.class);
    target.textParagraph02 = Utils.findRequiredViewAsType(source, R.id.text_paragraph02, "field 'textParagraph02'", TextView.class);
    target.textCoin02 = Utils.findRequiredViewAsType(source, R.id.text_coin02, "field 'textCoin02'", TextView.class);
    // The layout must declare layout_percent as a PercentFrameLayout, otherwise this typed lookup
    // throws.
    target.layoutPercent = Utils.findRequiredViewAsType(source, R.id.layout_percent, "field 'layoutPercent'", PercentFrameLayout.class);
    target.imgVs = Utils.findRequiredViewAsType(source, R.id.img_vs, "field 'imgVs'", ImageView.class);
    target.layoutUser01 = Utils.findRequiredViewAsType(source, R.id.layout_user01, "field 'layoutUser01'", LinearLayout.class);
    target.layoutUser02 = Utils.findRequiredViewAsType(source, R.id.layout_user02, "field 'layoutUser02'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePkTransitionActivity target = this.target;
    // A repeated unbind fails loudly rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views; nothing else needs
    // undoing because no listeners were set.
    target.imgUp = null;
    target.imgDown = null;
    target.imgHead01 = null;
    target.textName01 = null;
    target.textParagraph01 = null;
    target.textCoin01 = null;
    target.imgHead02 = null;
    target.textName02 = null;
    target.textParagraph02 = null;
    target.textCoin02 = null;
    target.layoutPercent = null;
    target.imgVs = null;
    target.layoutUser01 = null;
    target.layoutUser02 = null;
  }
}
