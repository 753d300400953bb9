/*
 * Binds the two arrow images and the pager of a CalendarControlWeekView and sends clicks on both
 * arrows to its onViewClicked. The clickable views are held in fields so unbind can detach their
 * listeners and null out the target's fields. A second unbind throws because the target reference
 * has already been cleared.
 */
package com.zensaren.foster.ui.widget.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class CalendarControlWeekView_ViewBinding implements Unbinder {
  private CalendarControlWeekView target;

  private View view2131231006;

  private View view2131230958;

  @UiThread
  public CalendarControlWeekView_ViewBinding(CalendarControlWeekView target) {
    // The target view itself serves as the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CalendarControlWeekView_ViewBinding(final CalendarControlWeekView target, View source) {
    this.target = target;

    View view;
    // The description strings appear in the error raised when the id is absent or the view is of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.img_up, "field 'imgUp' and method 'onViewClicked'");
    target.imgUp = Utils.castView(view, R.id.img_up, "field 'imgUp'", ClickImageView.class);
    view2131231006 = view;
    // The debouncing listener drops rapid repeat clicks and then forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ClickImageView.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarControlWeekView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.imgUp = null;
    target.imgNext = null;
    target.viewpager = null;

    // Removing the listeners keeps clicks from reaching the view once bindings are cleared.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
