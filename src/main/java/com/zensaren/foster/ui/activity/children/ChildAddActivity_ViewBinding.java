/*
 * Links ChildAddActivity's layout to its fields. The constructor looks up each required view by id
 * and assigns it to the matching activity field. It also connects the next and back buttons to
 * onViewClicked through ButterKnife's debouncing listeners, which drop rapid repeat clicks. unbind
 * reverses this by clearing the fields and both click listeners, and it may run only once.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.NoScrollViewPager;

public class ChildAddActivity_ViewBinding implements Unbinder {
  private ChildAddActivity target;

  /**
   * The next button, kept so unbind can remove its click listener.
   */
  private View view2131230771;

  /**
   * The back image, kept for the same reason.
   */
  private View view2131230884;

  @UiThread
  public ChildAddActivity_ViewBinding(ChildAddActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAddActivity_ViewBinding(final ChildAddActivity target, View source) {
    this.target = target;

    View view;
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    // One lookup serves both the field and the click binding; findRequiredView throws, quoting
    // this description, if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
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
    ChildAddActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewpager = null;
    target.textTitle = null;
    target.textNum = null;
    target.btnNext = null;
    target.imgBack = null;

    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
