/*
 * Binds the medal screen's views to the activity and wires three of them, the close image and the
 * two tag texts, to the activity's single onViewClicked handler. The constructor keeps the
 * clickable views in private fields so unbind can detach their listeners. unbind nulls the
 * activity's fields, then removes the three listeners and forgets the views. Calling unbind twice
 * throws.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the three view fields stay non-null
   * until unbind runs.
   */
  private View imgCloseView;

  private View textTag01View;

  private View textTag02View;

  /**
   * Activity form: it searches the whole window's decor view, so the content view must already be
   * set.
   */
  @UiThread
  public MedalActivity_ViewBinding(MedalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalActivity_ViewBinding(final MedalActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the raw View can take the listener
    // while the typed view goes to the field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ClickImageView.class);
    imgCloseView = view;
    // The debouncing listener drops rapid repeat clicks. All three views call the same handler,
    // which tells them apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tag01, "field 'textTag01' and method 'onViewClicked'");
    target.textTag01 = Utils.castView(view, R.id.text_tag01, "field 'textTag01'", CustomFontTextView.class);
    textTag01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_tag02, "field 'textTag02' and method 'onViewClicked'");
    target.textTag02 = Utils.castView(view, R.id.text_tag02, "field 'textTag02'", CustomFontTextView.class);
    textTag02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recycler_view01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recycler_view02, "field 'recyclerView02'", RecyclerView.class);
    target.textHint01 = Utils.findRequiredViewAsType(source, R.id.text_hint01, "field 'textHint01'", ImageView.class);
    target.textHint02 = Utils.findRequiredViewAsType(source, R.id.text_hint02, "field 'textHint02'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.textTag01 = null;
    target.textTag02 = null;
    target.layoutTag = null;
    target.recyclerView01 = null;
    target.recyclerView02 = null;
    target.textHint01 = null;
    target.textHint02 = null;

    // Listeners are removed after the target is detached. Each anonymous listener captures the
    // activity, so clearing it lets the view drop that reference.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    textTag01View.setOnClickListener(null);
    textTag01View = null;
    textTag02View.setOnClickListener(null);
    textTag02View = null;
  }
}
