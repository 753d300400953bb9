/*
 * Binds the back, head and edit views of a DiaryListActivity and sends their taps to its single
 * onViewClicked method. It also binds the list, the refresh container and the hint layout, which
 * get no listeners. The three clickable views are saved in this binding as well. unbind first
 * nulls the activity's fields and then uses the saved views to remove their listeners. unbind may
 * be called only once, on the main thread.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class DiaryListActivity_ViewBinding implements Unbinder {
  private DiaryListActivity target;

  /**
   * Saved clickable views, held only so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131230884;
  private View view2131230925;
  private View view2131230913;

  @UiThread
  public DiaryListActivity_ViewBinding(DiaryListActivity target) {
    // Searches the whole window content, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryListActivity_ViewBinding(final DiaryListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The listener captures target, and the clicked view is passed through, so onViewClicked has
    // to tell the three views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    // The item holders bind img_head as a plain ImageView, but this screen needs a ClickImageView
    // under that id. A plain ImageView here makes the cast throw.
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ClickImageView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onViewClicked'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ClickImageView.class);
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without listeners, so unbind only nulls these three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind throws instead of running again.
    this.target = null;

    target.imgBack = null;
    target.imgHead = null;
    target.imgEdit = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutHint = null;

    // Detaching each listener releases the activity that the anonymous listener captured.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
  }
}
