/*
 * Binds ParentManageTodayFragment's recycler view, week calendar and OK button, and wires the
 * button to target.onViewClicked. The button view is also kept in btnOkClick so unbind can remove
 * its listener after nulling the fragment's fields. A second unbind throws IllegalStateException
 * because target is cleared first.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.calendar.CalendarControlWeekView;

public class ParentManageTodayFragment_ViewBinding implements Unbinder {
  private ParentManageTodayFragment target;

  /**
   * Held only so unbind can detach the click listener set in the constructor.
   */
  private View btnOkClick;

  @UiThread
  public ParentManageTodayFragment_ViewBinding(final ParentManageTodayFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarControlWeekView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkClick = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentManageTodayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.calendar = null;
    target.btnOk = null;

    btnOkClick.setOnClickListener(null);
    btnOkClick = null;
  }
}
