/*
 * Binds ParentManageActivity's views by id with ButterKnife and routes taps on ten of them to the
 * activity's onViewClicked. The constructor searches the given source view and fills seventeen
 * activity fields. It attaches a debouncing listener to each clickable view and also keeps that
 * view in its own fields. unbind clears the activity fields and detaches those listeners, and it
 * may be called only once per binding.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.NoScrollViewPager;

public class ParentManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here marks the binding as already released.
   */
  private ParentManageActivity target;

  /**
   * Each Click field keeps a clickable view so unbind can detach its listener after the activity's
   * own field has been nulled.
   */
  private View imgHeadClick;

  private View imgMessageClick;

  private View item01Click;

  private View item02Click;

  private View item03Click;

  private View item04Click;

  private View imgAddClick;

  private View imgNewWishClick;

  private View imgNewHabitClick;

  private View layoutAddClick;

  @UiThread
  public ParentManageActivity_ViewBinding(ParentManageActivity target) {
    // Because the decor view is the search root, all ids must exist in the layout set before
    // binding. ParentManageActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentManageActivity_ViewBinding(final ParentManageActivity target, View source) {
    this.target = target;

    View view;
    // NoScrollViewPager and ClickImageView are the expected classes here. A layout element of
    // another type makes the cast fail with an exception that names the field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // Views with a handler are found first and then cast, so one reference serves the field, the
    // Click field and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ClickImageView.class);
    imgHeadClick = view;
    // All ten listeners forward to the same onViewClicked, which branches on the clicked view's
    // id. The debouncing base class filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ClickImageView.class);
    imgMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Tab marker images get no listener; showCurrentItem in the activity switches their
    // visibility.
    target.imgItem01Confirm = Utils.findRequiredViewAsType(source, R.id.img_item01_confirm, "field 'imgItem01Confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item01, "field 'item01' and method 'onViewClicked'");
    target.item01 = Utils.castView(view, R.id.item01, "field 'item01'", RelativeLayout.class);
    item01Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgItem02Confirm = Utils.findRequiredViewAsType(source, R.id.img_item02_confirm, "field 'imgItem02Confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item02, "field 'item02'", RelativeLayout.class);
    item02Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgItem03Confirm = Utils.findRequiredViewAsType(source, R.id.img_item03_confirm, "field 'imgItem03Confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item03, "field 'item03'", RelativeLayout.class);
    item03Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgItem04Confirm = Utils.findRequiredViewAsType(source, R.id.img_item04_confirm, "field 'imgItem04Confirm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item04, "field 'item04' and method 'onViewClicked'");
    target.item04 = Utils.castView(view, R.id.item04, "field 'item04'", RelativeLayout.class);
    item04Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // img_add, img_new_wish and img_new_habit drive the add menu. The first toggles it, and the
    // other two close it before opening a screen.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ClickImageView.class);
    imgAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new_wish, "field 'imgNewWish' and method 'onViewClicked'");
    target.imgNewWish = Utils.castView(view, R.id.img_new_wish, "field 'imgNewWish'", ClickImageView.class);
    imgNewWishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new_habit, "field 'imgNewHabit' and method 'onViewClicked'");
    target.imgNewHabit = Utils.castView(view, R.id.img_new_habit, "field 'imgNewHabit'", ClickImageView.class);
    imgNewHabitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // layout_add receives taps, and it is also the view whose visibility the activity reads as the
    // menu's open state.
    view = Utils.findRequiredView(source, R.id.layout_add, "field 'layoutAdd' and method 'onViewClicked'");
    target.layoutAdd = Utils.castView(view, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
    layoutAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // layoutAddAll has no listener; the activity only moves it vertically in its menu animations.
    target.layoutAddAll = Utils.findRequiredViewAsType(source, R.id.layout_add_all, "field 'layoutAddAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentManageActivity target = this.target;
    // A second unbind call fails here, before it can reach the Click fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any of its code that runs later reads
    // null views.
    target.viewpager = null;
    target.imgHead = null;
    target.textTitle = null;
    target.imgMessage = null;
    target.imgItem01Confirm = null;
    target.item01 = null;
    target.imgItem02Confirm = null;
    target.item02 = null;
    target.imgItem03Confirm = null;
    target.item03 = null;
    target.imgItem04Confirm = null;
    target.item04 = null;
    target.imgAdd = null;
    target.imgNewWish = null;
    target.imgNewHabit = null;
    target.layoutAdd = null;
    target.layoutAddAll = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which
    // capture the activity as target.
    imgHeadClick.setOnClickListener(null);
    imgHeadClick = null;
    imgMessageClick.setOnClickListener(null);
    imgMessageClick = null;
    item01Click.setOnClickListener(null);
    item01Click = null;
    item02Click.setOnClickListener(null);
    item02Click = null;
    item03Click.setOnClickListener(null);
    item03Click = null;
    item04Click.setOnClickListener(null);
    item04Click = null;
    imgAddClick.setOnClickListener(null);
    imgAddClick = null;
    imgNewWishClick.setOnClickListener(null);
    imgNewWishClick = null;
    imgNewHabitClick.setOnClickListener(null);
    imgNewHabitClick = null;
    layoutAddClick.setOnClickListener(null);
    layoutAddClick = null;
  }
}
