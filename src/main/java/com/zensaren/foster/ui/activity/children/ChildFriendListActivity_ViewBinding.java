/*
 * Connects ChildFriendListActivity's fields to views found in its layout, and routes taps on five
 * of those views to the activity's single onViewClicked method. The constructor looks up each view
 * by ID through Butter Knife's Utils, which throws if a required view is missing or is not of the
 * expected type. The five clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners. One instance binds once and unbinds once. A second unbind throws.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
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
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class ChildFriendListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. Null means the bindings have already been cleared.
   */
  private ChildFriendListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener without looking the view up again.
   * The four fields below serve the same purpose for their views.
   */
  private View imgCloseView;
  private View textTag01View;
  private View textTag02View;
  private View imgSearchView;
  private View textIdView;

  @UiThread
  public ChildFriendListActivity_ViewBinding(ChildFriendListActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildFriendListActivity_ViewBinding(final ChildFriendListActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if R.id.img_close is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // Butter Knife's debouncing listener drops taps that arrive while an earlier debounced tap is
    // still being handled, so quick double taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClicked has to branch on p0's ID to
        // tell the views apart.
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
    // Views with no click handler are found and cast in one step and are not kept in this object's
    // fields.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.edId = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'edId'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ClickImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_id, "field 'textId' and method 'onViewClicked'");
    target.textId = Utils.castView(view, R.id.text_id, "field 'textId'", TextView.class);
    textIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView01 = Utils.findRequiredViewAsType(source, R.id.recycler_view01, "field 'recyclerView01'", RecyclerView.class);
    target.recyclerView02 = Utils.findRequiredViewAsType(source, R.id.recycler_view02, "field 'recyclerView02'", RecyclerView.class);
    // The view with this ID must be a RelativeLayout, or the cast throws.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFriendListActivity target = this.target;
    // Calling unbind a second time ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is rejected by the check above.
    this.target = null;

    target.imgClose = null;
    target.textTag01 = null;
    target.textTag02 = null;
    target.layoutTag = null;
    target.textHint = null;
    target.edId = null;
    target.imgSearch = null;
    target.layoutSearch = null;
    target.textId = null;
    target.recyclerView01 = null;
    target.recyclerView02 = null;
    target.constraintLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    textTag01View.setOnClickListener(null);
    textTag01View = null;
    textTag02View.setOnClickListener(null);
    textTag02View = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    textIdView.setOnClickListener(null);
    textIdView = null;
  }
}
