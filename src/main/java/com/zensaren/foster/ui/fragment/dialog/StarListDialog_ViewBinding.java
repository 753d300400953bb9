/*
 * Connects the views of the StarListDialog layout to the dialog's fields and sends taps on the
 * close button and both tabs to onViewClicked. ButterKnife.bind(this, view) in onCreateView finds
 * this class by its name and runs the constructor. The constructor looks up each required view by
 * id and casts it to the field's type. For the three clickable views it also keeps the view in its
 * own field, so that unbind can detach the listener later. unbind sets every dialog field to null
 * and removes those listeners, and it throws if called a second time.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class StarListDialog_ViewBinding implements Unbinder {
  private StarListDialog target;

  /**
   * Held only so unbind can clear the click listener; the same holds for the two tab fields below.
   */
  private View imgCloseClickView;

  private View textTag01ClickView;

  private View textTag02ClickView;

  @UiThread
  public StarListDialog_ViewBinding(final StarListDialog target, View source) {
    this.target = target;

    View view;
    // The view is looked up and then cast as a separate step, because the same uncast reference
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseClickView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // first one, so a double tap cannot run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures the final target, so the dialog stays reachable from
        // this view until unbind removes the listener.
        target.onViewClicked(clicked);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", CustomFontTextView.class);
    target.textStarHistory = Utils.findRequiredViewAsType(source, R.id.text_star_history, "field 'textStarHistory'", TextView.class);
    target.textStarPay = Utils.findRequiredViewAsType(source, R.id.text_star_pay, "field 'textStarPay'", TextView.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_tag01, "field 'textTag01' and method 'onViewClicked'");
    target.textTag01 = Utils.castView(view, R.id.text_tag01, "field 'textTag01'", CustomFontTextView.class);
    textTag01ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tag02, "field 'textTag02' and method 'onViewClicked'");
    target.textTag02 = Utils.castView(view, R.id.text_tag02, "field 'textTag02'", CustomFontTextView.class);
    textTag02ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recycler_view01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recycler_view02, "field 'recyclerView02'", RecyclerView.class);
    // Although the field is named constraintLayout, the view behind this id must be a
    // RelativeLayout, or the cast throws.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw above instead of running twice.
    this.target = null;

    target.imgClose = null;
    target.imgHead = null;
    target.textStar = null;
    target.textStarHistory = null;
    target.textStarPay = null;
    target.layoutUser = null;
    target.textTag01 = null;
    target.textTag02 = null;
    target.layoutTag = null;
    target.recyclerView01 = null;
    target.recyclerView02 = null;
    target.constraintLayout = null;

    // Removing the listeners releases the captured dialog reference that each anonymous listener
    // holds.
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
    textTag01ClickView.setOnClickListener(null);
    textTag01ClickView = null;
    textTag02ClickView.setOnClickListener(null);
    textTag02ClickView = null;
  }
}
