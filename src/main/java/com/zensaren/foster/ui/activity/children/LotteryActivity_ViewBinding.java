/*
 * Connects the lottery screen's wheel, bottom sheet, labels and buttons to LotteryActivity's
 * fields and sends taps on five of them to its onViewClicked, where a switch on the view id picks
 * the action. Display-only views are bound by type. Clickable ones are found, cast, kept in a
 * private field and given a listener, so unbind can later clear both the activity's fields and
 * those listeners. Construction and unbind each happen once, in that order.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.AutoVerticalScrollTextView;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity target;

  private View viewImgOk;
  private View viewImgOkTurntable;
  private View viewImgBack;
  private View viewImgTrophy;
  private View viewLayoutScrollHandle;

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity target) {
    // The decor view is the root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    View view;
    target.layoutTurntable = Utils.findRequiredViewAsType(source, R.id.layout_turntable, "field 'layoutTurntable'", RelativeLayout.class);
    target.layoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'layoutScroll'", LinearLayout.class);
    // Found and cast in two steps because the same view also needs a click listener; castView
    // throws if the layout element is not a ClickImageView.
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
    target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
    viewImgOk = view;
    // Both img_ok and img_ok_turntable lead to a spin through onViewClicked. This listener folds a
    // burst of taps into one call, and startTurntable applies its own checks after that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ok_turntable, "field 'imgOkTurntable' and method 'onViewClicked'");
    target.imgOkTurntable = Utils.castView(view, R.id.img_ok_turntable, "field 'imgOkTurntable'", ClickImageView.class);
    viewImgOkTurntable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trophy, "field 'imgTrophy' and method 'onViewClicked'");
    target.imgTrophy = Utils.castView(view, R.id.img_trophy, "field 'imgTrophy'", ImageView.class);
    viewImgTrophy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together, for fields that take no
    // clicks.
    target.textLotteryCouponCount = Utils.findRequiredViewAsType(source, R.id.text_lottery_coupon_count, "field 'textLotteryCouponCount'", CustomFontTextView.class);
    target.textAutoRoll = Utils.findRequiredViewAsType(source, R.id.text_auto_roll, "field 'textAutoRoll'", AutoVerticalScrollTextView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_scroll_handle, "field 'layoutScrollHandle' and method 'onViewClicked'");
    target.layoutScrollHandle = Utils.castView(view, R.id.layout_scroll_handle, "field 'layoutScrollHandle'", LinearLayout.class);
    viewLayoutScrollHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDirection = Utils.findRequiredViewAsType(source, R.id.img_direction, "field 'imgDirection'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity target = this.target;
    // Blocks a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a layout it no longer uses.
    target.layoutTurntable = null;
    target.layoutScroll = null;
    target.imgOk = null;
    target.imgOkTurntable = null;
    target.imgBack = null;
    target.imgTrophy = null;
    target.textLotteryCouponCount = null;
    target.textAutoRoll = null;
    target.bottomSheet = null;
    target.layoutScrollHandle = null;
    target.imgDirection = null;

    // Removing the listeners releases the anonymous classes that reference the activity, so the
    // views no longer keep it reachable.
    viewImgOk.setOnClickListener(null);
    viewImgOk = null;
    viewImgOkTurntable.setOnClickListener(null);
    viewImgOkTurntable = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgTrophy.setOnClickListener(null);
    viewImgTrophy = null;
    viewLayoutScrollHandle.setOnClickListener(null);
    viewLayoutScrollHandle = null;
  }
}
