/*
 * Binds TaskDayActivity's layout views into the activity's fields and routes clicks on the close
 * image to the activity's onViewClicked, then clears both on unbind. The two-argument constructor
 * does all lookups against a given root view, while the one-argument form uses the window's decor
 * view. unbind may run only once after binding.
 */
package com.zensaren.foster.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public class TaskDayActivity_ViewBinding implements Unbinder {
  private TaskDayActivity target;

  /**
   * Kept so unbind can detach the close image's click listener after the target fields are
   * cleared.
   */
  private View view2131230898;

  @UiThread
  public TaskDayActivity_ViewBinding(TaskDayActivity target) {
    // Searching the decor view needs the activity's content view set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDayActivity_ViewBinding(final TaskDayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type;
    // the string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgProgressBar = Utils.findRequiredViewAsType(source, R.id.img_progress_bar, "field 'imgProgressBar'", ImageView.class);
    target.layoutPercent = Utils.findRequiredViewAsType(source, R.id.layout_percent, "field 'layoutPercent'", PercentFrameLayout.class);
    target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", CustomFontTextView.class);
    target.textLevelNumber = Utils.findRequiredViewAsType(source, R.id.text_level_number, "field 'textLevelNumber'", CustomFontTextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", CustomFontTextView.class);
    // Fetched as a plain View first because it feeds both the imgClose field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131230898 = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDayActivity target = this.target;
    // A second unbind throws, since the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgProgressBar = null;
    target.layoutPercent = null;
    target.textStar = null;
    target.textLevelNumber = null;
    target.textDay = null;
    target.imgClose = null;
    target.constraintLayout = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
