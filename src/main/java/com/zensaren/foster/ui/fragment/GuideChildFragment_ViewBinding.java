/*
 * Binds GuideChildFragment's views from an inflated layout and sends clicks on the avatar, both
 * gender items, the birthday and the place views to onViewClicked; unbind undoes all of it. Each
 * required lookup fails with a message naming the field when the id is missing or has the wrong
 * type. The five clickable views are kept in their own fields so unbind can detach their listeners
 * after the fragment's fields are cleared.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class GuideChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any later unbind call throw.
   */
  private GuideChildFragment target;

  /**
   * These fields hold only the clickable views. The name field and the checkmark images get no
   * listener, so they are not kept here.
   */
  private View view2131230925;

  private View view2131231034;

  private View view2131231040;

  private View view2131231312;

  private View view2131231423;

  @UiThread
  public GuideChildFragment_ViewBinding(final GuideChildFragment target, View source) {
    this.target = target;

    View view;
    // Looks the view up once, casts it for the fragment field, and reuses the same reference for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    view2131230925 = view;
    // Every clickable view forwards to the same onViewClicked with the clicked view, and the
    // fragment's switch on view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    target.imgCheckedBoy = Utils.findRequiredViewAsType(source, R.id.img_checked_boy, "field 'imgCheckedBoy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_boy, "field 'itemBoy' and method 'onViewClicked'");
    target.itemBoy = Utils.castView(view, R.id.item_boy, "field 'itemBoy'", LinearLayout.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCheckedGril = Utils.findRequiredViewAsType(source, R.id.img_checked_gril, "field 'imgCheckedGril'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_gril, "field 'itemGril' and method 'onViewClicked'");
    target.itemGril = Utils.castView(view, R.id.item_gril, "field 'itemGril'", LinearLayout.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_birthday, "field 'textBirthday' and method 'onViewClicked'");
    target.textBirthday = Utils.castView(view, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_place, "field 'textPlace' and method 'onViewClicked'");
    target.textPlace = Utils.castView(view, R.id.text_place, "field 'textPlace'", TextView.class);
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideChildFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail loudly instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields, so the fragment must not touch these views after
    // unbinding.
    target.imgHead = null;
    target.edName = null;
    target.imgCheckedBoy = null;
    target.itemBoy = null;
    target.imgCheckedGril = null;
    target.itemGril = null;
    target.textBirthday = null;
    target.textPlace = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
  }
}
