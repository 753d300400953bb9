/*
 * Finds each view field of CourseBalanceActivity by id under a root view and assigns it, and sends
 * clicks on the back image and the two image buttons to the activity's onViewClicked. The
 * constructor needs the activity's layout to be in place already, because every lookup is required
 * and fails when an id is absent. The three clickable views are also kept here so that unbind can
 * detach their listeners after it clears the activity's fields. Once unbind has run, a second call
 * throws.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CourseBalanceActivity target;

  /**
   * Kept separately from the activity's own fields so the listeners can still be removed after
   * those fields are nulled.
   */
  private View viewImgBack;
  private View viewImgButton01;
  private View viewImgButton02;

  @UiThread
  public CourseBalanceActivity_ViewBinding(CourseBalanceActivity target) {
    // Searches from the window's decor view, so any id anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseBalanceActivity_ViewBinding(final CourseBalanceActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view, and it is used in
    // the error raised if the id is missing; the same view is then cast, stored and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    viewImgBack = view;
    // The debouncing listener drops further clicks that arrive before the main loop re-enables it,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
    target.textScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'textScore'", TextView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
    target.layoutScore02 = Utils.findRequiredViewAsType(source, R.id.layout_score02, "field 'layoutScore02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_button_01, "field 'imgButton01' and method 'onViewClicked'");
    target.imgButton01 = Utils.castView(view, R.id.img_button_01, "field 'imgButton01'", ClickImageView.class);
    viewImgButton01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_button_02, "field 'imgButton02' and method 'onViewClicked'");
    target.imgButton02 = Utils.castView(view, R.id.img_button_02, "field 'imgButton02'", ClickImageView.class);
    viewImgButton02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
    target.textExp = Utils.findRequiredViewAsType(source, R.id.text_exp, "field 'textExp'", TextView.class);
    target.textCard = Utils.findRequiredViewAsType(source, R.id.text_card, "field 'textCard'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.layoutGradeStar = Utils.findRequiredViewAsType(source, R.id.layout_grade_star, "field 'layoutGradeStar'", LinearLayout.class);
    target.textCoin = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'textCoin'", TextView.class);
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseBalanceActivity target = this.target;
    // Checked before anything else is touched, so a second unbind fails at once instead of
    // dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.textScore = null;
    target.layoutScore = null;
    target.layoutScore02 = null;
    target.imgButton01 = null;
    target.imgButton02 = null;
    target.textStar = null;
    target.textExp = null;
    target.textCard = null;
    target.textHint = null;
    target.imgContent = null;
    target.layoutGradeStar = null;
    target.textCoin = null;
    target.textLevel = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through their
    // captured target.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgButton01.setOnClickListener(null);
    viewImgButton01 = null;
    viewImgButton02.setOnClickListener(null);
    viewImgButton02 = null;
  }
}
