/*
 * Fills the annotated view fields of CourseTrainingActivity from a root view and sends clicks on
 * the back icon and the three option cards to its onViewClicked. The constructor must run on the
 * UI thread once the layout is in place, and unbind undoes both the fields and the listeners. The
 * three option slot arrays are not touched here; onCreate fills them itself.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

// 培训Activity
public class CourseTrainingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also marks the binding as already
   * released.
   */
  private CourseTrainingActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach the listener later.
   */
  private View imgBackView;
  private View item01View;
  private View item02View;
  private View item03View;

  /**
   * Uses the window decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public CourseTrainingActivity_ViewBinding(CourseTrainingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTrainingActivity_ViewBinding(final CourseTrainingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the root view, and the description
    // string names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    imgBackView = view;
    // Every listener passes the clicked view to onViewClicked, which tells the controls apart by
    // id; the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textNum01 = Utils.findRequiredViewAsType(source, R.id.text_num01, "field 'textNum01'", TextView.class);
    target.textNum02 = Utils.findRequiredViewAsType(source, R.id.text_num02, "field 'textNum02'", TextView.class);
    target.textAnswerTitle = Utils.findRequiredViewAsType(source, R.id.text_answer_title, "field 'textAnswerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item01, "field 'item01' and method 'onViewClicked'");
    target.item01 = Utils.castView(view, R.id.item01, "field 'item01'", CardView.class);
    item01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item02, "field 'item02'", CardView.class);
    item02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item03, "field 'item03'", CardView.class);
    item03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTrainingActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.imgBack = null;
    target.textTime = null;
    target.textNum01 = null;
    target.textNum02 = null;
    target.textAnswerTitle = null;
    target.item01 = null;
    target.item02 = null;
    target.item03 = null;
    target.layoutAnswer = null;
    target.scrollView = null;

    // Removing the listeners stops these views from calling back into the released activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    item01View.setOnClickListener(null);
    item01View = null;
    item02View.setOnClickListener(null);
    item02View = null;
    item03View.setOnClickListener(null);
    item03View = null;
  }
}
